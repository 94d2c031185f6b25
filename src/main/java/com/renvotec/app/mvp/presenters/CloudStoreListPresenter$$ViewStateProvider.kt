/*
 * Supplies Moxy with the view state for CloudStoreListPresenter: every getViewState call returns a
 * new StoreListView$$State that holds commands sent to StoreListView.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.mvp.views.`StoreListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CloudStoreListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `StoreListView$$State`()
    }
}
