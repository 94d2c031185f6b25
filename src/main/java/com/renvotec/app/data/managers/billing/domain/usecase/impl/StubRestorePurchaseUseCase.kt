package com.renvotec.app.data.managers.billing.domain.usecase.impl

import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseResult
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseUseCase

/**
 * The stub back end has no store, so a restore never finds a purchase.
 */
class StubRestorePurchaseUseCase : RestorePurchaseUseCase {
    override suspend fun invoke(): Result<RestorePurchaseResult> =
        Result.success(RestorePurchaseResult.NoRestoredPurchases)
}
