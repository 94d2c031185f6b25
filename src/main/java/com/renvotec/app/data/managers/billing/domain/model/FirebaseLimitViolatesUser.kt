/*
 * Serializable record of an owner whose access list size exceeds its allowed maximum, with user
 * emails.
 */
package com.renvotec.app.data.managers.billing.domain.model

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

@Serializable
@SuppressLint
data class FirebaseLimitViolatesUser(
    val ownerId: String = "",
    val accessListSize: Int = 0,
    val maxAccessListSize: Int = 0,
    val userEmails: List<String> = emptyList(),
)
