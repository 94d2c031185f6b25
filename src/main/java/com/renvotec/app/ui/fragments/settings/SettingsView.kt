/*
 * Declares the two navigation calls SettingsPresenter makes on its view, both under SkipStrategy,
 * so a call made while no view is attached is dropped rather than kept for later.
 */
package com.renvotec.app.ui.fragments.settings

import com.renvotec.app.domain.event.PaywallSourceScreen
import com.renvotec.app.mvp.views.BaseView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface SettingsView : BaseView {
    fun showSubscriptionsDescription(showTrial: PaywallSourceScreen)

    fun showSettingsActivity(setting: String)
}
