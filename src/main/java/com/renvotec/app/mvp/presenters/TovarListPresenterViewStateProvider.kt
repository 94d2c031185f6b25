/*
 * Returns a new TovarListView$$State object to Moxy, which the presenter then uses as its
 * viewState.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.mvp.views.`TovarListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TovarListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TovarListView$$State`()
    }
}
