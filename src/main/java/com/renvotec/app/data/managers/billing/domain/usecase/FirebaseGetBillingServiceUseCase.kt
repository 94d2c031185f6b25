package com.renvotec.app.data.managers.billing.domain.usecase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renvotec.app.data.managers.billing.domain.model.BillingService

/**
 * Reads the back end from the remote config key "billing_service" once, on first use; a value
 * other than GOOGLE_BILLING or REVENUE_CAT gives defaultBillingService.
 */
class FirebaseGetBillingServiceUseCase(val config: FirebaseRemoteConfig) : GetBillingServiceUseCase {

    val defaultBillingService = BillingService.STUB

    private val billingService: BillingService by lazy {
        when (config.getString("billing_service")) {
            "GOOGLE_BILLING" -> BillingService.GOOGLE_BILLING
            "REVENUE_CAT" -> BillingService.REVENUECAT
            else -> defaultBillingService
        }
    }

    override fun invoke(): BillingService = billingService
}
