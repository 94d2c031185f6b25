package com.renvotec.app.ui.adapters.model

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo

/**
 * Rows of the purchases list. The list is sorted by sortOrder: purchases first, then the buy-more
 * and support rows, then restore (or loading) and the error.
 */
sealed class CleanPurchaseItem {
    abstract val type: Type
    abstract val sortOrder: Int

    /**
     * View types; code is the adapter's view type.
     */
    enum class Type(val code: Int) {
        Loading(0),
        Error(1),
        RestorePurchase(2),
        Purchase(3),
        NeedSupport(4),
        BuyMore(5),
    }

    /**
     * A purchase: its title, the plan title and, for an active product, its state (period).
     */
    data class Purchase(
        val title: String,
        @StringRes val planTitleRes: Int,
        @StringRes val subtitleRes: Int?,
        val product: PurchasedProductInfo.PurchasedProduct,
    ) : CleanPurchaseItem() {
        override val type = Type.Purchase
        override val sortOrder = 0
    }

    data object BuyMore : CleanPurchaseItem() {
        override val type = Type.BuyMore
        override val sortOrder = 1
    }

    data object NeedSupport : CleanPurchaseItem() {
        override val type = Type.NeedSupport
        override val sortOrder = 2
    }

    data object RestorePurchase : CleanPurchaseItem() {
        override val type = Type.RestorePurchase
        override val sortOrder = 3
    }

    data object Loading : CleanPurchaseItem() {
        override val type = Type.Loading
        override val sortOrder = 3
    }

    data class Error(val message: String) : CleanPurchaseItem() {
        override val type = Type.Error
        override val sortOrder = 4
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<CleanPurchaseItem>() {
            override fun areItemsTheSame(oldItem: CleanPurchaseItem, newItem: CleanPurchaseItem): Boolean =
                oldItem.type == newItem.type && (oldItem !is Purchase || oldItem.product == (newItem as Purchase).product)

            override fun areContentsTheSame(oldItem: CleanPurchaseItem, newItem: CleanPurchaseItem): Boolean =
                oldItem == newItem
        }
    }
}
