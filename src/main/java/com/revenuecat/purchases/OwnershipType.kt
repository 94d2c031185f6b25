package com.revenuecat.purchases

import kotlinx.serialization.Serializable

/**
 * Represents the ownership type.
 */
@Serializable
enum class OwnershipType {
    /** Purchased by self. */
    PURCHASED,

    /** Shared from another Family Sharing member. */
    FAMILY_SHARED,

    UNKNOWN;

    /**
     * An empty companion object lets extension members be declared on OwnershipType.Companion.
     */
    companion object
}
