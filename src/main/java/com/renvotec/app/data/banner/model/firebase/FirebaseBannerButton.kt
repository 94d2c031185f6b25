/*
 * Serializable banner button pairing a type with an action, the action using its own custom
 * serializer.
 */
package com.renvotec.app.data.banner.model.firebase

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseBannerButton(
    val type: FirebaseBannerButtonType,
    @Serializable(with = FirebaseBannerAction.Serializer::class)
    val action: FirebaseBannerAction
)
