/*
 * Builds report-column visibility preferences and reorders a report's columns from an order saved
 * as JSON.
 */
package com.renvotec.app.data.prefs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvotec.app.data.beans.CloudReportColumnTypeProp;
import com.renvotec.app.data.beans.ReportColumn;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.sort.ListOrderComparator;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ReportColumnsPrefs {
    /**
     * The key joins the title, the column type text and the report code with no separator. The
     * value given to b is whether CloudReportColumnTypeProp allows that column type for the
     * report.
     */
    public static BooleanPreference getColumnVisiblePreference(ReportColumn spinnerItem, String reportCode) {
        return BooleanPreference.c(spinnerItem.title + spinnerItem.columnType.toString() + reportCode)
                .b(new CloudReportColumnTypeProp().isColumnAllowed(spinnerItem.columnType, reportCode))
                .a();
    }

    public static void sortByReportOrder(String reportCode, List<TableColumn> reportColumns) {
        String savedOrder = StringPreference.c(reportCode + "_report_order")
                .b(null)
                .a()
                .d();
        // The TypeToken captures List<String>, so Gson reads text such as ["Name","Sum"] as a list
        // of strings. Malformed text throws Gson's JsonSyntaxException out of this method.
        Type type = new TypeToken<List<String>>() {}.getType();
        Gson gson = new Gson();
        List<String> order = (List<String>) gson.fromJson(savedOrder, TypeToken.get(type));
        // Gson yields null for null or empty text, so with no saved order the columns keep their
        // current order.
        if (order == null) return;
        int start = 1;
        // Collections.sort reorders the caller's list in place and is stable, so columns that the
        // comparator ranks equal keep their relative order.
        Collections.sort(reportColumns,
                new ListOrderComparator(order, reportColumns.size(), start));
    }
}
