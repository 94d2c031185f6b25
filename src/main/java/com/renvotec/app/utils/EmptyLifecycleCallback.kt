/*
 * No-op base for activity lifecycle callbacks: every method has an empty body and only
 * onActivityResumed stays open, so subclasses can react to resume events while all other events
 * are final and ignored.
 */
package com.renvotec.app.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class EmptyLifecycleCallback : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
    }

    final override fun onActivityPaused(activity: Activity) {
    }

    final override fun onActivityStarted(activity: Activity) {
    }

    final override fun onActivityDestroyed(activity: Activity) {
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    final override fun onActivityStopped(activity: Activity) {
    }
}
