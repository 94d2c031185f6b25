/*
 * Unchecked exception that wraps an underlying cause and adds no message.
 */
package com.renvotec.app.data.models.exception

class ClearAutoBackupException(cause: Throwable) : RuntimeException(cause)
