package com.renvotec.app.data.banner.presentation

import android.net.Uri
import androidx.annotation.ColorInt
import com.renvotec.app.data.banner.model.Banner

/**
 * UI model for the banner.
 * Built from the domain [com.renvotec.app.data.banner.model.Banner] plus
 * theme-resolved colors and a Uri for the image.
 */
sealed class PresentationBanner {

    /**
     * Null colors keep the view's current colors. The domain banner is kept so the binding can
     * read its buttons.
     */
    data class Visible(
        val title: PresentationText,
        val body: PresentationText,
        val imageUri: Uri,
        @param:ColorInt val backgroundColor: Int?,
        @param:ColorInt val closeButtonColor: Int?,
        val domain: Banner,
    ) : PresentationBanner()

    /**
     * Rendered as a GONE root view.
     */
    data object Hidden : PresentationBanner()
}
