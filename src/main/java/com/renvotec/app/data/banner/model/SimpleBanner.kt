/*
 * Plain data implementation of Banner. As a data class, its equality covers every field. Buttons
 * are held in a set, so equal buttons, such as two Close entries, collapse into one.
 */
package com.renvotec.app.data.banner.model

import com.renvotec.app.data.common.ThemedColorHex
import com.renvotec.app.data.common.URL

data class SimpleBanner(
    override val id: Banner.Id,
    override val title: String,
    override val titleColor: ThemedColorHex?,
    override val body: String,
    override val bodyColor: ThemedColorHex?,
    override val imageUrl: URL?,
    override val backgroundColor: ThemedColorHex?,
    override val closeButtonColor: ThemedColorHex?,
    override val buttons: Set<BannerButton>,
) : Banner
