package com.renvotec.app.data.banner.repository

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.json.Json

/**
 * Uses firebase remote config to obtain banner configuration
 */
internal class FirebaseBannerFetcher(
    val remoteConfig: FirebaseRemoteConfig,
) {

    /**
     * Unknown keys in the remote JSON are ignored instead of failing decoding.
     */
    val json = Json { ignoreUnknownKeys = true }
}
