/*
 * Keeps RevenueCat's logged-in customer in step with the app's Firebase auth state and copies user
 * details into Crashlytics custom keys. `initialize` configures `Purchases`, installs the
 * customer-info listener and registers the activity callback. The auth collector started in `init`
 * ignores emissions until `Purchases.isConfigured` is true. Each accepted auth state goes through
 * filter, debounce and `collectLatest` into `logIn` or `logOut`. Those methods reset the
 * max-user-count cache and publish customer info or clear the RevenueCat repositories. RevenueCat
 * customer-info updates run the shared purchases checker, but only for an authorized user with a
 * non-blank `ConnectionManager` user id.
 */
package com.renvotec.app.data.managers.billing.revenuecat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.renvotec.app.R
import com.renvotec.app.data.auth.AuthState
import com.renvotec.app.data.auth.AuthorizationStateObserver
import com.renvotec.app.data.auth.UserCountryProvider
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.managers.billing.BillingCheckManager
import com.renvotec.app.data.managers.billing.domain.processor.CommonBillingPurchasesChecker
import com.renvotec.app.data.managers.billing.domain.repository.FirebaseMaxUserCountCache
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatCustomerInfoRepository
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatProductsRepository
import com.renvotec.app.utils.EmptyLifecycleCallback
import com.renvotec.app.utils.revenucat.awaitCancellableLogInIfNeeded
import com.renvotec.app.utils.revenucat.awaitCancellableLogOut
import dagger.Lazy
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

