/*
 * Gives Moxy a new ReportExportView$$State on every request, serving as the view state for
 * ReportExportPresenter.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.mvp.views.`ReportExportView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReportExportPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReportExportView$$State`()
    }
}
