/*
 * Contract for two locale lookups: a dedicated English locale and a general one.
 */
package com.renvotec.app.data.common.provider

import java.util.Locale

interface PlatformLocaleProvider {
    fun getEnglishLocale(): Locale

    fun get(): Locale
}
