/*
 * Unchecked exception joining caller-supplied context text with the underlying failure as cause.
 */
package com.renvotec.app.data.models.exception

class UpdatePrintFormsException(message: String, cause: Throwable) : RuntimeException(message, cause)
