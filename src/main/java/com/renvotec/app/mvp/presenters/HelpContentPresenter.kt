/*
 * Presenter for a help screen with no logic of its own beyond getting an analytics tracker, which
 * is injected from the app component while the presenter is constructed.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.StockApp
import com.renvotec.app.domain.analytics.AnalyticsTracker
import com.renvotec.app.mvp.views.BaseView
import javax.inject.Inject
import moxy.InjectViewState

@InjectViewState
class HelpContentPresenter() : BasePresenter<BaseView>() {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    init {
        StockApp.instance!!
            .appComponent
            .injectHelpContentPresenter(this)
    }
}
