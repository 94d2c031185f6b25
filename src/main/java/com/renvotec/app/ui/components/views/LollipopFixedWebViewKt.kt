/*
 * On API 21 and 22 only, returns a context built from an empty Configuration for the WebView;
 * other versions get the context unchanged.
 */
package com.renvotec.app.ui.components.views

import android.content.Context
import android.content.res.Configuration
import android.os.Build

internal fun getFixedContext(context: Context): Context {
    return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
        Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
        context.createConfigurationContext(Configuration())
    } else {
        context
    }
}
