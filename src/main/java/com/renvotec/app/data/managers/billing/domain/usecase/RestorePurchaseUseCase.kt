package com.renvotec.app.data.managers.billing.domain.usecase

/**
 * Asks the billing back end to restore the user's earlier purchases.
 */
interface RestorePurchaseUseCase {
    suspend operator fun invoke(): Result<RestorePurchaseResult>
}