@SuppressLint("VisibleForTests")
class RevenueCatBillingCheckManager(
    context: Context,
    private val authorizationStateObserver: AuthorizationStateObserver,
    private val commonBillingPurchasesChecker: Lazy<CommonBillingPurchasesChecker>,
    private val customerInfoRepository: RevenueCatCustomerInfoRepository,
    private val productsRepository: RevenueCatProductsRepository,
    private val userCountryProvider: UserCountryProvider,
    private val maxUserCountCache: FirebaseMaxUserCountCache,
) : BillingCheckManager {
    companion object {
        const val TAG = "RevenueCatBillingCheck"
        /**
         * Auth states arriving less than 300 ms apart collapse into the last one, so a quick
         * sign-in followed by database selection triggers one RevenueCat login, not two.
         */
        val debounceDelayMillis = 300.milliseconds
    }

    val apiKey = context.getString(R.string.revenuecat_api_key)

    private var syncJob: Job? = null

    private val scope = MainScope()

    private val debounceDelay = debounceDelayMillis

    /**
     * Refreshes the Crashlytics keys on every activity resume from the current auth state, so the
     * keys are rewritten even when auth itself has not changed.
     */
    private val firebaseCustomKeysActivityCallback = object : EmptyLifecycleCallback() {
        override fun onActivityResumed(activity: Activity) {
            val user = when (val authState = authorizationStateObserver.getAuthState().value) {
                is AuthState.Authorized -> authState.firebaseUser
                AuthState.NotAuthorized -> null
            }
            updateCrashlyticsKeys(user)
        }
    }

    init {
        // Runs on the main scope for the lifetime of this object. `collectLatest` cancels an
        // unfinished `logIn` or `logOut` when a newer state arrives. Errors are caught per
        // emission, so one failed login does not end the collection.
        scope.launch {
            authorizationStateObserver.getAuthState()
                // Only react once a database is selected (or the user is signed out) and RevenueCat is configured
                .filter {
                    when (it) {
                        is AuthState.Authorized -> it.databaseSelected
                        AuthState.NotAuthorized -> true
                    } && Purchases.isConfigured
                }
                .debounce(debounceDelay)
                .collectLatest { firebaseAuth ->
                    Log.d(TAG, "FIREBASE init. AUTHSTATE: $firebaseAuth")
                    val purchases = Purchases.sharedInstance
                    try {
                        when (firebaseAuth) {
                            is AuthState.Authorized -> logIn(purchases, firebaseAuth.firebaseUser)
                            AuthState.NotAuthorized -> logOut(purchases)
                        }
                    } catch (t: Throwable) {
                        Log.w(TAG, t)
                        FirebaseCrashlytics.getInstance().recordException(t)
                    }
                }
        }.invokeOnCompletion { it?.printStackTrace() }
    }

    private suspend fun logIn(purchases: Purchases, user: FirebaseUser) {
        Log.d(TAG, "FIREBASE init. Firebase login: " + user.uid)

        // Clears the cached count first, so the Crashlytics keys written below do not carry the
        // previous user's value.
        maxUserCountCache.value = null

        val safeLogIn = purchases.awaitCancellableLogInIfNeeded(user.uid)

        // Publishes the customer info returned by the login call, making it available to readers
        // of the repository right away.
        customerInfoRepository.customerInfoState.value = safeLogIn.customerInfo

        purchases.setEmail(user.email)
        purchases.setDisplayName(user.displayName)
        purchases.setDisplayName(user.displayName)

        updateCrashlyticsKeys(user)

        // Re-reads auth state because it may have changed while the login call was suspended.
        // Billing authorization is marked complete only when a database is selected and the
        // completion flag is not already set.
        val safeAuthState = authorizationStateObserver.getAuthState().value as? AuthState.Authorized

        if (safeAuthState != null) {
            val safeCustomerInfo = safeLogIn.customerInfo.originalAppUserId

            Log.w(
                "SynchronizeOwnerPurchasesUseCase",
                "safeAuthState: $safeAuthState && customerInfo: $safeCustomerInfo",
            )

            if (safeAuthState.databaseSelected && !safeAuthState.billingSyncComplete) {
                authorizationStateObserver.updateBillingAuthorizationComplete()
            }
        }
    }

    private suspend fun logOut(purchases: Purchases) {
        Log.d(TAG, "FIREBASE init. Firebase logout: ${purchases.isAnonymous} SyncJob: $syncJob")
        maxUserCountCache.value = null
        syncJob?.cancel()

        // For an anonymous RevenueCat user the method returns here. The cache is already cleared
        // and `syncJob` cancelled, but the repositories and Crashlytics keys are left as they
        // were.
        if (purchases.isAnonymous) return

        val safeLogOut = purchases.awaitCancellableLogOut()

        customerInfoRepository.customerInfoState.value = null
        productsRepository.productsState.value = null
        updateCrashlyticsKeys(null)

        Log.d(TAG, "FIREBASE init. Firebase logout: " + safeLogOut.originalAppUserId)
    }

    /**
     * Called from the RevenueCat listener. Each update launches its own coroutine. A
     * `NotAuthorized` state does nothing, and a failure is wrapped and reported to Crashlytics
     * instead of propagating.
     */
    private fun updateCustomerInfoResult() {
        scope.launch {
            try {
                when (authorizationStateObserver.getAuthState().value) {
                    is AuthState.Authorized -> {
                        if (!ConnectionManager.getInstance().userId.isNullOrBlank()) {
                            commonBillingPurchasesChecker.get().invoke()
                        }
                    }

                    AuthState.NotAuthorized -> {}
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.w(TAG, "syncPurchases. onError: $e")
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("Sync purchases failed", e))
            }
        }
    }

    /**
     * Must run for the auth collector to do anything, since its filter requires
     * `Purchases.isConfigured`. Enabling pending prepaid transactions matches the
     * `enablePrepaidFlag` key written for signed-in users.
     */
    override fun initialize(application: Application) {
        val purchasesConfiguration = PurchasesConfiguration.Builder(application, apiKey)
            .pendingTransactionsForPrepaidPlansEnabled(true)
            .build()
        Purchases.configure(purchasesConfiguration)
        Purchases.sharedInstance.updatedCustomerInfoListener = UpdatedCustomerInfoListener { updateCustomerInfoResult() }
        application.registerActivityLifecycleCallbacks(firebaseCustomKeysActivityCallback)
    }

    /**
     * A null user writes placeholder keys: `user_id` "Default", locale "default" and an empty
     * `enablePrepaidFlag`. `maxUserCount` is still read from the cache, which `logIn` and `logOut`
     * clear beforehand.
     */
    fun updateCrashlyticsKeys(firebaseUser: FirebaseUser?) {
        if (firebaseUser != null) {
            FirebaseCrashlytics.getInstance().setCustomKeys {
                key("user_id", firebaseUser.uid)
                key("maxUserCount", maxUserCountCache.getMaxUserCount())
                key("locale", userCountryProvider.getCountryCode())
                key("enablePrepaidFlag", true)
            }
        } else {
            FirebaseCrashlytics.getInstance().setCustomKeys {
                key("user_id", "Default")
                key("locale", "default")
                key("maxUserCount", maxUserCountCache.getMaxUserCount())
                key("enablePrepaidFlag", "")
            }
        }
    }
}
