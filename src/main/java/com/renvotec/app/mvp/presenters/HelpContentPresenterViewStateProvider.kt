/*
 * Gives Moxy a new BaseView$$State each time a view state is requested for HelpContentPresenter.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.mvp.views.`BaseView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HelpContentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BaseView$$State`()
    }
}
