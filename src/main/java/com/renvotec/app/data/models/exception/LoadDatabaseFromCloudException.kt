/*
 * Wraps a cause with a message; the one-argument constructor passes an empty message.
 */
package com.renvotec.app.data.models.exception

class LoadDatabaseFromCloudException(message: String, throwable: Throwable) : RuntimeException(message, throwable) {
    constructor(e: Exception): this("", e)
}
