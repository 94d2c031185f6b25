/*
 * Returns the user collection name, picking the production or development collection by a fixed
 * flag.
 */
package com.renvotec.app.data.managers.firebase

class FirebaseUserCollectionPathProviderImpl: FirebaseUserCollectionPathProvider {
    private val isProduction = true

    override fun getCollectionPath(): String = if (isProduction) {
        "users"
    } else {
        "dev-users"
    }

    companion object
}
