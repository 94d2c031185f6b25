/*
 * Serializable button kinds, matched in the data by the lowercase names set through SerialName
 * rather than the constant names.
 */
package com.renvotec.app.data.banner.model.firebase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FirebaseBannerButtonType {
    @SerialName("fullscreen")
    FULLSCREEN,

    @SerialName("close")
    CLOSE
}
