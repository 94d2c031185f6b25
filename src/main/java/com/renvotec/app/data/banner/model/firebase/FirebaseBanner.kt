/*
 * Serializable banner model where every field has a default, so missing keys decode to empty text
 * or null.
 */
package com.renvotec.app.data.banner.model.firebase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirebaseBanner(
    val language: String = "",
    val title: String = "",
    val body: String = "",
    @SerialName("image_url") val imageUrl: String? = null,
    val buttons: List<FirebaseBannerButton>? = null,
)
