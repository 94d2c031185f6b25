/*
 * Describes a banner's title and body text, optional themed colours and image, and its set of
 * buttons.
 */
package com.renvotec.app.data.banner.model

import com.renvotec.app.data.common.ThemedColorHex
import com.renvotec.app.data.common.URL

sealed interface Banner {
    val id: Id
    val title: String
    val titleColor: ThemedColorHex?
    val body: String
    val bodyColor: ThemedColorHex?
    val imageUrl: URL?
    val backgroundColor: ThemedColorHex?
    val closeButtonColor: ThemedColorHex?
    val buttons: Set<BannerButton>

    /**
     * The value class keeps banner ids distinct from plain strings without boxing them in most
     * uses.
     */
    @JvmInline
    value class Id(val id: String)
}
