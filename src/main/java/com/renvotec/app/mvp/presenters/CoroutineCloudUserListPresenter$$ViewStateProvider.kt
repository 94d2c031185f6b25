/*
 * Supplies Moxy with the view state for CoroutineCloudUserListPresenter: every getViewState call
 * returns a new CloudUserListView$$State for CloudUserListView.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.mvp.views.`CloudUserListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CoroutineCloudUserListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CloudUserListView$$State`()
    }
}
