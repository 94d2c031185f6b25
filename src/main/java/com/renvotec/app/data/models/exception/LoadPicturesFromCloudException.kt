/*
 * Unchecked exception that wraps the caught failure as its cause, with no message.
 */
package com.renvotec.app.data.models.exception

class LoadPicturesFromCloudException(cause: Throwable) : RuntimeException(cause)
