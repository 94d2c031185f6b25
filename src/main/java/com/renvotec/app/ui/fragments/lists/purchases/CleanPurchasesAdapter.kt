/*
 * Displays the purchases screen as one RecyclerView list of mixed CleanPurchaseItem rows, diffed
 * by CleanPurchaseItem.diffCallback. Each row's Type code serves as the view type.
 * onCreateViewHolder maps that code back to a Type and builds the matching view holder with its
 * click callback, and onBindViewHolder binds only the rows that carry data.
 */
package com.renvotec.app.ui.fragments.lists.purchases

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.renvotec.app.ui.adapters.model.CleanPurchaseItem
import com.renvotec.app.ui.viewholders.BuyMoreViewHolder
import com.renvotec.app.ui.viewholders.CleanPurchaseViewHolder
import com.renvotec.app.ui.viewholders.NeedSupportViewHolder
import com.renvotec.app.ui.viewholders.PurchaseErrorViewHolder
import com.renvotec.app.ui.viewholders.PurchaseLoadingViewHolder
import com.renvotec.app.ui.viewholders.PurchaseRestorePurchaseViewHolder
import com.renvotec.app.ui.viewholders.PurchasedProductViewHolder

class CleanPurchasesAdapter(
    private val onProductClick: PurchaseResultHandler,
    private val onNeedSupportClick: PurchasesFragmentAction,
    private val onBuyMoreClick: PurchasesFragmentAction,
    private val onRestoreClick: PurchasesFragmentAction,
    private val onErrorRetryClick: PurchasesFragmentAction
) : ListAdapter<CleanPurchaseItem, CleanPurchaseViewHolder<*>>(CleanPurchaseItem.diffCallback) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type.code
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CleanPurchaseViewHolder<*> {
        // Expects every view type to come from getItemViewType; an unknown code makes first throw
        // NoSuchElementException.
        val type = CleanPurchaseItem.Type.values().first { it.code == viewType }
        return when (type) {
            CleanPurchaseItem.Type.Loading -> PurchaseLoadingViewHolder(parent)
            CleanPurchaseItem.Type.Error -> PurchaseErrorViewHolder(parent, onErrorRetryClick)
            CleanPurchaseItem.Type.RestorePurchase -> PurchaseRestorePurchaseViewHolder(parent, onRestoreClick)
            CleanPurchaseItem.Type.Purchase -> PurchasedProductViewHolder(parent, onProductClick)
            CleanPurchaseItem.Type.NeedSupport -> NeedSupportViewHolder(parent, onNeedSupportClick)
            CleanPurchaseItem.Type.BuyMore -> BuyMoreViewHolder(parent, onBuyMoreClick)
        }
    }

    override fun onBindViewHolder(holder: CleanPurchaseViewHolder<*>, position: Int) {
        val item = getItem(position)
        // Loading and RestorePurchase rows are never bound, and a holder of the wrong class
        // becomes null through the safe cast, so binding is skipped rather than failing.
        val casted = when (item) {
            CleanPurchaseItem.Loading -> null
            is CleanPurchaseItem.BuyMore -> holder as? BuyMoreViewHolder
            is CleanPurchaseItem.NeedSupport -> holder as? NeedSupportViewHolder
            is CleanPurchaseItem.Purchase -> holder as? PurchasedProductViewHolder
            CleanPurchaseItem.RestorePurchase -> null
            is CleanPurchaseItem.Error -> holder as? PurchaseErrorViewHolder
        }
        // The star-projected holder cannot accept an item, so it is cast to accept
        // CleanPurchaseItem; the when above has already paired item and holder classes before
        // bind.
        @Suppress("UNCHECKED_CAST")
        (casted as CleanPurchaseViewHolder<CleanPurchaseItem>?)?.bind(item)
    }
}
