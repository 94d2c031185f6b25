/*
 * Answers locale requests: the English locale is constant, while get asks LocaleHelper for its
 * current locale on every call.
 */
package com.renvotec.app.data.common.provider

import com.renvotec.app.system.LocaleHelper
import java.util.Locale

class AndroidPlatformLocaleProvider : PlatformLocaleProvider {
    override fun getEnglishLocale(): Locale {
        return Locale.ENGLISH
    }

    override fun get(): Locale {
        return LocaleHelper.getCurrentLocale().locale
    }
}
