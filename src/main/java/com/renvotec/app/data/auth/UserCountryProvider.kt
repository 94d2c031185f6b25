/*
 * Supplies a country code for the current user as a plain string.
 */
package com.renvotec.app.data.auth

interface UserCountryProvider {
    fun getCountryCode(): String
}
