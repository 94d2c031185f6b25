/*
 * Declares a class whose only member is an empty companion object.
 */
package com.renvotec.app.utils.helpers

class NonFatalInfoHelper {
    companion object
}
