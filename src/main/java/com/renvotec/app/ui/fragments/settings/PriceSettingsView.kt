/*
 * Declares the one screen-specific call; under SkipStrategy it is never kept for views that attach
 * later.
 */
package com.renvotec.app.ui.fragments.settings

import com.renvotec.app.mvp.views.BaseView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface PriceSettingsView : BaseView {
    fun showPriceAvailability(isAvailable: Boolean)
}
