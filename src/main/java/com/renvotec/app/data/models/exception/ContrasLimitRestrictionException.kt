/*
 * Unchecked exception carrying only a caller-supplied message, with no wrapped cause.
 */
package com.renvotec.app.data.models.exception

class ContrasLimitRestrictionException(message: String) : RuntimeException(message)
