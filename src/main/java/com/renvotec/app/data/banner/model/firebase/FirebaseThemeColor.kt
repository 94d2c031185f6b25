package com.renvotec.app.data.banner.model.firebase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Theme-aware color pair read from Firebase JSON.
 */
@Serializable
data class FirebaseThemeColor(
    @SerialName("light_color") val lightColor: String? = null,
    @SerialName("dark_color") val darkColor: String? = null,
)
