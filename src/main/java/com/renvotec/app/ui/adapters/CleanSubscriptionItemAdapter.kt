/*
 * CleanSubscriptionItemAdapter shows the subscription screen's list of items, each with its own
 * layout. An item's type value serves as the RecyclerView view type, and onCreateViewHolder maps
 * that value back to its enum entry to build the matching holder and wire in the click callbacks.
 * Binding casts the holder to the type expected for the item, and recycling is passed on to every
 * holder.
 */
package com.renvotec.app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItemType
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams
import com.renvotec.app.ui.viewholders.BannerViewHolder
import com.renvotec.app.ui.viewholders.CleanSubscriptionViewHolder
import com.renvotec.app.ui.viewholders.ErrorViewHolder
import com.renvotec.app.ui.viewholders.ExplanationViewHolder
import com.renvotec.app.ui.viewholders.LoadingViewHolder
import com.renvotec.app.ui.viewholders.PurchasableProductViewHolder
import com.renvotec.app.ui.viewholders.PurchasableSubscriptionViewHolder
import com.renvotec.app.ui.viewholders.RestorePurchaseViewHolder

/**
 * Diffing uses CleanSubscriptionItem.DIFF_UTIL, so updates go through submitList.
 */
class CleanSubscriptionItemAdapter(
    private val onProductClick: (PlatformBillingFlowParams) -> Unit,
    private val onRestoreClick: () -> Unit,
    private val onRetryClick: () -> Unit,
) : ListAdapter<CleanSubscriptionItem, RecyclerView.ViewHolder>(
    CleanSubscriptionItem.DIFF_UTIL
) {

    override fun getItemViewType(position: Int): Int {
        // Each type value must be unique, because onCreateViewHolder finds the entry again by
        // value.
        return getItem(position).type.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Every holder this adapter creates is a CleanSubscriptionViewHolder, so this cast holds.
        // Loading and RestorePurchase items are never bound, and if a holder does not match the
        // item's kind the method returns without binding.
        val renderer = holder as CleanSubscriptionViewHolder<*>
        (when (item) {
            is CleanSubscriptionItem.Loading,
            is CleanSubscriptionItem.RestorePurchase -> return
            is CleanSubscriptionItem.ExplanationInfo -> (renderer as? ExplanationViewHolder) ?: return
            is CleanSubscriptionItem.Banner -> (renderer as? BannerViewHolder) ?: return
            is CleanSubscriptionItem.PurchasableProduct -> (renderer as? PurchasableProductViewHolder) ?: return
            is CleanSubscriptionItem.PurchasableSubscription -> (renderer as? PurchasableSubscriptionViewHolder) ?: return
            is CleanSubscriptionItem.Error -> (renderer as? ErrorViewHolder) ?: return
        } as CleanSubscriptionViewHolder<CleanSubscriptionItem>).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A value that matches no entry makes first throw NoSuchElementException.
        val targetType = CleanSubscriptionItemType.entries.first { it.value == viewType }

        return when (targetType) {
            // Retry goes to the error row and restore to the restore row, while both purchasable
            // row types share onProductClick.
            CleanSubscriptionItemType.ERROR -> ErrorViewHolder(parent, onRetryClick)
            CleanSubscriptionItemType.LOADING -> LoadingViewHolder(parent)
            CleanSubscriptionItemType.RESTORE_PURCHASE -> RestorePurchaseViewHolder(
                parent,
                onRestoreClick
            )
            CleanSubscriptionItemType.PURCHASABLE_SUBSCRIPTION -> PurchasableSubscriptionViewHolder(
                parent,
                onProductClick
            )
            CleanSubscriptionItemType.EXPLANATION_INFO -> ExplanationViewHolder(parent)
            CleanSubscriptionItemType.BANNER -> BannerViewHolder(parent)
            CleanSubscriptionItemType.PURCHASABLE_PRODUCT -> PurchasableProductViewHolder(
                parent,
                onProductClick
            )
        }
    }

    /**
     * Each holder gets its recycled hook when RecyclerView reuses it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as CleanSubscriptionViewHolder<*>).recycled()
    }
}
