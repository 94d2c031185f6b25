/*
 * Holds one process-wide nullable permission flag, null until first set, and exposes it read-only
 * both as a StateFlow and as LiveData.
 */
package com.renvotec.app.data.managers

import androidx.lifecycle.asLiveData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object PermissionStateHolder {
    @JvmField
    val permissionState = MutableStateFlow<Boolean?>(null)

    @JvmField
    val permissionStateFlow = permissionState.asStateFlow()

    @JvmField
    val permissionLiveData = permissionStateFlow.asLiveData()
}
