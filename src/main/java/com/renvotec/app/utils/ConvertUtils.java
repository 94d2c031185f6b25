/*
 * Converts between numbers, dates and their text forms, and maps print settings to PDF page sizes.
 * Number output goes through formatDouble, which either builds a DecimalFormat from the device
 * locale or hands off to formatNumber, depending on the use_locale_number_format resource. The
 * price, amount and currency helpers take their digit counts from PrefsManager, and some then add
 * a currency symbol through applyCurrencyFormat. The parsing helpers clean the text and round it
 * with CommonUtils.roundValue, using the same digit settings. Some date helpers try the locale's
 * short format first and fall back to Joda patterns built from StockApp.getDateFormatPattern();
 * several return an empty string for a null date.
 */
package com.renvotec.app.utils;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.RectangleReadOnly;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CurrencyFormat;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.system.ArabicLocale;
import com.renvotec.app.system.LocaleHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ConvertUtils
{
    /**
     * When use_locale_number_format is set, this rounds to exactly decimalsForRounding fraction
     * digits in the default locale. With formatOnlyNull false, grouping is removed, so 1234.5 with
     * 2 digits gives "1234.50" under a US locale, while other locales keep their own decimal mark.
     * With formatOnlyNull true, grouping stays and the same value gives "1,234.50". When the
     * resource is false, the call goes to formatNumber unchanged.
     */
    public static String formatDouble(double valueDouble, int decimalsForRounding, boolean formatOnlyNull)
    {
        if (ResUtils.getBoolean(R.bool.use_locale_number_format)) {
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
            // The same minimum and maximum give a fixed digit count, with padding and rounding:
            // with 2 digits, 3 gives "3.00", and 0.125 gives "0.12" under the default half-even
            // rounding.
            decimalFormat.setMaximumFractionDigits(decimalsForRounding);
            decimalFormat.setMinimumFractionDigits(decimalsForRounding);

            if (!formatOnlyNull) {
                DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
                // Char 32 is an ASCII space; making it the grouping separator lets the replace
                // below strip every group mark.
                symbols.setGroupingSeparator((char) 32);
                decimalFormat.setDecimalFormatSymbols(symbols);
                String parsedValue = decimalFormat.format(valueDouble)
                        .replace(" ", "")
                        .replace("\\u00A0", "");
                Log.d("str_to_double", "valueDouble = " + valueDouble + " parsedValue = " + parsedValue);
                return parsedValue;
            }

            return decimalFormat.format(valueDouble);
        } else {
            return formatNumber(valueDouble, decimalsForRounding, formatOnlyNull);
        }

    }

    /**
     * The locale is chosen by formatOnlyNull. False gives Locale.ROOT with grouping off, so 1234.5
     * with 2 digits is "1234.50" with a dot on every device. True keeps the device locale, or the
     * number-system locale, with grouping on. The fraction digit count is fixed either way, so 7
     * with 3 digits prints "7.000".
     */
    public static String formatNumber(double valueDouble, int decimalsForRounding, boolean formatOnlyNull) {
        NumberFormat numberFormat;
        if (!formatOnlyNull) {
            numberFormat = NumberFormat.getInstance(Locale.ROOT);
        } else if(LocaleHelper.getCurrentLocale() instanceof ArabicLocale
                && ((ArabicLocale) LocaleHelper.getCurrentLocale()).numberSystem != ArabicLocale.NumberSystem.DEFAULT) {
            // Arabic locales with a non-default number system format through getNumberSystemLocale.
            // Every other locale uses the default one.
            numberFormat = NumberFormat.getInstance(LocaleHelper.getNumberSystemLocale());
        } else {
            numberFormat = NumberFormat.getInstance();
        }
        numberFormat.setMinimumFractionDigits(decimalsForRounding);
        numberFormat.setMaximumFractionDigits(decimalsForRounding);
        numberFormat.setGroupingUsed(formatOnlyNull);
        return numberFormat.format(valueDouble);
    }

    /**
     * Converts a value at the baseline density to pixels for this screen: 10 at densityDpi 480
     * gives 10 * 480 / 160 = 30. Integer division truncates, so 3 at 200 dpi gives 600 / 160 = 3.
     */
    public static int scaleToDensity(int value) {
        DisplayMetrics metrics = StockApp.getInstance().getResources().getDisplayMetrics();
        return value * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * Picks the rectangle by the enum's ordinal. The case numbers therefore follow the declaration
     * order of that enum, and reordering its constants changes which size each form gets.
     */
    public static Rectangle getPageSize(PrintForm printForm)
    {
        // custom sizes are stored in millimetres and converted to points
        switch (printForm.pageSize.ordinal()) {
            case 0: {
                return PageSize.A4;
            }
            case 1: {
                return PageSize.A3;
            }
            case 2: {
                return PageSize.A2;
            }
            case 3: {
                return PageSize.A1;
            }
            case 4: {
                return PageSize.NOTE;
            }
            case 5: {
                return PageSize.LEGAL;
            }
            case 6: {
                return PageSize.TABLOID;
            }
            case 7: {
                return PageSize.EXECUTIVE;
            }
            case 8: {
                return PageSize.POSTCARD;
            }
            case 9: {
                return PageSize.LETTER;
            }
            case 10: {
                // At 2.83 points per millimetre, an 80 x 200 form becomes 226.4 x 566 points.
                return new RectangleReadOnly(printForm.pageWidth * 2.83f, printForm.pageHeight * 2.83f);
            }
            case 11: {
                // Only the width is custom in this case; the height is always A4's.
                return new RectangleReadOnly(printForm.pageWidth * 2.83f, PageSize.A4.getHeight());
            }
            default:  {
                return PageSize.A4;
            }
        }
    }

    public static Date parseDate(String dateStr) {
        try
        {
            // Tries the locale's short date format first, using the number-system locale for
            // Arabic locales. Any failure, including text that does not match, falls back to the
            // Joda pattern. A mismatch there makes parseDateTime throw, and that is not caught
            // here.
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT, LocaleHelper.getCurrentLocale() instanceof ArabicLocale ? LocaleHelper.getNumberSystemLocale() : LocaleHelper.getCurrentLocale().getLocale());
            return formatter.parse(dateStr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DateTimeFormatter formatter = DateTimeFormat.forPattern(StockApp.getDateFormatPattern());
            formatter.withLocale(Locale.ROOT);
            BaseDateTime date = formatter.parseDateTime(dateStr);
            // The Joda instant's millis are carried over, so the result is the same instant,
            // parsed in the default time zone.
            return new Date(date.getMillis());
        }
    }

    public static String formatDateTime(Date dateValue)
    {
        try
        {
            // Time is always 24-hour HH:mm in Locale.ROOT, so it keeps ASCII digits even when the
            // date part uses the number-system locale; the catch builds the same shape from the
            // Joda pattern plus " HH:mm".
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ROOT);
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, LocaleHelper.getCurrentLocale() instanceof ArabicLocale ? LocaleHelper.getNumberSystemLocale() : LocaleHelper.getCurrentLocale().getLocale());
            return dateFormat.format(dateValue) + " " + timeFormat.format(dateValue);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DateTimeFormatter formatter = DateTimeFormat.forPattern(StockApp.getDateFormatPattern() + " HH:mm");
            formatter.withLocale(Locale.ROOT);
            return formatter.print(dateValue.getTime());
        }
    }

    public static String formatDate(Date dateValue)
    {
        try
        {
            // Null returns "" before any formatter is built, so the catch is reached only when
            // building or using the locale formatter fails.
            if (dateValue == null) return "";
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT, LocaleHelper.getCurrentLocale() instanceof ArabicLocale ? LocaleHelper.getNumberSystemLocale() : LocaleHelper.getCurrentLocale().getLocale());
            return formatter.format(dateValue);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DateTimeFormatter formatter = DateTimeFormat.forPattern(StockApp.getDateFormatPattern());
            formatter.withLocale(Locale.ROOT);
            return formatter.print(dateValue.getTime());
        }
    }

    public static String formatDateTimeWithSeconds(Date dateValue)
    {
        if (dateValue == null) return "";

        // Goes straight to the Joda app pattern with seconds added; Joda prints in the default
        // time zone.
        DateTimeFormatter formatter = DateTimeFormat.forPattern(StockApp.getDateFormatPattern() + " HH:mm:ss");
        formatter.withLocale(Locale.ROOT);
        return formatter.print(dateValue.getTime());

    }

    public static String formatDateTimeWithMillis(Date dateValue)
    {
        if (dateValue == null) return "";

        // Uses a fixed day-first pattern instead of the app pattern, with a colon before the three
        // millisecond digits.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss:SSS");
        formatter.withLocale(Locale.ROOT);
        return formatter.print(dateValue.getTime());

    }

    /**
     * Shifts the instant by the default zone's offset, so reading the result as UTC shows local
     * wall-clock time: at UTC+2 the result is the input plus 7,200,000 ms. The offset is the one
     * in effect now, not at dateValue, and null means now.
     */
    public static long toLocalMillis(Date dateValue)
    {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(tz);
        int tzOffset = tz.getOffset(cal.getTimeInMillis());

        if (dateValue == null) dateValue = new Date();
        return dateValue.getTime() + tzOffset;
    }

    /**
     * Parses the value's string form first, so Integer 5 and "5" both give 5. If that fails, the
     * value is cast to Integer, and a failed cast ends in 0. Double 5.0 becomes "5.0", fails both
     * steps and gives 0. Null becomes "null", fails parsing, and the cast of null returns null.
     */
    public static Integer toInteger(Object value)
    {
        try
        {
            return Integer.parseInt(String.valueOf(value));
        }
        catch (NumberFormatException nfe1)
        {
            nfe1.printStackTrace();

            try
            {
                return (Integer) value;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static String formatQuantity(double value)
    {
        // Its callers pass prices, sums and totals: they round to getPriceDigits and always take
        // the ungrouped form (quantities go through formatAmount).
        return formatDouble(value, StockApp.getPrefsManager().getPriceDigits(), false);
    }

    public static String formatCurrency(double value) {
        // isResultStr is true, so the number keeps grouping before any symbol is added.
        return formatCurrencyOptional(value, StockApp.getPrefsManager().pricesEnabled.getValue(), true);
    }

    public static String formatPrice(double value)
    {
        PrefsManager prefsManager = StockApp.getPrefsManager();
        // Unlike formatCurrency, which depends only on pricesEnabled, the symbol is
        // added here only when both showCurrencyInWindows and pricesEnabled are set.
        boolean formatWithCurrency = SettingProvider.showCurrencyInWindows.getBool() && prefsManager.pricesEnabled.getValue();
        return formatCurrencyOptional(value, formatWithCurrency, true);
    }

    public static String formatAmount(double value, boolean isResultStr)
    {
        // isResultStr becomes formatDouble's formatOnlyNull: true keeps grouping, false strips it.
        return formatDouble(value, StockApp.getPrefsManager().getQuantityDigits(), isResultStr);
    }

    public static String formatCurrencyOptional(double value, boolean formatWithCurrency, boolean isResultStr)
    {
        String strValue;
        // Rounds to the price digit count. When formatWithCurrency is set, the text is wrapped by
        // the CurrencyFormat named in the currencyFormat setting, and Enum.valueOf throws
        // IllegalArgumentException if that string names no constant.
        int roundingDigits = StockApp.getPrefsManager().getPriceDigits();
        if (ResUtils.getBoolean(R.bool.use_locale_number_format)) {
            strValue = formatDouble(value, roundingDigits, isResultStr);
        } else {
            strValue = formatNumber(value, roundingDigits, isResultStr);
        }

        if (formatWithCurrency)
        {
            return applyCurrencyFormat(strValue, CurrencyFormat.valueOf(SettingProvider.currencyFormat.getStr()));
        }

        return strValue;
    }

    public static String applyCurrencyFormat(String strValue, CurrencyFormat currencyFormat) {
        // Places the current currency's symbol by the format's ordinal: for "12.50" and "$", 0
        // gives "$12.50", 1 gives "12.50$" and any other gives "12.50 $".
        String curSignature = LocaleHelper.getCurrentCurrency().getSymbol();
        switch (currencyFormat.ordinal())
        {
            case 0: return curSignature + strValue;
            case 1: return strValue + curSignature;
            default: return strValue + " " + curSignature;
        }
    }

    public static String formatDateTimeMillisWithPrefix(Date dateValue) {
        if (dateValue == null) return "";

        // Like formatDateTimeWithSeconds, with three millisecond digits after a colon.
        DateTimeFormatter formatter = DateTimeFormat.forPattern(StockApp.getDateFormatPattern() + " HH:mm:ss:SSS");
        formatter.withLocale(Locale.ROOT);
        return formatter.print(dateValue.getTime());
    }

    public static String formatIsoDate(Date dateValue)
    {
        // Uses yyyy-MM-dd with English digits; any failure is logged, and null is returned instead
        // of a string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String dateStr = null;
        try
        {
            dateStr = dateFormat.format(dateValue);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return dateStr;
    }

    public static Date parseIsoDate(String dateStr)
    {
        // Parses in the default time zone, and text that does not parse is logged and gives null.
        // SimpleDateFormat is lenient by default, so a month of 13 rolls into the next year
        // instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date dateValue = null;
        try
        {
            dateValue = formatter.parse(dateStr);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return dateValue;
    }

    public static double parseDoubleWithScale(int scale, String valueStr)
    {
        try
        {
            if (valueStr != null && !valueStr.isEmpty())
            {
                // Commas become dots and spaces and plus signs are removed, so "1 234,5" becomes
                // "1234.5" and "+7" becomes "7". The result is then parsed with US symbols and
                // rounded to scale.
                String cleanStr = valueStr.replace(",", ".");
                cleanStr = cleanStr.replace(" ", "");
                cleanStr = cleanStr.replace("+", "");
                // NumberFormat.parse stops at the first character it cannot use, so "12abc" gives
                // 12. Text with no leading number throws ParseException, which ends in 0 like null
                // or empty input.
                double parsedValue = NumberFormat.getInstance(Locale.US).parse(cleanStr).doubleValue();
                Log.d("str_to_double", "valueStr = " + valueStr + " parsedValue = " + parsedValue);
                return CommonUtils.roundValue(parsedValue, scale);

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.d("str_to_double", "parse double error: " + e.getLocalizedMessage());
        }
        return 0;
    }

    public static double parsePriceDouble(String valueStr)
    {
        return parseDoubleWithScale(StockApp.getPrefsManager().getPriceDigits(), valueStr);
    }

    public static double parseAmountDouble(String valueStr)
    {
        return parseDoubleWithScale(StockApp.getPrefsManager().getQuantityDigits(), valueStr);
    }

    public static int parseIntSafe(String valueStr)
    {
        // Null or empty gives 0. "42.9" fails Integer.parseInt, then parses as a double, and the
        // cast truncates toward zero to 42; "-3.7" gives -3. The cast clamps out-of-range doubles
        // to Integer.MAX_VALUE or MIN_VALUE, and text that fails both steps gives 0.
        if (TextUtils.isEmpty(valueStr)) return 0;

        try
        {
            return Integer.parseInt(valueStr);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        try
        {
            return (int) Double.parseDouble(valueStr);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public static Date toUtcLocalDate(long timeInMillis)
    {
        // Returns the instant whose wall-clock time in the default zone equals the UTC wall-clock
        // time of the input: the instant is printed in UTC, and that text is parsed back in the
        // default zone. At UTC+3, an input showing 10:00:00 UTC yields an instant showing 10:00:00
        // locally, three hours earlier in epoch terms. Milliseconds are dropped because the
        // pattern stops at seconds.
        Calendar clnd = Calendar.getInstance();
        clnd.setTimeInMillis(timeInMillis);
        Date dateValue = clnd.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateStr = dateFormat.format(dateValue);
        Log.d("utc_time", dateStr);

        // reading the UTC wall-clock text back in the default time zone
        Calendar localCal = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT);
        Date dateVal;
        try
        {
            dateVal = dateFormat.parse(dateStr);
            if (dateVal != null)
            {
                localCal.setTimeInMillis(dateVal.getTime());
                clnd = localCal;
            }
        }
        catch (Exception e)
        {
            // On failure, clnd still holds the input instant, and that is what gets returned.
            e.printStackTrace();
        }

        return clnd.getTime();
    }

    /** Reads a value written by formatQuantity (a price), rounded like it. */
    public static double parseQuantity(String valueStr)
    {
        return parseDoubleWithScale(StockApp.getPrefsManager().getPriceDigits(), valueStr);
    }
}
