/*
 * Decides whether the current account may use extra Pro features by finding its email in the
 * Firestore user collection and reading its beta flag. hasExtraProUsagePermission runs on the IO
 * dispatcher under a ten-second limit. It picks the owner or user email by account type, queries
 * the collection named by the injected path provider, and maps the first match to a
 * RestrictionState. Any failure, including running past the time limit, is logged and sent to
 * Crashlytics with custom keys, then returned as UNKNOWN instead of thrown.
 */
package com.renvotec.app.data.managers.impl

import android.util.Log

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.renvotec.app.CloudStockApp
import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.managers.HasExtraProUsagePermissionProvider
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.billing.domain.model.AccountType
import com.renvotec.app.data.managers.billing.domain.provider.impl.AccountTypeProvider
import com.renvotec.app.data.managers.firebase.FirebaseUserCollectionPathProvider
import com.renvotec.app.data.models.exception.HasExtraProUsagePermissionException
import com.renvotec.app.data.models.firebase.User
import com.renvotec.app.utils.helpers.createCustomKeys

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class FirebaseHasExtraProUsagePermissionProvider(
    private val firebaseFirestore: FirebaseFirestore,
    private val userCollectionProvider: FirebaseUserCollectionPathProvider,
) : HasExtraProUsagePermissionProvider {

    /**
     * Resolved from the application singleton's component when this provider is built, so the app
     * instance must already exist at that point.
     */
    private val accountTypeProvider: AccountTypeProvider = CloudStockApp.getCloudInstance().cloudAppComponent.getAccountTypeProvider()
    private val timeout: Duration = TIMEOUT

    override suspend fun hasExtraProUsagePermission(): RestrictionState {
        return try {
            withContext(Dispatchers.IO) {
                // The limit covers the account type lookup, the email read and the Firestore query
                // together. If it is exceeded, the timeout exception is caught below and becomes
                // UNKNOWN.
                withTimeout(timeout) {
                    val accountType = accountTypeProvider.getAccountType()
                    // Owners are matched by the owner email and every other account type by the
                    // signed-in user's email. The isOwner value in the log below is only printed
                    // and does not drive this choice.
                    val currentUserEmail = if (accountType == AccountType.OWNER) {
                        CloudAuthManager.getOwnerEmail()
                    } else {
                        CloudAuthManager.getUserEmail()
                    }
                    Log.d("RevenueCatBillingCheck", "isOwner: ${ConnectionManager.isOwner()} " +
                            "currentUserEmail: $currentUserEmail")

                    val collectionPath = userCollectionProvider.getCollectionPath()
                    val querySnapshot = firebaseFirestore.collection(collectionPath)
                        .whereEqualTo("email", currentUserEmail)
                        .get()
                        .await()
                    // Only the first matching document is read; with no match, or when it cannot
                    // be mapped, user is null.
                    val user = querySnapshot.documents.firstOrNull()?.toObject(User::class.java)
                    Log.d("RevenueCatBillingCheck", "RESULT: ${user?.isBetaUser}")

                    when {
                        // A missing user record gives UNKNOWN, which keeps "not found" apart from
                        // an explicit NOT_ALLOWED.
                        user == null -> {
                            RestrictionState.UNKNOWN
                        }

                        // For example, a record with isBetaUser true gives ALLOWED, while a found
                        // record with the flag false gives NOT_ALLOWED.
                        user.isBetaUser -> {
                            RestrictionState.ALLOWED
                        }

                        else -> {
                            RestrictionState.NOT_ALLOWED
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            Log.e("RevenueCatBillingCheck", "HasExtraProUsagePermissionException: ${ex.message}", ex)
            // The wrapper gives the Crashlytics report its own exception type while keeping the
            // original as its cause.
            val exWrapper = HasExtraProUsagePermissionException(ex)
            exWrapper.printStackTrace()
            Firebase.crashlytics.setCustomKeys(createCustomKeys())
            Firebase.crashlytics.recordException(exWrapper)

            RestrictionState.UNKNOWN
        }
    }

    companion object {
        /**
         * Ten seconds for the whole lookup, applied through the timeout field.
         */
        private val TIMEOUT = 10.seconds
    }
}
