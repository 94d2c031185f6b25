package com.renvotec.app.utils;

import android.text.TextUtils;

import com.renvotec.app.R;
import org.apache.poi.ss.util.WorkbookUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string helpers: comparing, joining, and text for file names, SQL arguments and logs.
 */
public class StringUtils {

    /**
     * null and "" count as equal.
     */
    public static boolean isEqual(String first, String second) {
        return ifNull(first).equals(ifNull(second));
    }

    public static String ifNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * The full stack trace of the exception, as written to the logs.
     */
    public static String exceptionToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String capitalize(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /**
     * A size in bytes as text with a binary unit, for example 1536 gives "1.5 KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return String.format("%.1f %s", value, units[unit]);
    }

    /**
     * Turns comma-separated cloud ids into quoted SQL values for an IN list: "a,b" gives "'a','b'".
     */
    public static String formatIds(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return "";
        }
        List<String> quoted = new ArrayList<>();
        for (String id : ids.split(",")) {
            quoted.add("'" + id.trim().replace("'", "''") + "'");
        }
        return TextUtils.join(",", quoted);
    }

    public static String join(CharSequence delimiter, Iterable<?> values) {
        return TextUtils.join(delimiter, values);
    }

    public static String join(Iterable<?> values, CharSequence delimiter) {
        return TextUtils.join(delimiter, values);
    }

    /**
     * The message for an Excel column name already in use.
     */
    public static String getTovarCustomFieldExcelNameInvalid() {
        return ResUtils.getString(R.string.excel_column_in_use);
    }

    /**
     * Replaces the characters that file systems reject, so the text can be used as a file name.
     */
    public static String toValidFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\r\\n]", "_");
    }

    /**
     * Excel limits sheet names to 31 characters and rejects some characters.
     */
    public static String sanitizeSheetName(String name) {
        return WorkbookUtil.createSafeSheetName(name);
    }

    /**
     * Line breaks would split the CSV row, so they become spaces.
     */
    public static String toCsvValue(String value) {
        return value.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }

    /**
     * The search SQL compares names and barcodes with their line breaks removed, so the argument
     * drops them too.
     */
    public static String toSearchArg(String value) {
        return value.replace("\n", "").replace("\r", "");
    }
}
