/*
 * Shows one bought product in the purchase list as a title line and a description built from
 * string resources, and forwards taps on its icon to an info callback. onBind builds the
 * description from the plan title and, when present, a period. The click handler reads the
 * currently bound item through getItem(), so the listener set in init stays valid across rebinds.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo
import com.renvotec.app.databinding.CleanPurchaseItemPurchaseBinding
import com.renvotec.app.ui.adapters.model.CleanPurchaseItem

class PurchasedProductViewHolder(
    private val binding: CleanPurchaseItemPurchaseBinding,
    private val onInfoClickListener: (PurchasedProductInfo.PurchasedProduct) -> Unit
) : CleanPurchaseViewHolder<CleanPurchaseItem.Purchase>(binding.root) {

    constructor(
        parent: ViewGroup,
        onInfoClickListener: (PurchasedProductInfo.PurchasedProduct) -> Unit
    ) : this(
        CleanPurchaseItemPurchaseBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onInfoClickListener
    )

    init {
        binding.icon.setOnClickListener(::onInfoClick)
    }

    override fun onBind(item: CleanPurchaseItem.Purchase) {
        // With a subtitle, the plan title and period are joined by the pattern, e.g. "Premium |
        // Yearly". Without one, the description is the plan title alone. subtitleRes goes through
        // toInt() before lookup, so it must hold a valid string resource id.
        binding.description.text =
            item.subtitleRes?.let { periodRes ->
                TITLE_WITH_PERIOD_PATTERN.format(
                    binding.rootView.resources.getString(item.planTitleRes),
                    binding.rootView.resources.getString(periodRes.toInt())
                )
            } ?: binding.rootView.resources.getString(item.planTitleRes)
        binding.title.text = item.title
    }

    private fun onInfoClick(view: View) {
        // Does nothing if no item is bound yet or the item has no product.
        getItem()?.product?.let(onInfoClickListener)
    }

    companion object {
        /**
         * The first slot takes the plan title and the second takes the period.
         */
        private const val TITLE_WITH_PERIOD_PATTERN = "%s | %s"
    }
}
