/*
 * Provides lookups that pick products out of a plan: a monthly and yearly subscription pair, or a
 * one-time purchase. Each lookup scans plan.products in order and keeps the first match.
 */
package com.renvotec.app.mappers

import android.content.Context
import com.renvotec.app.data.banner.presentation.PresentationBannerMapper
import com.renvotec.app.data.managers.billing.domain.model.Plan
import com.renvotec.app.data.managers.billing.domain.model.ProductFullInfo
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionPeriod
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionProduct
import com.renvotec.app.data.managers.billing.domain.usecase.PlanData
import com.renvotec.app.ui.fragments.lists.subscription.SubscriptionsViewState

class PlansToCleanSubscriptionItemsMapper(
    val context: Context,
    val bannerMapper: PresentationBannerMapper): Mapper<PlanData, SubscriptionsViewState> {
    companion object {
        /**
         * Returns null unless both periods are present. For example, a plan with only a monthly
         * subscription gives null.
         */
        fun findMonthlyAndYearlyProducts(plan: Plan): Pair<ProductFullInfo, ProductFullInfo>? {
            // A product that is not a SubscriptionProduct fails the safe cast, gives a null period
            // and never matches.
            val monthlyProduct = plan.products.firstOrNull {
                (it.product as? SubscriptionProduct)?.period == SubscriptionPeriod.MONTHLY
            }
            val yearlyProduct = plan.products.firstOrNull {
                (it.product as? SubscriptionProduct)?.period == SubscriptionPeriod.YEARLY
            }

            return if (monthlyProduct != null && yearlyProduct != null) {
                monthlyProduct to yearlyProduct
            } else {
                null
            }
        }

        /**
         * Returns the first one-time purchase product, or null if the plan has none.
         */
        fun findOneTimeProduct(plan: Plan): ProductFullInfo? {
            return plan.products.firstOrNull { it.product.productType == ProductType.ONE_TIME_PURCHASE }
        }
    }
}
