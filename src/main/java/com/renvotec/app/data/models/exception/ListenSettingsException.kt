/*
 * Unchecked exception pairing caller-built context text with the underlying cause.
 */
package com.renvotec.app.data.models.exception

class ListenSettingsException(message: String, cause: Throwable) : RuntimeException(message, cause)
