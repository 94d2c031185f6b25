/*
 * Models sign-in state, carrying database-selection and billing-sync progress only while a
 * Firebase user is signed in.
 */
package com.renvotec.app.data.auth

import com.google.firebase.auth.FirebaseUser

sealed class AuthState {
    data class Authorized(val firebaseUser: FirebaseUser, val databaseSelected: Boolean, val billingSyncComplete: Boolean) : AuthState()
    data object NotAuthorized : AuthState()
}
