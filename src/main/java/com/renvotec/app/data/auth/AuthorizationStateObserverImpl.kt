/*
 * Keeps one auth state flow in step with Firebase sign-in changes and with two setup steps that
 * callers report. The Firebase auth listener replaces the whole state on every call, so any
 * sign-in or repeated notification for a user resets both flags to false. The two update methods
 * then each set one flag through an atomic read-modify-write. While signed out, both update
 * methods leave the state unchanged. Every emitted state is logged from a collector launched on
 * the main scope.
 */
package com.renvotec.app.data.auth

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class AuthorizationStateObserverImpl() : AuthorizationStateObserver {
    /**
     * Starts signed out until the Firebase listener reports a user, so collectors never see an
     * empty value.
     */
    private val authState = MutableStateFlow<AuthState>(AuthState.NotAuthorized)

    init {
        val firebaseAuth = FirebaseAuth.getInstance()
        authState
            .onEach { newState -> Log.d("AuthorizationStateObserver", "newState: $newState") }
            .launchIn(MainScope())
        // Flags are not carried over from the old state, so a step reported before a user change
        // must be reported again afterwards.
        firebaseAuth.addAuthStateListener { auth ->
            authState.update { oldState ->
                Log.d("AuthorizationStateObserver",
                    "firebaseAuth oldState: $oldState state changed: ${auth.currentUser}"
                )
                // Any auth change starts over with both flags reset
                when (val currentUser = auth.currentUser) {
                    null -> AuthState.NotAuthorized
                    else -> AuthState.Authorized(
                        firebaseUser = currentUser,
                        databaseSelected = false,
                        billingSyncComplete = false
                    )
                }
            }
        }
    }

    override fun getAuthState(): StateFlow<AuthState> {
        return authState
    }

    override fun updateDatabaseSelectionState() {
        authState.update { oldState ->
            Log.d("AuthorizationStateObserver",
                "firebaseAuth oldState: $oldState updateDatabaseSelectionState: true"
            )
            when (oldState) {
                is AuthState.Authorized -> oldState.copy(databaseSelected = true)
                // A flag set while signed out is dropped rather than kept for a later sign-in.
                AuthState.NotAuthorized -> oldState
            }
        }
    }

    override fun updateBillingAuthorizationComplete() {
        authState.update { oldState ->
            Log.d("AuthorizationStateObserver",
                "firebaseAuth oldState: $oldState updateBillingAuthorizationComplete: true"
            )
            when (oldState) {
                is AuthState.Authorized -> oldState.copy(billingSyncComplete = true)
                AuthState.NotAuthorized -> oldState
            }
        }
    }
}
