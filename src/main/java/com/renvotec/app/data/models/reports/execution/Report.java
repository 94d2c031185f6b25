/*
 * Holds the output of one executed report: header and footer rows, per-group sums, totals, title,
 * view type and the execution strategy that runs it. A Report is made through newBuilder, which
 * creates empty lists and returns an inner Builder tied to that same instance. Each Builder setter
 * therefore writes straight into the report, and build hands the same report back.
 */
package com.renvotec.app.data.models.reports.execution;

import android.util.Log;

import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import java.util.ArrayList;

public class Report {

    /**
     * Raw lists in which each element is one row: ReportValue[] for headers and footers, Double[]
     * for sumGroupValues, as newBuilder's typed lists and the getters' casts show.
     */
    public ArrayList headers;
    public ArrayList groupHeaders;
    public ArrayList footers;
    public ArrayList groupFooters;
    public Double[] totals;
    public ArrayList sumGroupValues;
    public String title;
    public ReportViewType viewType;
    public ReportExecutionStrategy strategy;

    public BooleanPreference favoritePreference;
    public String reportName;
    public boolean favorite;

    /**
     * Only the first footer row is returned; an empty list logs and yields null.
     */
    public final ReportValue[] getFooters() {
        if (footers.size() > 0)
            return (ReportValue[]) footers.get(0);
        else Log.d("DEBUG_TAG", "Footers null! Report.class");
        return null;
    }

    /**
     * Returns null for a null or empty list or when idx is not below the size, so callers can
     * probe past the last group.
     */
    public final ReportValue[] getGroupFooters(int idx) {
        if (groupFooters != null && groupFooters.size() > 0 && idx < groupFooters.size())
            return (ReportValue[]) groupFooters.get(idx);
        else Log.d("DEBUG_TAG", "Group Footers null, out of bounds or size == 0! Report.class");
        return null;
    }

    public final ReportConditions getConditions() {
        if (strategy != null)
            return strategy.getConditions();
        else Log.d("DEBUG_TAG", "Execution strategy null! Report.class");
        return null;
    }

    public final Double[] getSumGroupValues(int idx) {
        if (sumGroupValues != null) {
            return (Double[]) sumGroupValues.get(idx);
        } else Log.d("DEBUG_TAG", "SumGroupValues null! Report.class");
        return null;
    }

    public static Builder newBuilder() {
        Report report = new Report();
        report.headers = new ArrayList<ReportValue[]>();
        report.groupHeaders = new ArrayList<ReportValue[]>();
        report.footers = new ArrayList<ReportValue[]>();
        report.groupFooters = new ArrayList<ReportValue[]>();
        report.totals = null;
        report.sumGroupValues = new ArrayList<Double[]>();
        return report.new Builder();
    }

    public enum ReportViewType {
        rtTable,
        rtChartTable
    }

    public class Builder {

        /**
         * Returns void, unlike the naming setters, so it cannot be chained; it always installs a
         * CloudDefaultReportExecutionStrategy built from the given conditions and query.
         */
        public final void setStrategy(ReportConditions conditions, ReportQuery query) {
            strategy = new CloudDefaultReportExecutionStrategy(conditions, query);
        }

        /**
         * The preference key is "favorite_" followed by the name, so reports that share a name
         * share one favorite flag.
         */
        public final Builder setName(String name) {
            BooleanPreference.Builder builder = BooleanPreference.c("favorite_".concat(name));
            builder.b(false);
            favoritePreference = builder.a();
            reportName = name;
            favorite = favoritePreference.d();
            return this;
        }

        public final Builder setViewType(ReportViewType type) {
            viewType = type;
            return this;
        }

        public final Builder setTitle(String reportTitle) {
            title = reportTitle;
            return this;
        }

        /** For reports that run through another strategy than the default one. */
        public final void setExecutionStrategy(ReportExecutionStrategy executionStrategy) {
            strategy = executionStrategy;
        }

        /**
         * Returns the outer instance itself, so calling build twice gives the same object, and
         * later setter calls still change it.
         */
        public final Report build() {
            return Report.this;
        }
    }
}
