/*
 * Unchecked exception carrying only the message text supplied by the throwing code.
 */
package com.renvotec.app.data.models.exception

class ContrasCountLimitRestrictionException(message: String) : RuntimeException(message)
