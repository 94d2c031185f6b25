/*
 * Unchecked exception combining caller-supplied context text with the failure that caused it.
 */
package com.renvotec.app.data.models.exception

class ListenTransactionException(message: String, cause: Throwable) : RuntimeException(message, cause)
