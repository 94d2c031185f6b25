/*
 * Holds the app's list of selectable languages and works out currencies, the current locale and
 * their positions in the selection lists from stored preferences. getCurrentLocale and
 * getCurrentCurrency read the preferences. The index methods then find those values in locales and
 * in the list built by getCurrencies, and applyLocale hands a chosen locale to Lingver. Every
 * currency lookup goes through getCurrency, which fills in a country for bare-language locales and
 * falls back to the US dollar.
 */
package com.renvotec.app.system

import android.text.TextUtils

import com.renvotec.app.StockApp
import com.renvotec.app.data.models.SettingProvider
import com.renvotec.app.data.prefs.AppPrefs
import com.renvotec.app.data.sort.CurrencyComparator
import com.yariksoffice.lingver.Lingver

import java.util.ArrayList
import java.util.Collections
import java.util.Currency
import java.util.Locale
import com.valrarex.prefswrapper.typedprefs.BooleanPreference

object LocaleHelper {
    @JvmField
    val locales = ArrayList<StockLocale>()

    /**
     * Order matters, because getCurrentLocaleIndex returns positions in this list and inserting or
     * moving an entry shifts every later index; the no-argument entry comes first, at the index 0
     * returned for a system choice.
     */
    init {
        locales.add(StockLocale())
        locales.add(ArabicLocale(ArabicLocale.NumberSystem.WESTERN))
        locales.add(ArabicLocale(ArabicLocale.NumberSystem.EASTERN))
        locales.add(StockLocale("cs", "CZ"))
        locales.add(StockLocale("de", "DE"))
        locales.add(StockLocale("en", "US"))
        locales.add(StockLocale("en", "GB"))
        locales.add(StockLocale("el", "GR"))
        locales.add(StockLocale("es", "ES"))
        locales.add(StockLocale("et", "EE"))
        locales.add(StockLocale("fi", "FI"))
        locales.add(StockLocale("fr", "FR"))
        locales.add(StockLocale("hr", "HR"))
        locales.add(StockLocale("hu", "HU"))
        locales.add(StockLocale("in", "ID"))
        locales.add(StockLocale("it", "IT"))
        locales.add(StockLocale("iw", "IL"))
        locales.add(StockLocale("ja", "JP"))
        locales.add(StockLocale("lt", "LT"))
        locales.add(StockLocale("lv", "LV"))
        locales.add(StockLocale("ms", "MY"))
        locales.add(StockLocale("no", "NO"))
        locales.add(StockLocale("pl", "PL"))
        locales.add(StockLocale("pt", "PT"))
        locales.add(StockLocale("ro", "RO"))
        locales.add(StockLocale("ru", "RU"))
        locales.add(StockLocale("sk", "SK"))
        locales.add(StockLocale("sl", "SI"))
        locales.add(StockLocale("sv", "SE"))
        locales.add(StockLocale("th", "TH"))
        locales.add(StockLocale("tr", "TR"))
        locales.add(StockLocale("uk", "UA"))
        locales.add(StockLocale("vi", "VN"))
        locales.add(StockLocale("zh", "CN"))
        locales.add(StockLocale("zh", "TW"))
    }

    @JvmStatic
    fun getNumberSystemLocale(): Locale {
        // The cast throws ClassCastException unless the current locale is an ArabicLocale, so this
        // may only be called on the Arabic path.
        val currentLocale = getCurrentLocale() as ArabicLocale
        // EASTERN and DEFAULT add the Unicode extension nu-arab and WESTERN adds nu-latn, so for
        // WESTERN the built tag ends in -u-nu-latn.
        return Locale
            .Builder()
            .setLanguageTag(getCurrentLocale().locale.toLanguageTag())
            .setExtension(
                Locale.UNICODE_LOCALE_EXTENSION,
                if (currentLocale.numberSystem == ArabicLocale.NumberSystem.EASTERN || currentLocale.numberSystem == ArabicLocale.NumberSystem.DEFAULT)
                    "nu-arab"
                else
                    "nu-latn"
            )
            .build()
    }

