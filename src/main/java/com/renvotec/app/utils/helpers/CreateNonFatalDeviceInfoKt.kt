/*
 * Builds the Crashlytics custom keys attached to non-fatal reports: the signed-in user's email
 * (otherwise undefined), app and Google services versions, API level, device and model. OS Version
 * joins the os.version property with the build incremental in parentheses, and each key is read
 * fresh on every call.
 */
package com.renvotec.app.utils.helpers

import android.os.Build
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.renvotec.app.data.auth.FirebaseAuthManager
import com.renvotec.app.utils.CommonUtils

fun createCustomKeys(): CustomKeysAndValues = CustomKeysAndValues.Builder()
    .putString(
        "email",
        if (FirebaseAuthManager.isUserSignedIn()) FirebaseAuthManager.getCurrentUser().getEmail()
            else "undefined"
    )
    .putString("App Version", CommonUtils.getVersionName())
    .putString(
        "OS Version",
        "${System.getProperty("os.version")}(${Build.VERSION.INCREMENTAL})"
    )
    .putString("GCS version", CommonUtils.getGoogleServicesVersion())
    .putInt("API Level", Build.VERSION.SDK_INT)
    .putString("Device", Build.DEVICE)
    .putString("Model", Build.MODEL)
    .build()
