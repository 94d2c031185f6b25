/*
 * Binds a PresentationBanner onto the banner view. Hidden only collapses the root. Visible shows
 * the root, sets the text, colors and close icon, picks the click behavior from the domain
 * buttons, and loads the image with Glide. Every click reports to onBannerClick: null for a close,
 * or the FullBanner button for a banner click.
 */
package com.renvotec.app.data.banner.presentation

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.renvotec.app.data.banner.model.BannerButton
import com.renvotec.app.databinding.ViewBannerBinding

fun ViewBannerBinding.bindPresentationBanner(
    presentationBanner: PresentationBanner,
    onBannerClick: (BannerButton.FullBanner?) -> Unit
) {
    when (presentationBanner) {
        PresentationBanner.Hidden -> {
            root.visibility = View.GONE
        }

        is PresentationBanner.Visible -> {
            root.visibility = View.VISIBLE
            // A null color skips the setter, so the view keeps whatever background it already had.
            presentationBanner.backgroundColor?.let(root::setBackgroundColor)
            subtitleText.text = presentationBanner.title.text
            presentationBanner.title.color?.let(subtitleText::setTextColor)
            titleText.text = presentationBanner.body.text
            presentationBanner.body.color?.let(titleText::setTextColor)

            // The close icon shows only when the domain buttons contain Close. Its click passes
            // null, which lets the caller tell a close apart from a read-more click.
            val hasClose =
                presentationBanner.domain.buttons.contains(BannerButton.Close)
            firstImage.isVisible = hasClose
            presentationBanner.closeButtonColor?.let { tint ->
                ImageViewCompat.setImageTintList(firstImage, ColorStateList.valueOf(tint))
            }
            firstImage.setOnClickListener { onBannerClick(null) }

            // Only the first FullBanner button is used, and any later ones are ignored.
            val readMore = presentationBanner.domain.buttons
                .filterIsInstance<BannerButton.FullBanner>()
                .firstOrNull()
            // Without a FullBanner button any click listener set earlier on the root is cleared.
            if (readMore != null) {
                root.setOnClickListener { onBannerClick(readMore) }
            } else {
                root.setOnClickListener(null)
            }

            // From the mapper, imageUri is Uri.EMPTY when the domain banner has no image URL.
            Glide.with(root.context)
                .load(presentationBanner.imageUri)
                .into(secondImage)
        }
    }
}