    @JvmStatic
    fun getCurrencies(): ArrayList<StockCurrency> {
        val currencies = ArrayList<StockCurrency>()
        val locales = Locale.getAvailableLocales()
        val currencyCodes = ArrayList<String>()
        // Only the first locale seen for each currency code is kept, so each code appears once; a
        // locale that throws is logged and skipped.
        for (locale in locales) {
            try {
                val currency = getCurrency(locale)
                val stockCurrency = StockCurrency(locale)
                // A null currency, which Currency.getInstance returns for a region that has none,
                // is left out.
                if (currency != null && !currencyCodes.contains(currency.currencyCode)) {
                    currencyCodes.add(currency.currencyCode)
                    currencies.add(stockCurrency)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The system entry is inserted only after sorting, so it stays at index 0 whatever the
        // comparator does, and getCurrentCurrencyIndex relies on that.
        Collections.sort(currencies, CurrencyComparator())
        val stockCurrency = StockCurrency()
        stockCurrency.currency = getDefaultCurrency()
        stockCurrency.locale = StockApp.currentLocale
        stockCurrency.system = true
        currencies.add(0, stockCurrency)

        return currencies
    }

    @JvmStatic
    fun getCurrency(locale: Locale): Currency? {
        var locale = locale
        val language = locale.language
        val country = locale.country
        // es-419 is kept as it is. Any other locale without a country gets a fixed country for its
        // language, and unlisted languages such as en or zh fall to Locale.US; a bare "de", for
        // example, resolves through Locale("de", "DE").
        if (locale.toLanguageTag().equals("es-419", ignoreCase = true)) {
            locale = Locale.forLanguageTag("es-419")
        }
        else if (country.isEmpty()) {
            when (language) {
                "ru" -> locale = Locale("ru", "RU")
                "uk" -> locale = Locale("uk", "UA")
                "cs" -> locale = Locale("cs", "CZ")
                "de" -> locale = Locale("de", "DE")
                "el" -> locale = Locale("el", "GR")
                "es" -> locale = Locale("es", "ES")
                "et" -> locale = Locale("et", "EE")
                "fi" -> locale = Locale("fi", "FI")
                "fr" -> locale = Locale("fr", "FR")
                "hr" -> locale = Locale("hr", "HR")
                "hu" -> locale = Locale("hu", "HU")
                "in" -> locale = Locale("in", "ID")
                "it" -> locale = Locale("it", "IT")
                "iw" -> locale = Locale("iw", "IL")
                "ja" -> locale = Locale("ja", "JP")
                "lt" -> locale = Locale("lt", "LT")
                "lv" -> locale = Locale("lv", "LV")
                "ms" -> locale = Locale("ms", "MY")
                "no" -> locale = Locale("no", "NO")
                "pl" -> locale = Locale("pl", "PL")
                "pt" -> locale = Locale("pt", "PT")
                "ro" -> locale = Locale("ro", "RO")
                "sk" -> locale = Locale("sk", "SK")
                "sl" -> locale = Locale("sl", "SI")
                "sv" -> locale = Locale("sv", "SE")
                "th" -> locale = Locale("th", "TH")
                "tr" -> locale = Locale("tr", "TR")
                "vi" -> locale = Locale("vi", "VN")
                else -> locale = Locale.US
            }
        }
        var currency: Currency?
        try {
            // An unsupported region throws IllegalArgumentException, which is logged and answered
            // with the US dollar, so null comes back only for a region without a currency.
            currency = Currency.getInstance(locale)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            currency = Currency.getInstance(Locale.US)
        }
        return currency
    }

    fun getDefaultCurrency(): Currency? {
        return try {
            // A null currentLocale makes !! throw, and the catch turns that into the US currency.
            getCurrency(StockApp.currentLocale!!)
        }
        catch (e: Exception) {
            e.printStackTrace()
            getCurrency(Locale.US)
        }
    }

    @JvmStatic
    fun getDefaultLanguageCode(): String {
        val defLocale = Locale.getDefault()
        val defaultLocCode = defLocale.language
        val res: String
        // Russian, Ukrainian and Belarusian device languages map to ru, and every other language
        // maps to en.
        res = if (defaultLocCode.equals("ru") || defaultLocCode.equals("uk") || defaultLocCode.equals("be")) {
            "ru"
        } else {
            "en"
        }

        return res
    }

    @JvmStatic
    fun getCurrentCurrency(): StockCurrency {
        val currencyPrefValue = SettingProvider.currency.str

        // The stored value system_currency means the currency follows the app locale and is
        // flagged as system.
        if (currencyPrefValue == "system_currency") {
            val stockCurrency = StockCurrency(StockApp.currentLocale)
            stockCurrency.system = true
            return stockCurrency
        }

        var currentLocale = Locale.getDefault()
        val locales = Locale.getAvailableLocales()

        // Otherwise the stored value is a currency code, and the first available locale whose
        // mapped currency has that code is used. A null currency makes !! throw, which is ignored,
        // and the device default locale stays when nothing matches.
        for (locale in locales) {
            try {
                if (getCurrency(locale)!!.currencyCode.equals(currencyPrefValue)) {
                    currentLocale = locale
                    break
                }
            } catch (ignored: Exception) {
            }
        }
        return StockCurrency(currentLocale)
    }

    @JvmStatic
    fun getCurrentCurrencyIndex(): Int {
        val currentCurrency = getCurrentCurrency()
        if (currentCurrency.system) {
            return 0
        }

        // The list is rebuilt from every available locale and its system entry is skipped, so a
        // match is at index 1 or later and no match gives 0.
        val currencies = getCurrencies()
        for (i in currencies.indices) {
            val currency = currencies[i]
            if (!currency.system && currency.currencyCodeOrSystem == currentCurrency.currencyCodeOrSystem) {
                return i
            }
        }

        return 0
    }

    @JvmStatic
    fun getCurrentLocaleIndex(): Int {
        val currentLocale = getCurrentLocale()
        if (currentLocale.systemDefault) return 0
        for (i in locales.indices) {
            val locale = locales[i]
            if (locale.systemDefault) continue
            // For Arabic, only entries with language ar are checked, and their country text
            // (empty, western or eastern, case ignored) is compared with the current number
            // system; other locales match on equal language and country.
            if (currentLocale is ArabicLocale) {
                val currentArLocale = currentLocale
                val arLocale = locale
                val lang = arLocale.locale.language
                val country = arLocale.locale.country
                if (lang.equals("ar")) {
                    val isDefaultAndDefault =
                        TextUtils.isEmpty(country) && currentArLocale.numberSystem == ArabicLocale.NumberSystem.DEFAULT
                    val isWesternAndWestern =
                        country.equals("western", ignoreCase = true) && currentArLocale.numberSystem === ArabicLocale.NumberSystem.WESTERN
                    val isEastAndEast =
                        country.equals("eastern", ignoreCase = true) && currentArLocale.numberSystem === ArabicLocale.NumberSystem.EASTERN

                    if (isDefaultAndDefault || isWesternAndWestern || isEastAndEast) {
                        return i
                    }
                }
            } else {
                if (locale.locale.language == currentLocale.locale.language &&
                    locale.locale.country == currentLocale.locale.country
                ) {
                    return i
                }

            }
        }
        return 0
    }

    @JvmStatic
    fun getCurrentLocale(): StockLocale {
        val language = AppPrefs.getLanguage().value
        val country = AppPrefs.getLanguageCountry().value

        var currentLocale: StockLocale

        // The Arabic branch runs only when the check built on preferences_use_system_language is
        // false. An empty country gives DEFAULT, WESTERN and EASTERN give those systems, and any
        // other country falls through to the general case.
        if (language == "ar" && !BooleanPreference.c("preferences_use_system_language").b(true).a().d()) {
            if (TextUtils.isEmpty(country)) {
                return ArabicLocale(ArabicLocale.NumberSystem.DEFAULT)
            } else if (country.equals("WESTERN", ignoreCase = true)) {
                return ArabicLocale(ArabicLocale.NumberSystem.WESTERN)
            }
            else if (country.equals("EASTERN", ignoreCase = true)) {
                return ArabicLocale(ArabicLocale.NumberSystem.EASTERN)
            }
        }

        currentLocale = if (TextUtils.isEmpty(country)) {
            StockLocale(language)
        } else {
            StockLocale(language, AppPrefs.getLanguageCountry().value)
        }

        // When that same check is true, the stored language is ignored and the no-argument
        // StockLocale is returned.
        if (BooleanPreference.c("preferences_use_system_language").b(true).a().d()) {
            currentLocale = StockLocale()
        }

        return currentLocale
    }

    @JvmStatic
    val isRightToLeft: Boolean
        get() {
            // Direction is judged from the first character of the default locale's display name,
            // so a name starting with a Hebrew or Arabic letter counts as right-to-left.
            val directionality = Character.getDirectionality(
                Locale.getDefault().displayName[0]
            )
            return (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                        || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC)
        }

    @JvmStatic
    fun applyLocale(newLocale: StockLocale) {
        // A system-default choice makes Lingver follow the device locale; otherwise the given
        // locale is fixed for the app.
        if (newLocale.systemDefault) {
            Lingver.getInstance().setFollowSystemLocale(StockApp.instance)
        }
        else {
            Lingver.getInstance().setLocale(StockApp.instance, newLocale.locale)
        }
    }
}
