/*
 * SkipStrategy sends the purchase message only to an attached view and never replays it.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.mvp.views.BaseView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface CoroutinePrintFormView : BaseView {

    fun showPurchaseRequiredMessage()
}
