/*
 * Builds one Firebase-backed banner use case per screen type over a shared repository. Each use
 * case is created on its first request, and the same instance is returned on every later call.
 */
package com.renvotec.app.data.banner.factory

import com.renvotec.app.data.banner.repository.FirebaseBannerRepository
import com.renvotec.app.data.banner.usecase.BannerUseCase
import com.renvotec.app.data.banner.model.BannerType
import com.renvotec.app.data.banner.usecase.FirebaseBannerUseCase

internal class FirebaseBannerFactory(bannerRepository: FirebaseBannerRepository) : BannerFactory {
    /**
     * Default lazy is synchronized, so concurrent first calls still share one instance.
     */
    private val subscriptionsBanner: Lazy<BannerUseCase> = lazy {
        FirebaseBannerUseCase(BannerType.SUBSCRIPTIONS, bannerRepository)
    }
    private val mainScreenBanner: Lazy<BannerUseCase> = lazy {
        FirebaseBannerUseCase(BannerType.MAIN, bannerRepository)
    }

    override fun getSubscriptionsBanner(): BannerUseCase = subscriptionsBanner.value

    override fun getMainScreenBanner(): BannerUseCase = mainScreenBanner.value
}
