/*
 * Unchecked exception wrapping the caught failure as its cause, adding no message.
 */
package com.renvotec.app.data.models.exception

class SaveImageToCloudException(cause: Throwable) : RuntimeException(cause)
