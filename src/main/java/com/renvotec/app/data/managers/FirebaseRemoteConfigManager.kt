/*
 * Declares an empty class with no members, constructor parameters or behaviour of its own.
 */
package com.renvotec.app.data.managers

class FirebaseRemoteConfigManager
