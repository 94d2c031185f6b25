/*
 * Returns fixed stub use case objects for both screens, the same ones on every call, with no
 * repository behind them.
 */
package com.renvotec.app.data.banner.factory

import com.renvotec.app.data.banner.usecase.BannerUseCase
import com.renvotec.app.data.banner.usecase.stub.StubMainScreenBannerUseCase
import com.renvotec.app.data.banner.usecase.stub.StubSubscriptionsScreenBannerUseCase

class StubBannerFactory : BannerFactory {
    override fun getSubscriptionsBanner(): BannerUseCase = StubSubscriptionsScreenBannerUseCase
    override fun getMainScreenBanner(): BannerUseCase = StubMainScreenBannerUseCase
}
