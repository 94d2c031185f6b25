/*
 * Works as a click callback for the purchases screen, choosing one of four actions by kind: 0 asks
 * the presenter for support, 1 refreshes the purchased state, 2 restores purchases, and any other
 * value opens SelectActivity.
 */
package com.renvotec.app.ui.fragments.lists.purchases

import android.content.Intent

import com.renvotec.app.domain.event.SubscriptionsSourceScreen
import com.renvotec.app.ui.activities.SelectActivity
import com.renvotec.app.utils.CommonUtils

class PurchasesFragmentAction(
    private val fragment: PurchasesFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.purchasesPresenter.getSupport()
            1 -> fragment.purchasesPresenter.getPurchasedStateUseCase.refresh()
            2 -> fragment.purchasesPresenter.getPurchasedStateUseCase.restore()
            else -> {
                // The activity is started through the fragment's second result launcher, so its
                // result returns to the fragment rather than being discarded.
                Intent(fragment.baseActivity, SelectActivity::class.java).apply {
                    putExtra(
                        "item_id",
                        19
                    )
                    SubscriptionsSourceScreen.putToIntent(
                        this,
                        SubscriptionsSourceScreen.PURCHASES
                    )
                }.run {
                    CommonUtils.launchSafely(this@PurchasesFragmentAction.fragment.activityResultLauncher2, this)
                }
            }
        }
    }
}
