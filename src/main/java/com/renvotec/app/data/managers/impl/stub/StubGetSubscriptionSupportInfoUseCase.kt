/*
 * Supplies subscription support details without a billing backend. It takes the user and device
 * info from the basic support use case, pairs them with a fixed placeholder transactions text, and
 * always returns success.
 */
package com.renvotec.app.data.managers.impl.stub

import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo
import com.renvotec.app.data.managers.billing.domain.usecase.GetBasicSupportInfoUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetSubscriptionSupportInfoUseCase

class StubGetSubscriptionSupportInfoUseCase(
    private val getBasicSupportInfoUseCase: GetBasicSupportInfoUseCase
) : GetSubscriptionSupportInfoUseCase {
    override suspend fun invoke(): Result<SubscriptionSupportInfo> {
        val (userInfo, deviceInfo) = getBasicSupportInfoUseCase()
        return Result.success(SubscriptionSupportInfo(
            userInfo = userInfo,
            deviceInfo = deviceInfo,
            transactions = "Some stub info for help me."
        ))
    }
}
