/*
 * Clears the current user's cloud data through a Firebase callable function; clearUserData reads
 * the user id from ConnectionManager and sends it as the only payload field.
 */
package com.renvotec.app.data.repos.firebase

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.renvotec.app.data.managers.ConnectionManager

class CloudDataRepository(firestore: FirebaseFirestore) : CloudBaseFirestoreRepository(firestore) {

    val functions: FirebaseFunctions = FirebaseFunctions.getInstance()

    fun clearUserData() {
        val userId = ConnectionManager.getInstance().userId
        val deleteUserInfo = mapOf(
            Pair("userId", userId)
        )
        // Tasks.await blocks until the call finishes and throws if run on the main thread, so call
        // this from a background thread; a failed call surfaces as an ExecutionException.
        Tasks.await(functions.getHttpsCallable("clearUserData")
            .call(deleteUserInfo))
    }
}
