/*
 * Declares the one-time setup step that a billing back end runs with the Android Application.
 */
package com.renvotec.app.data.managers.billing

import android.app.Application

interface BillingCheckManager {

    fun initialize(application: Application)

}
