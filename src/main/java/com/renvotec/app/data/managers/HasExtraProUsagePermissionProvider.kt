package com.renvotec.app.data.managers

/**
 * Suspends and answers with a RestrictionState, so callers branch on states rather than true or
 * false.
 */
fun interface HasExtraProUsagePermissionProvider {
    suspend fun hasExtraProUsagePermission(): RestrictionState
}
