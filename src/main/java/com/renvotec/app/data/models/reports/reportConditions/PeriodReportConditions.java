/*
 * Holds the date range and store switch used to filter reports, and turns them into SQL fragments
 * and a readable title. setPeriod fills startDate and endDate from a preset index whose order
 * matches getPeriodNames, or sets allTime instead. When allTime is set, each SQL helper yields the
 * always-true " 1=1 ", so it can still be joined into a WHERE clause. The constructor runs
 * dependency injection to supply storeRepository, and subclasses extend the bundle round trip and
 * the title with one more filter.
 */
package com.renvotec.app.data.models.reports.reportConditions;

import app.text.TextHelper;

import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class PeriodReportConditions implements ReportConditions {

    public IntegerPreference periodPreference;
    public Date endDate;
    public Date startDate;
    /**
     * When true, the SQL helpers and the title ignore both dates.
     */
    public boolean allTime = false;
    public boolean useStore = true;

    @Inject
    public StoreRepository storeRepository;

    public static Builder newBuilder() {
        return new PeriodReportConditions().new Builder();
    }

    @Override
    public void saveToBundle(Bundle bundle) {

        // Only non-null dates are written; allTime and the period preference's value are not part
        // of the bundle.
        bundle.putBoolean("COND_USE_STORE", useStore);

        if (null != endDate) {
            bundle.putLong("COND_END_DATE", endDate.getTime());
        }

        if (null != startDate) {
            bundle.putLong("COND_START_DATE", startDate.getTime());
        }
    }

    @Override
    public void restoreFromBundle(Bundle bundle, String preferencesPrefix) {
        // Keys periodPreference by the given prefix before the bundle is read.
        initPreference(preferencesPrefix);
        this.useStore = bundle.getBoolean("COND_USE_STORE");

        // -1 marks a missing key, so an absent date leaves the current field as it was; a stored
        // time of exactly -1 ms would also be read as missing.
        long endDate = bundle.getLong("COND_END_DATE", -1);
        long startDate = bundle.getLong("COND_START_DATE", -1);

        if (endDate != -1) {
            this.endDate = new Date(endDate);
        }

        if (startDate != -1) {
            this.startDate = new Date(startDate);
        }
    }

    public PeriodReportConditions() {
        StockApp.getInstance().getDirectoriesComponent().injectPeriodReportConditions(this);
    }

    public final String getPeriodSql(String fieldName) {
        if (!allTime) {
            return TextHelper.startBuilderPair(fieldName, " between '")
                    .append(ConvertUtils.formatIsoDate(startDate))
                    .append("' AND '")
                    .append(ConvertUtils.formatIsoDate(endDate))
                    .append("'\n")
                    .toString();
        } else {
            return " 1=1 ";
        }
    }

    public final String getEndDateSql() {
        if (!allTime) {
            return "doc.doc_date <= '" + ConvertUtils.formatIsoDate(endDate) + "'\n";
        } else {
            return " 1=1 ";
        }
    }

    public String getTitle() {

        String titleString;
        if (!allTime) {
            titleString = ResUtils.getString(R.string.period_label).concat(" ")
                    .concat(ConvertUtils.formatDate(startDate)).concat(" ")
                    .concat(ResUtils.getString(R.string.to)).concat(" ")
                    .concat(ConvertUtils.formatDate(endDate));
        } else {
            titleString = ResUtils.getString(R.string.period_label).concat(" ").concat(ResUtils.getString(R.string.period_all_time));
        }
        return titleString;
    }

    /**
     * Uses a strict < so it selects documents dated before the period starts, while getEndDateSql
     * uses <= so the end date is included.
     */
    public final String getStartDateSql() {
        if (!allTime) {
            return "doc.doc_date < '" + ConvertUtils.formatIsoDate(startDate) + "'\n";
        } else {
            return " 1=1 ";
        }
    }

    public final String getStoreText() {
        return ResUtils.getString(R.string.report_store_label) + " " + storeRepository.getStoreName();
    }

    /**
     * Index 5, the custom entry in getPeriodNames, has no case here: allTime is cleared and the
     * existing dates are kept.
     */
    public final void setPeriod(int period) {
        Calendar cal = Calendar.getInstance();

        allTime = false;
        switch (period) {
            case 0://this month

                // End is the month's last day and start is its first day, both keeping the current
                // time of day; for example, on day 12 of a 30-day month the range runs from day 1
                // to day 30.
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                endDate = cal.getTime();
                cal.set(Calendar.DAY_OF_MONTH, 1);
                startDate = cal.getTime();
                break;

            case 1://30 days

                endDate = cal.getTime();
                // Subtracting 29 makes a 30-day inclusive range: an end on day 30 gives a start on
                // day 1.
                cal.add(Calendar.DATE, -29);
                startDate = cal.getTime();
                break;

            case 2://90 days

                endDate = cal.getTime();
                cal.add(Calendar.DATE, -89);
                startDate = cal.getTime();
                break;

            case 3://this year

                endDate = cal.getTime();
                // Start becomes January 1 of the current year; end stays at the current moment.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, 0);
                startDate = cal.getTime();
                break;

            case 4://all time

                allTime = true;
                break;
        }

    }

    public final void initPreference(String preferencesPrefix) {
        periodPreference = IntegerPreference.c(preferencesPrefix).b(0).a();
    }

    public static ArrayList getPeriodNames() {
        ArrayList<String> periodNames = new ArrayList<>();
        periodNames.add(ResUtils.getString(R.string.period_this_month));
        periodNames.add(ResUtils.getString(R.string.period_30_days));		//30 days
        periodNames.add(ResUtils.getString(R.string.period_90_days));		//90 days
        periodNames.add(ResUtils.getString(R.string.period_this_year));			//This year
        periodNames.add(ResUtils.getString(R.string.period_all_time));			//All time
        periodNames.add(ResUtils.getString(R.string.period_custom));

        return periodNames;
    }

    @Override
    public String toString() {

        // The store name is appended only when useStore is set.
        String title = getTitle();
        return TextHelper.startBuilder(title + "")
                .append(useStore ? " " + getStoreText() : "")
                .toString();
    }

    public class Builder {
        public PeriodReportConditions build() {
            return PeriodReportConditions.this;
        }
    }
}
