/*
 * Unchecked exception that wraps the failure it is given as its cause.
 */
package com.renvotec.app.data.models.exception

class HasExtraProUsagePermissionException(cause: Throwable) : RuntimeException(cause)
