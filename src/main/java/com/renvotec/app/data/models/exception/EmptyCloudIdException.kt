/*
 * Unchecked exception with no message or cause, so only its type distinguishes it.
 */
package com.renvotec.app.data.models.exception

class EmptyCloudIdException() : RuntimeException()
