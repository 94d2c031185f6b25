/*
 * Hands Moxy a fresh TovarCustomColumnsListView$$State on each call, serving as the view state for
 * TovarCustomColumnsListPresenter.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.mvp.views.`TovarCustomColumnsListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TovarCustomColumnsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TovarCustomColumnsListView$$State`()
    }
}
