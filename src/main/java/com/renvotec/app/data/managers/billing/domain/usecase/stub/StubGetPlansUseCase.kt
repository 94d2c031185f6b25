/*
 * Produces plans with fixed prices and stub billing params, without contacting any store. For each
 * plan-type container from the provider, it builds one Plan containing every product the container
 * lists. Each product is paired with a hard-coded price and StubPlatformBillingFlowParams. No
 * network or billing state is involved, so the result depends only on the provider's containers.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.stub

import com.renvotec.app.data.managers.billing.domain.model.BillingPrice
import com.renvotec.app.data.managers.billing.domain.model.OneTimePurchaseProduct
import com.renvotec.app.data.managers.billing.domain.model.Plan
import com.renvotec.app.data.managers.billing.domain.model.ProductFullInfo
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionProduct
import com.renvotec.app.data.managers.billing.domain.model.stub.StubPlatformBillingFlowParams
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.usecase.GetPlansUseCase

class StubGetPlansUseCase(
    private val planTypeContainerProvider: PlanTypeContainerProvider
): GetPlansUseCase {

    override suspend fun invoke(): Result<Set<Plan>> {
        val plans = mutableListOf<Plan>()
        // Each container becomes exactly one Plan, in the provider's order, before the final
        // conversion to a set.
        planTypeContainerProvider.getPlanTypeContainers().forEach { planTypeContainer ->
            val productsFullInfo = mutableSetOf<ProductFullInfo>()
            // Unlike a store-backed lookup, no product is filtered out here, so every product the
            // container lists appears in the plan.
            planTypeContainer.products.forEach { product ->
                productsFullInfo.add(
                    ProductFullInfo(
                        product = product,
                        price = when(product) {
                            // The when is used as an expression, so it must cover every possible
                            // product value. One-time products are priced by user count: one user
                            // gives "10", three users "30", and five users "50", all in "$".
                            OneTimePurchaseProduct.COMPLETE_PRO_ONE_USER -> BillingPrice("10", "$")
                            OneTimePurchaseProduct.COMPLETE_PRO_THREE_USERS -> BillingPrice("30", "$")
                            OneTimePurchaseProduct.COMPLETE_PRO_FIVE_USERS -> BillingPrice("50", "$")

                            // Every subscription tier, yearly or monthly and at any user count,
                            // shares the same price of "3" in "$".
                            SubscriptionProduct.COMPLETE_PRO_ONE_USER_YEAR,
                            SubscriptionProduct.COMPLETE_PRO_ONE_USER_MONTH,
                            SubscriptionProduct.COMPLETE_PRO_THREE_USERS_YEAR,
                            SubscriptionProduct.COMPLETE_PRO_THREE_USERS_MONTH,
                            SubscriptionProduct.COMPLETE_PRO_FIVE_USERS_YEAR,
                            SubscriptionProduct.COMPLETE_PRO_FIVE_USERS_MONTH,
                            SubscriptionProduct.COMPLETE_PRO_TEN_USERS_YEAR,
                            SubscriptionProduct.COMPLETE_PRO_TEN_USERS_MONTH,
                            SubscriptionProduct.COMPLETE_PRO_TWENTY_USERS_YEAR,
                            SubscriptionProduct.COMPLETE_PRO_TWENTY_USERS_MONTH -> BillingPrice("3", "$")
                        },
                        platformBillingFlowParams = StubPlatformBillingFlowParams
                    )
                )
            }
            // productsFullInfo is a mutable set, so entries that compare equal are kept only once.
            plans += Plan(planTypeContainer.planType, productsFullInfo)
        }
        // The result is always a success. Since there is no runCatching, an exception from the
        // provider propagates out of invoke instead of becoming a failed Result.
        return Result.success(plans.toSet())
    }
}
