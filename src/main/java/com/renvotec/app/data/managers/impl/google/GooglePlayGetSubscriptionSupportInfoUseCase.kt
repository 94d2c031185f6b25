package com.renvotec.app.data.managers.impl.google

import android.content.Context
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo
import com.renvotec.app.data.managers.billing.domain.usecase.GetBasicSupportInfoUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetSubscriptionSupportInfoUseCase

class GooglePlayGetSubscriptionSupportInfoUseCase (
    val context: Context,
    val getPurchasedProductsUseCase: GetPurchasedProductsUseCase,
    val getBasicSupportInfoUseCase: GetBasicSupportInfoUseCase
) : GetSubscriptionSupportInfoUseCase {
    override suspend fun invoke(): Result<SubscriptionSupportInfo> {
        // If loading purchases fails, that failure is returned unchanged and basic support info is
        // not fetched.
        return getPurchasedProductsUseCase.invoke().map { purchases ->
            val basicSupportInfo = getBasicSupportInfoUseCase.invoke()

            // Each purchase yields one line per SKU, all joined by newlines. A purchase with a
            // null skuDetailsList adds an empty string, which leaves a blank line between its
            // neighbours.
            val purchasesStrings = purchases.joinToString(separator = "\n") { purchase ->
                purchase.skuDetailsList?.joinToString(separator = "\n") { sku ->
                    String.format(
                        "%s; price: %s; date: %s; %s; %s; DeveloperPayload: %s;",
                        getUniqueSkuID(sku.sku),
                        sku.price,
                        purchase.purchaseTime.timestampToDateTimeString(),
                        purchase.purchaseToken,
                        purchase.orderId,
                        purchase.developerPayload
                    )
                }.orEmpty()
            }

            SubscriptionSupportInfo(
                userInfo = basicSupportInfo.userInfo,
                deviceInfo = basicSupportInfo.deviceInfo,
                subscriptionInfo = purchasesStrings
            )
        }
    }

    companion object
}
