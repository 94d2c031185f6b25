/*
 * Hands Moxy a fresh StoreListView$$State on each call, used as the view state of
 * StoreListPresenter.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.mvp.views.`StoreListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `StoreListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `StoreListView$$State`()
    }
}
