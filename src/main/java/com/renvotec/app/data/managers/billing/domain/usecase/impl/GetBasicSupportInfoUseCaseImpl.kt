/*
 * Builds BasicSupportInfo from SupportInfoProvider, putting the app info on a new line after the
 * device info. toString then gives user, device and app info on separate lines.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.impl

import com.renvotec.app.data.managers.billing.domain.provider.SupportInfoProvider
import com.renvotec.app.data.managers.billing.domain.usecase.BasicSupportInfo
import com.renvotec.app.data.managers.billing.domain.usecase.GetBasicSupportInfoUseCase

class GetBasicSupportInfoUseCaseImpl(
    private val supportInfoProvider: SupportInfoProvider,
) : GetBasicSupportInfoUseCase {
    /**
     * Each call asks the provider afresh; nothing is cached.
     */
    override fun invoke(): BasicSupportInfo = BasicSupportInfo(
        userInfo = supportInfoProvider.getUserInfo(),
        deviceInfo = supportInfoProvider.getDeviceInfo() + "\n" + supportInfoProvider.getAppInfo()
    )
}
