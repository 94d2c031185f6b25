/*
 * Unchecked exception that wraps the underlying failure as its cause and nothing more.
 */
package com.renvotec.app.data.models.exception

class SaveDatabaseToCloudException(cause: Throwable) : RuntimeException(cause)
