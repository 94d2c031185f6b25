/*
 * Exposes the current banner as observable state, with a suspending fetch and a dismissal.
 */
package com.renvotec.app.data.banner.usecase

import com.renvotec.app.data.banner.model.Banner
import kotlinx.coroutines.flow.StateFlow

interface BannerUseCase {
    val bannerState: StateFlow<Banner?>
    suspend fun fetchBanner(): Banner?

    fun dismissBanner()
}
