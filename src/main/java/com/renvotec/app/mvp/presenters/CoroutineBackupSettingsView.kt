/*
 * View contract for backup settings, adding a purchase prompt to BaseView. Methods declared here
 * default to SkipStrategy, so they are not replayed.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.mvp.views.BaseView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface CoroutineBackupSettingsView : BaseView {
    fun showPurchaseRequiredMessage()
}
