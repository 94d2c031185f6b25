/*
 * Unchecked exception that carries only a message string chosen by the thrower.
 */
package com.renvotec.app.data.models.exception

class FirebaseMissedIdTokenException(message: String) : RuntimeException(message)
