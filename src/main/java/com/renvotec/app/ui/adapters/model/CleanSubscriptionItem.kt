/*
 * Models the rows of a subscription screen list as a sealed hierarchy, where each row reports a
 * CleanSubscriptionItemType tag that the list can use to pick a layout. Purchasable rows hold
 * Product values with a price string and billing flow parameters. Hand-written equals and hashCode
 * include the fixed resource fields, so two rows built from equal arguments compare equal.
 * DIFF_UTIL relies on that equality for both of its checks.
 */
package com.renvotec.app.ui.adapters.model

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import com.renvotec.app.R
import com.renvotec.app.data.banner.presentation.PresentationBanner
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams

sealed class CleanSubscriptionItem {
    abstract val type: CleanSubscriptionItemType

    class PurchasableProduct(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int,
        val product: Product,
    ) : CleanSubscriptionItem() {
        override val type = CleanSubscriptionItemType.PURCHASABLE_PRODUCT

        /**
         * Every instance gets the per-month suffix, because it is not a constructor parameter;
         * equals and hashCode still include it.
         */
        @StringRes
        val titleSuffixRes: Int? = R.string.per_month

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PurchasableProduct) return false
            return titleRes == other.titleRes &&
                titleSuffixRes == other.titleSuffixRes &&
                descriptionRes == other.descriptionRes &&
                product == other.product
        }

        override fun hashCode(): Int {
            // Combines the fields with the usual 31 multiplier in the same order equals compares
            // them; a null suffix adds 0.
            var result = titleRes
            result = 31 * result + (titleSuffixRes?.hashCode() ?: 0)
            result = 31 * result + descriptionRes
            result = 31 * result + product.hashCode()
            return result
        }

        override fun toString(): String =
            "PurchasableProduct(titleRes=$titleRes, titleSuffixRes=$titleSuffixRes, descriptionRes=$descriptionRes, product=$product)"
    }

    class PurchasableSubscription(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int,
        val monthly: Product,
        val yearly: Product,
    ) : CleanSubscriptionItem() {
        override val type = CleanSubscriptionItemType.PURCHASABLE_SUBSCRIPTION

        /**
         * The promo text resource is fixed for every instance, like the suffix of
         * PurchasableProduct.
         */
        @StringRes
        val promoInfo: Int = R.string.billing_promo_24h

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PurchasableSubscription) return false
            return titleRes == other.titleRes &&
                descriptionRes == other.descriptionRes &&
                promoInfo == other.promoInfo &&
                monthly == other.monthly &&
                yearly == other.yearly
        }

        override fun hashCode(): Int {
            var result = titleRes
            result = 31 * result + descriptionRes
            result = 31 * result + promoInfo
            result = 31 * result + monthly.hashCode()
            result = 31 * result + yearly.hashCode()
            return result
        }

        override fun toString(): String =
            "PurchasableSubscription(titleRes=$titleRes, descriptionRes=$descriptionRes, promoInfo=$promoInfo, monthly=$monthly, yearly=$yearly)"
    }

    /**
     * Data class equality makes two banners equal when their PresentationBanner values are equal.
     */
    data class Banner(val presentationBanner: PresentationBanner, ) : CleanSubscriptionItem() {
        override val type: CleanSubscriptionItemType = CleanSubscriptionItemType.BANNER
    }

    data class Error(val message: String) : CleanSubscriptionItem() {
        override val type: CleanSubscriptionItemType = CleanSubscriptionItemType.ERROR
    }
    /**
     * Takes no arguments and textRes is fixed, so any two instances are equal and have the same
     * hash.
     */
    class ExplanationInfo : CleanSubscriptionItem() {
        override val type: CleanSubscriptionItemType = CleanSubscriptionItemType.EXPLANATION_INFO
        @StringRes val textRes = R.string.what_is_subscription_info_text

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExplanationInfo) return false
            return textRes == other.textRes
        }

        override fun hashCode(): Int = textRes

        override fun toString(): String = "ExplanationInfo(textRes=$textRes)"
    }

    /**
     * As a data object it has one instance, so DiffUtil sees consecutive loading rows as the same
     * item.
     */
    data object Loading : CleanSubscriptionItem() {
        override val type: CleanSubscriptionItemType = CleanSubscriptionItemType.LOADING
    }

    /**
     * This is not a list row itself; purchasable rows hold it, and their equality depends on its
     * price and billing params.
     */
    data class Product(
        val price: String,
        val platformBillingFlowParams: PlatformBillingFlowParams,
    )

    data object RestorePurchase : CleanSubscriptionItem() {
        override val type: CleanSubscriptionItemType = CleanSubscriptionItemType.RESTORE_PURCHASE
    }

    companion object {
        /**
         * Both callbacks use full equality, so an edited row is reported as a removal plus an
         * insertion rather than a change.
         */
        val DIFF_UTIL = object : DiffUtil.ItemCallback<CleanSubscriptionItem>() {
            override fun areItemsTheSame(oldItem: CleanSubscriptionItem, newItem: CleanSubscriptionItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: CleanSubscriptionItem, newItem: CleanSubscriptionItem): Boolean {
                return oldItem == newItem
            }

        }
    }
}
