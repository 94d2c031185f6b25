/*
 * Shows one purchasable subscription as a card with a monthly and a yearly price, and turns a tap
 * on either price block into a billing request. The constructor that takes a parent inflates the
 * binding without attaching it to the parent. The click listeners are wired once in init, so
 * binding a new item only changes text. A tap reads the currently held item through getItem() and
 * passes the matching plan's billing-flow params to the listener the adapter supplied.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams
import com.renvotec.app.databinding.ViewCleanSubscriptionHolderPurchaseSubscriptionBinding
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem

class PurchasableSubscriptionViewHolder(
    private val binding: ViewCleanSubscriptionHolderPurchaseSubscriptionBinding,
    private val onPurchaseClickListener: (PlatformBillingFlowParams) -> Unit
) : CleanSubscriptionViewHolder<CleanSubscriptionItem.PurchasableSubscription>(binding.root) {

    constructor(
        parent: ViewGroup,
        onPurchaseClickListener: (PlatformBillingFlowParams) -> Unit
    ) : this(
        ViewCleanSubscriptionHolderPurchaseSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onPurchaseClickListener
    )

    /**
     * Listeners are set once per holder rather than in onBind, so they look up the item at click
     * time instead of capturing it.
     */
    init {
        binding.firstLayout.setOnClickListener(::onFirstPurchaseClick)
        binding.secondLayout.setOnClickListener(::onSecondPurchaseClick)
    }

    override fun onBind(item: CleanSubscriptionItem.PurchasableSubscription) {
        binding.titleView.setText(item.titleRes)
        binding.descriptionView.setText(item.descriptionRes)
        binding.promoView.setText(item.promoInfo)
        // Prices are shown as the item gives them, with no formatting here.
        binding.monthlyView.text = item.monthly.price
        binding.yearlyView.text = item.yearly.price
    }

    /**
     * The first layout maps to the monthly plan and the second to the yearly one. If no item is
     * held yet or the plan has no billing-flow params, the tap does nothing.
     */
    private fun onFirstPurchaseClick(view: View) {
        getItem()?.monthly?.platformBillingFlowParams?.let(onPurchaseClickListener)
    }

    private fun onSecondPurchaseClick(view: View) {
        getItem()?.yearly?.platformBillingFlowParams?.let(onPurchaseClickListener)
    }
}
