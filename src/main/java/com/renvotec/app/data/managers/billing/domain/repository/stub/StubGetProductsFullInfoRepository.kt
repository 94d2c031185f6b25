/*
 * Takes the products of all plan containers, keeps those of the given productType and prices each
 * one from a fixed table. Each product is paired with the shared stub flow params. Nothing here
 * can fail, so the Result is always a success.
 */
package com.renvotec.app.data.managers.billing.domain.repository.stub

import com.renvotec.app.data.managers.billing.domain.model.BillingPrice
import com.renvotec.app.data.managers.billing.domain.model.OneTimePurchaseProduct
import com.renvotec.app.data.managers.billing.domain.model.ProductFullInfo
import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionProduct
import com.renvotec.app.data.managers.billing.domain.model.stub.StubPlatformBillingFlowParams
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.repository.GetProductsFullInfoRepository

/**
 * The plan products of one type with the same fixed prices as StubGetPlansUseCase; no store is
 * asked.
 */
class StubGetProductsFullInfoRepository(
    private val productType: ProductType,
    private val planTypeContainerProvider: PlanTypeContainerProvider,
) : GetProductsFullInfoRepository {

    override suspend fun getProductsFullInfo(): Result<Set<ProductFullInfo>> = Result.success(
        planTypeContainerProvider.getPlanTypeContainers()
            .flatMap { it.products }
            .filter { it.productType == productType }
            .map { product ->
                val price = when (product) {
                    // Prices are a string amount plus a currency symbol. The one-time tiers cost
                    // ten per user: one user costs "10", three cost "30" and five cost "50".
                    OneTimePurchaseProduct.COMPLETE_PRO_ONE_USER -> BillingPrice("10", "$")
                    OneTimePurchaseProduct.COMPLETE_PRO_THREE_USERS -> BillingPrice("30", "$")
                    // Any other one-time product falls through to the else branch and is priced
                    // "0".
                    OneTimePurchaseProduct.COMPLETE_PRO_FIVE_USERS -> BillingPrice("50", "$")
                    is SubscriptionProduct -> BillingPrice("3", "$")
                    else -> BillingPrice("0", "$")
                }
                // Every product gets the same StubPlatformBillingFlowParams object.
                ProductFullInfo(product, price, StubPlatformBillingFlowParams)
            }
            .toSet()
    )
}
