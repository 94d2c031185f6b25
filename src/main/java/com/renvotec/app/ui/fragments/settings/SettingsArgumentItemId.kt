/*
 * Marker annotation with no members for value parameters, stored in compiled binaries but not
 * visible through reflection.
 */
package com.renvotec.app.ui.fragments.settings

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class SettingsArgumentItemId {

}
