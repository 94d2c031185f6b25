/*
 * Calls the "checkPurchases" callable function for the current user and turns its map reply into a
 * FirebaseFunctionCheckPurchases. On success the reply's maxUsers goes into the shared cache. On
 * any failure the cache is cleared to null and null is returned, so the cache and the result
 * agree.
 */
package com.renvotec.app.data.managers.billing.domain.repository

import android.util.Log
import com.google.firebase.functions.FirebaseFunctions
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.managers.billing.domain.model.FirebaseFunctionCheckPurchases
import kotlinx.coroutines.tasks.await

class FirebaseCheckPurchasesRepository(private val maxUserCountCache: FirebaseMaxUserCountCache) {
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance()

    suspend fun fetchPurchases(): FirebaseFunctionCheckPurchases? {
        val data = hashMapOf(
            "ownerId" to ConnectionManager.getUserId(),
            "environment" to "prod"
        )
        Log.d(TAG, "fetchPurchases: ${data.entries.joinToString()}")
        return try {
            // await suspends until the task finishes, and a failed task throws into the catch
            // below.
            val result = functions.getHttpsCallable("checkPurchases").call(data).await()
            // A missing key or a value of another type makes a cast throw, which takes the failure
            // path.
            val map = result.data as Map<*, *>
            val firebaseFunctionCheckPurchases = FirebaseFunctionCheckPurchases(
                map["maxUsers"] as Int,
                map["accessUsers"] as List<String>,
                map["entitlements"] as List<String>
            )
            // The cache is set only after the whole reply has been parsed.
            maxUserCountCache.value = firebaseFunctionCheckPurchases.maxUsers
            firebaseFunctionCheckPurchases
        } catch (e: Throwable) {
            // Cleared so that an earlier value is not kept after a failed check.
            maxUserCountCache.value = null
            e.printStackTrace()
            val s = "OwnerPurchasedProductsRepository: e case: ${e.message}"
            println(s)
            null
        }
    }

    companion object {
        private const val TAG = "FirebaseCheckPurchasesRepository"
    }
}
