/*
 * Hands out the banner use case for the subscriptions and main screens.
 */
package com.renvotec.app.data.banner.factory

import com.renvotec.app.data.banner.usecase.BannerUseCase

interface BannerFactory {
    fun getSubscriptionsBanner(): BannerUseCase
    fun getMainScreenBanner(): BannerUseCase
}
