/*
 * Exposes the current auth state as a flow and lets callers mark setup steps done.
 */
package com.renvotec.app.data.auth

import kotlinx.coroutines.flow.StateFlow

interface AuthorizationStateObserver {
    fun getAuthState(): StateFlow<AuthState>

    fun updateDatabaseSelectionState()

    fun updateBillingAuthorizationComplete()
}
