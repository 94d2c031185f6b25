/*
 * Builds the support report for the Google Play billing path. It fetches purchased products first.
 * Only if that call succeeds does it read the basic user and device info and pack both, with a
 * text list of purchases, into a SubscriptionSupportInfo. A failed purchase lookup comes back as
 * the same failure, and the basic info is never read.
 */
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
        // A null purchase list becomes an empty string. A missing token or order id prints as null
        // through %s.
        return getPurchasedProductsUseCase.invoke().map { purchases ->
            val basicSupportInfo = getBasicSupportInfoUseCase.invoke()

            // One line per purchase: product, token and order id, joined by newlines.
            val purchasesStrings = purchases.orEmpty().joinToString(separator = "\n") { purchase ->
                String.format(
                    "%s; %s; %s;",
                    purchase.productName,
                    purchase.token?.value,
                    purchase.orderId?.value
                )
            }

            SubscriptionSupportInfo(
                userInfo = basicSupportInfo.userInfo,
                deviceInfo = basicSupportInfo.deviceInfo,
                transactions = purchasesStrings
            )
        }
    }

    companion object
}
