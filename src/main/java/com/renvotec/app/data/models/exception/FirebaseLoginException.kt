/*
 * Unchecked exception wrapping the failure passed in as its cause, with no extra text.
 */
package com.renvotec.app.data.models.exception

class FirebaseLoginException(cause: Throwable) : RuntimeException(cause)
