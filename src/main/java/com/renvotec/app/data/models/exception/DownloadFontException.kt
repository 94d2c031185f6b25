/*
 * Unchecked exception that wraps the failure it receives as its cause.
 */
package com.renvotec.app.data.models.exception

class DownloadFontException(cause: Throwable) : RuntimeException(cause)
