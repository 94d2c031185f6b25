/*
 * Prints a caught throwable's stack trace, attaches device and user keys from createCustomKeys to
 * Crashlytics, and then records the throwable as a non-fatal report. The keys are set before
 * recording so that this report carries them.
 */
@file:JvmName("NonFatalCrashTrackerKt")

package com.renvotec.app.utils

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.renvotec.app.utils.helpers.createCustomKeys

fun reportNonFatal(exception: Throwable) {
    exception.printStackTrace()
    val customKeys: CustomKeysAndValues = createCustomKeys()

    Firebase.crashlytics.setCustomKeys(customKeys)
    Firebase.crashlytics.recordException(exception)
}

/**
 * Receiver form of reportNonFatal, for callers that write `throwable.reportNonFatal()`.
 */
@JvmName("reportNonFatalOf")
fun Throwable.reportNonFatal() = reportNonFatal(this)
