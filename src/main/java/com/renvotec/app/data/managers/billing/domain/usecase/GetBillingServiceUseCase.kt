package com.renvotec.app.data.managers.billing.domain.usecase

import com.renvotec.app.data.managers.billing.domain.model.BillingService

/**
 * Tells which billing back end to use.
 */
fun interface GetBillingServiceUseCase {
    operator fun invoke(): BillingService
}
