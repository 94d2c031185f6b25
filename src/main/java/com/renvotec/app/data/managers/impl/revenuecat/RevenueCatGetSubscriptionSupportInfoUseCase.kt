/*
 * Builds the support report for the RevenueCat billing path. Purchased products are fetched first.
 * On success, it reads the basic user and device info and lists the purchases. Then
 * transactionsInfo queries the shared Purchases instance twice for customer info, to list active
 * subscriptions and non-subscription transactions below a separator header. A failed purchase
 * lookup is returned unchanged and skips every later step.
 */
package com.renvotec.app.data.managers.impl.revenuecat

import android.content.Context
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo
import com.renvotec.app.data.managers.billing.domain.usecase.GetBasicSupportInfoUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetSubscriptionSupportInfoUseCase
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class RevenueCatGetSubscriptionSupportInfoUseCase(
    val context: Context,
    val getPurchasedProductsUseCase: GetPurchasedProductsUseCase,
    val getBasicSupportInfoUseCase: GetBasicSupportInfoUseCase
) : GetSubscriptionSupportInfoUseCase {

    override suspend fun invoke(): Result<SubscriptionSupportInfo> {
        return getPurchasedProductsUseCase.invoke().map {
            val basicSupportInfo = getBasicSupportInfoUseCase.invoke()

            // Entries are separated by a blank line, and a null list yields an empty string.
            val purchasesStrings = it.orEmpty().joinToString(separator = "\n\n") { product ->
                String.format(
                    "%s; OrderId: %s; Token: %s;",
                    product.productName,
                    product.orderId?.value,
                    product.token?.value
                )
            }

            val transactionIDs = transactionsInfo()

            // If both customer-info queries fail or return nothing, this is empty, but the header
            // below is still appended.
            val transactionsText = transactionIDs.joinToString(separator = "\n\n")

            val subscriptionInfoText =
                purchasesStrings + "\n\n--------TRANSACTIONS----------\n\n" + transactionsText

            SubscriptionSupportInfo(
                userInfo = basicSupportInfo.userInfo,
                deviceInfo = basicSupportInfo.deviceInfo,
                transactions = subscriptionInfoText
            )
        }
    }

    /**
     * Does not fail on a customer-info error: each failed query adds an empty list, so the result
     * holds whatever the other query produced.
     */
    suspend fun transactionsInfo(): List<String> {
        // Each query suspends until its callback resumes the continuation, so the two requests run
        // one after the other.
        val otpTransactionsInfo: List<String> = suspendCancellableCoroutine { continuation ->
            Purchases.sharedInstance.getCustomerInfoWith(
                onError = {
                    continuation.resume(emptyList())
                },
                onSuccess = customerInfo@{ customerInfo ->
                    val customerInfoString = mutableListOf<String>()

                    customerInfo.nonSubscriptionTransactions.forEach {
                        // The order id is built from the original app user id and the product id.
                        // For user u1 and product pro, the entry reads pro; OrderId:
                        // RC_OTP_u1_pro; TransactionId: followed by the transaction identifier.
                        customerInfoString.add("%s; OrderId: %s; TransactionId: %s;".format(
                            it.productIdentifier,
                            "RC_OTP_${customerInfo.originalAppUserId}_${it.productIdentifier}",
                            it.transactionIdentifier
                        ))
                    }

                    continuation.resume(customerInfoString)
                }
            )
        }

        val subscriptionTransactionsInfo: List<String> =
            suspendCancellableCoroutine { continuation ->
                Purchases.sharedInstance.getCustomerInfoWith(
                    onError = {
                        continuation.resume(emptyList())
                    },
                    onSuccess = customerInfo@{ customerInfo ->
                        val customerInfoString = mutableListOf<String>()

                        customerInfo.activeSubscriptions.forEach {
                            // Only the product identifier is available here, so the same built
                            // order id is used and the transaction id is the fixed text NaN.
                            customerInfoString.add("%s; OrderId: %s; TransactionId: %s;".format(
                                it,
                                "RC_OTP_${customerInfo.originalAppUserId}_${it}",
                                "NaN"
                            ))
                        }

                        continuation.resume(customerInfoString)
                    }
                )
            }

        // Subscription entries come before one-time entries in the returned list.
        val productIDs = subscriptionTransactionsInfo + otpTransactionsInfo

        return productIDs
    }

    companion object
}
