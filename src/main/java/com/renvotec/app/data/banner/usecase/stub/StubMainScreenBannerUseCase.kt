/*
 * Serves one fixed main-screen banner through the BannerUseCase contract, held in memory rather
 * than loaded from anywhere. A single state flow starts with a hard-coded SimpleBanner that has a
 * full-banner button navigating to subscriptions, plus a close button. Reads return whatever the
 * flow holds at that moment, and dismissal replaces it with null. Because this is an object, the
 * state is shared for the whole process.
 */
package com.renvotec.app.data.banner.usecase.stub

import com.renvotec.app.data.banner.model.Action
import com.renvotec.app.data.banner.model.BannerButton
import com.renvotec.app.data.banner.model.Banner
import com.renvotec.app.data.banner.model.SimpleBanner
import com.renvotec.app.data.banner.usecase.BannerUseCase
import com.renvotec.app.data.common.ColorHEX
import com.renvotec.app.data.common.ThemedColorHex
import com.renvotec.app.data.common.URL
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object StubMainScreenBannerUseCase : BannerUseCase {
    /**
     * Starts non-null, and nothing here sets it back once dismissBanner has stored null. After a
     * dismissal, bannerState emits null and fetchBanner returns null until the process restarts.
     */
    private val bannerFlow = MutableStateFlow<SimpleBanner?>(
        SimpleBanner(
            id = Banner.Id("id"),
            title = "Main banner title",
            ThemedColorHex(ColorHEX("#00ff00"), ColorHEX("#00ff00")),
            body = "Main banner\nvery long body\nwith newline",
            ThemedColorHex(ColorHEX("#00ff00"), ColorHEX("#00ff00")),
            imageUrl = URL("https://upload.wikimedia.org/wikipedia/commons/thumb/1/12/User_icon_2.svg/1200px-User_icon_2.svg.png"),
            ThemedColorHex(ColorHEX("#00ff00"), ColorHEX("#00ff00")),
            closeButtonColor = null,
            setOf(
                BannerButton.FullBanner(
                    Action.Navigation.ToSubscriptions
                ),
                BannerButton.Close
            ),
        )
    )

    override val bannerState: StateFlow<SimpleBanner?> get() {
        return bannerFlow
    }

    /**
     * Nothing is fetched: the call returns the flow's current value without suspending.
     */
    override suspend fun fetchBanner(): SimpleBanner? {
        return bannerFlow.value
    }

    override fun dismissBanner() {
        bannerFlow.value = null
    }
}
