/*
 * Empty implementation of the member-less FirebaseUserProvider interface.
 */
package com.renvotec.app.data.managers.firebase

class FirebaseUserProviderImpl: FirebaseUserProvider
