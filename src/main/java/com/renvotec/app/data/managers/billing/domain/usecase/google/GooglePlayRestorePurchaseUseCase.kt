package com.renvotec.app.data.managers.billing.domain.usecase.google

import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseResult
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseUseCase

/**
 * Google Play hands the account's purchases to every purchases query, so there is nothing left to
 * restore.
 */
class GooglePlayRestorePurchaseUseCase : RestorePurchaseUseCase {
    override suspend fun invoke(): Result<RestorePurchaseResult> =
        Result.success(RestorePurchaseResult.NoRestoredPurchases)
}
