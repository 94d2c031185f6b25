package com.renvotec.app.data.managers.billing.domain.provider

/**
 * Texts that describe the user, the device and the app in support requests and crash reports.
 */
interface SupportInfoProvider {
    fun getUserInfo(): String

    fun getDeviceInfo(): String

    fun getAppInfo(): String
}
