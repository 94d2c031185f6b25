/*
 * Returns a context whose resources use the given locale, built from a copy of the current
 * configuration. As a side effect, it also replaces the process-wide default Locale.
 */
package com.renvotec.app.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

object XaltosContextWrapper {
    fun wrapWithLocale(context: Context, newLocale: Locale): Context {
        val res: Resources = context.resources
        val configuration = Configuration(res.configuration)
        Locale.setDefault(newLocale)
        configuration.setLocale(newLocale)
        return context.createConfigurationContext(configuration)
    }
}
