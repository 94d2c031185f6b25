package com.renvotec.app.data.managers.billing.domain.usecase

import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo

/**
 * Collects user, device and purchase details for a support request about purchases.
 */
interface GetSubscriptionSupportInfoUseCase {
    suspend operator fun invoke(): Result<SubscriptionSupportInfo>
}
