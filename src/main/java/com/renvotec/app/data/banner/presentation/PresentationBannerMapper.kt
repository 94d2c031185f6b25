/*
 * Turns a nullable domain Banner into a PresentationBanner, where null gives Hidden. Each
 * ThemedColorHex becomes an ARGB int: the stored app theme picks the dark or light hex, and a
 * resource boolean decides when the theme is neither. The Context is used only for that resource
 * lookup.
 */
package com.renvotec.app.data.banner.presentation

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.annotation.ColorInt
import com.renvotec.app.R
import com.renvotec.app.data.banner.model.Banner
import com.renvotec.app.data.common.ThemedColorHex
import com.renvotec.app.data.prefs.AppPrefs

/**
 * Maps domain [Banner] into [PresentationBanner], resolving theme colors.
 *
 * Theme resolution order:
 * 1. [AppPrefs.appTheme] set to the light or dark theme → use the matching color
 * 2. otherwise → detect via `R.bool.is_night_product`
 */
class PresentationBannerMapper constructor(private val context: Context) {

    fun map(banner: Banner?): PresentationBanner {
        return if (banner == null) {
            PresentationBanner.Hidden
        } else {
            // Missing optional colors stay null, so the binder leaves those view colors as they
            // were. A missing image URL becomes Uri.EMPTY instead of null.
            PresentationBanner.Visible(
                title = PresentationText(banner.title, banner.titleColor?.toColorInt()),
                body = PresentationText(banner.body, banner.bodyColor?.toColorInt()),
                imageUri = banner.imageUrl?.value?.let { Uri.parse(it) } ?: Uri.EMPTY,
                backgroundColor = banner.backgroundColor?.toColorInt(),
                closeButtonColor = banner.closeButtonColor?.toColorInt(),
                domain = banner,
            )
        }
    }

    @ColorInt
    fun ThemedColorHex.toColorInt(): Int {
        // AppPrefs is read again for every color, so each one is resolved against the current
        // theme.
        val hex = when (AppPrefs.getAppTheme().getValue()) {
            R.style.Theme_RenvoTec -> darkTheme
            R.style.Theme_RenvoTec_Light -> lightTheme
            else -> {
                if (context.resources.getBoolean(R.bool.is_night_product)) darkTheme
                else lightTheme
            }
        }
        // Color.parseColor throws IllegalArgumentException on an unparseable hex, and the
        // exception leaves map uncaught.
        return Color.parseColor(hex.hex)
    }
}
