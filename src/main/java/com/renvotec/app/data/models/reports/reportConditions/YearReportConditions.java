/*
 * Filters a report by one calendar year and keeps a nested PeriodReportConditions for the store
 * switch and bundle fields. Saving and restoring go to that nested object first and then handle
 * COND_YEAR.
 */
package com.renvotec.app.data.models.reports.reportConditions;

import app.text.TextHelper;

import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

import java.util.Locale;

public class YearReportConditions implements ReportConditions {

    public int year;
    public final PeriodReportConditions periodConditions = new PeriodReportConditions();

    @Override
    public final void saveToBundle(Bundle bundle) {
        periodConditions.saveToBundle(bundle);
        bundle.putInt("COND_YEAR", year);
    }

    @Override
    public final void restoreFromBundle(Bundle bundle, String preferencesPrefix) {
        periodConditions.restoreFromBundle(bundle, preferencesPrefix);
        year = (Integer) bundle.get("COND_YEAR");
    }

    public final String getYearFilter(String columnName) {
        // round turns SQLite strftime's text year into a number, so it can equal the integer year.
        StringBuilder sqlBuilder = TextHelper.buildThree(" round((strftime('%Y', ", columnName, "))) = ");
        return TextHelper.appendIntString(sqlBuilder, year, " ");
    }

    @Override
    public final String toString() {
        // Locale.ROOT keeps the year's digits unlocalized in the formatted title.
        StringBuilder stringBuilder = TextHelper.startBuilder(String.format(Locale.ROOT, ResUtils.getString(R.string.report_year_title), year));
        return stringBuilder.append(periodConditions.useStore ? " " + periodConditions.getStoreText() : "").toString();
    }
}
