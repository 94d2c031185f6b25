package com.renvotec.app.data.managers

/**
 * Suspends and answers with a RestrictionAccessLevel, so callers branch on levels rather than true
 * or false.
 */
fun interface HasExtraProUsagePermissionProvider {
    suspend fun hasExtraProUsagePermission(): RestrictionAccessLevel
}
