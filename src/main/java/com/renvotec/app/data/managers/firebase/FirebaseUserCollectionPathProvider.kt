/*
 * Abstraction for the name of the Firestore collection that holds user records.
 */
package com.renvotec.app.data.managers.firebase

interface FirebaseUserCollectionPathProvider {
    fun getCollectionPath() : String
}
