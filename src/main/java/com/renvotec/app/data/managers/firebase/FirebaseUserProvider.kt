/*
 * Marker interface with no members, implemented by FirebaseUserProviderImpl.
 */
package com.renvotec.app.data.managers.firebase

interface FirebaseUserProvider
