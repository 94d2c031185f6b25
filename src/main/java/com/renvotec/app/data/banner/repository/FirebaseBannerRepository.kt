/*
 * Maps Firebase banner models to app banner types through companion functions, and opens the
 * private preferences file where dismissed banner ids are kept. FirebaseBannerUseCase reads the
 * fetcher, locale provider and preferences from here and calls both mappers while building a
 * banner.
 */
package com.renvotec.app.data.banner.repository

import android.content.Context
import android.content.SharedPreferences
import com.renvotec.app.data.banner.model.Action
import com.renvotec.app.data.banner.model.BannerButton
import com.renvotec.app.data.banner.model.firebase.FirebaseBannerAction
import com.renvotec.app.data.banner.model.firebase.FirebaseBannerButton
import com.renvotec.app.data.banner.model.firebase.FirebaseBannerButtonType
import com.renvotec.app.data.banner.model.firebase.FirebaseThemeColor
import com.renvotec.app.data.common.ColorHEX
import com.renvotec.app.data.common.ThemedColorHex
import com.renvotec.app.data.common.URL
import com.renvotec.app.data.common.provider.PlatformLocaleProvider

/**
 * Implements [BannerRepository] using firebase remote config
 */
internal class FirebaseBannerRepository(
    val fetcher: FirebaseBannerFetcher,
    val localeProvider: PlatformLocaleProvider,
    context: Context,
) : BannerRepository {

    /**
     * Shared with FirebaseBannerUseCase, which writes and reads the dismissed banner id under
     * CLOSED_BANNER_ID.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("BANNER_PREFERENCES", Context.MODE_PRIVATE)

    companion object {
        fun mapButton(button: FirebaseBannerButton): BannerButton? {
            val action = when(button.action) {
                FirebaseBannerAction.Close -> Action.CloseBanner
                FirebaseBannerAction.ToSubscription -> Action.Navigation.ToSubscriptions
                is FirebaseBannerAction.ToUrl -> Action.Navigation.ToUrl(URL(button.action.url))
            }

            // Only FULLSCREEN keeps the mapped action; CLOSE discards it, and any other type gives
            // null, so a caller using mapNotNull leaves that button out.
            return when(button.type) {
                FirebaseBannerButtonType.FULLSCREEN -> BannerButton.FullBanner(action)
                FirebaseBannerButtonType.CLOSE -> BannerButton.Close
                else -> null
            }
        }

        fun mapThemeColor(color: FirebaseThemeColor): ThemedColorHex? {
            val light = color.lightColor
                ?.let { runCatching { ColorHEX(it) }.getOrNull() }

            val dark = color.darkColor
                ?.let { runCatching { ColorHEX(it) }.getOrNull() } ?: light

            // Null when lightColor is missing or fails ColorHEX parsing; for example, a valid
            // light with an invalid dark yields the light value for both themes.
            return ThemedColorHex(light ?: return null, dark ?: light)
        }
    }
}
