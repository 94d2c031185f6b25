/*
 * Serves one fixed subscriptions-screen banner from memory through the same state-flow pattern as
 * the main-screen stub. The banner starts in the flow, reads return the current value, and
 * dismissBanner clears it to null for the rest of the process. Its image points at an
 * android.resource drawable rather than a web address.
 */
package com.renvotec.app.data.banner.usecase.stub

import com.renvotec.app.data.banner.model.Banner
import com.renvotec.app.data.banner.model.SimpleBanner
import com.renvotec.app.data.banner.usecase.BannerUseCase
import com.renvotec.app.data.common.ColorHEX
import com.renvotec.app.data.common.ThemedColorHex
import com.renvotec.app.data.common.URL
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object StubSubscriptionsScreenBannerUseCase : BannerUseCase {
    /**
     * The button set is empty, so this banner offers neither a navigation action nor a close
     * button.
     */
    private val bannerFlow = MutableStateFlow<SimpleBanner?>(
        SimpleBanner(
            id = Banner.Id("id2"),
            title = "Subscriptions banner title",
            ThemedColorHex(ColorHEX("#00ff00"), ColorHEX("#00ff00")),
            body = "Subscriptions banner\nvery long body\nwith newline",
            ThemedColorHex(ColorHEX("#00ff00"), ColorHEX("#00ff00")),
            imageUrl = URL("android.resource://com.renvotec.next.app/drawable/ic_exclamation"),
            ThemedColorHex(ColorHEX("#00ff00"), ColorHEX("#00ff00")),
            closeButtonColor = null,
            emptySet(),
        )
    )

    override val bannerState: StateFlow<SimpleBanner?> get() {
        return bannerFlow
    }

    override suspend fun fetchBanner(): SimpleBanner? {
        return bannerFlow.value
    }

    override fun dismissBanner() {
        bannerFlow.value = null
    }
}
