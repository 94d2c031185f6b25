/*
 * Unchecked exception that wraps a caught failure as its cause and nothing else.
 */
package com.renvotec.app.data.models.exception

class FirebaseLogoutException(cause: Throwable) : RuntimeException(cause)
