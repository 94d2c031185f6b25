package com.renvotec.app.data.managers.billing.domain.repository

/**
 * The owner's max user count from the last purchases check; null when none is known.
 */
class FirebaseMaxUserCountCache {
    @Volatile
    var value: Int? = null

    /**
     * For logs: the count, or "null" when none is known.
     */
    fun getMaxUserCount(): String = value.toString()
}
