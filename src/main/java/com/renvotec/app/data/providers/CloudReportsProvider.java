/*
 * Extends both inherited report lists with a USER_CUSTOMER_REPORT entry, appended last, and
 * replaces the movement report's query. The base list builders call createMovementReport through
 * the instance, so the override here also changes the first report of both inherited lists.
 */
package com.renvotec.app.data.providers;

import com.renvotec.app.R;
import com.renvotec.app.data.database.orm.reports.chart.UserContrasMovementsQuery;
import com.renvotec.app.data.database.orm.reports.table.CloudTovarMovementQuery;
import com.renvotec.app.data.database.orm.reports.table.UserItemsMovementQuery;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class CloudReportsProvider extends ReportsProvider {

    @Override
    public final ArrayList<Report> getAllReports() {
        // The inherited list is built first, so the added report lands after cash book as the
        // fourteenth entry.
        ArrayList<Report> reports = super.getAllReports();

        // движения в разрезе контрагентов
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("USER_CUSTOMER_REPORT")
                .setTitle(ResUtils.getString(R.string.user_customer_report));
        PeriodReportConditions conditions = PeriodReportConditions.newBuilder().build();
        conditions.initPreference("USER_CUSTOMER_REPORT");
        // The chart list uses UserContrasMovementsQuery with true, matching the isChart value that
        // the base getAllReports passes to every query.
        builder.setStrategy(conditions, new UserContrasMovementsQuery(true));
        Report userCustomerReport = builder.build();
        reports.add(userCustomerReport);
        return reports;
    }

    @Override
    public final ArrayList<Report> getLocalReports() {
        ArrayList<Report> reports = super.getLocalReports();

        // движения в разрезе контрагентов
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("USER_CUSTOMER_REPORT")
                .setTitle(ResUtils.getString(R.string.user_customer_report));
        PeriodReportConditions conditions = PeriodReportConditions.newBuilder().build();
        conditions.initPreference("USER_CUSTOMER_REPORT");
        // The local variant keeps the same name, title and preference key but runs
        // UserItemsMovementQuery with false. It lands sixteenth, after the fifteen base reports.
        builder.setStrategy(conditions, new UserItemsMovementQuery(false));
        Report userCustomerReport = builder.build();
        reports.add(userCustomerReport);
        return reports;
    }

    /**
     * Both base list builders call this with true or false. It differs from the base version only
     * in using CloudTovarMovementQuery.
     */
    @Override
    public final Report createMovementReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtTable)
                .setName("MOVEMENT_REPORT")
                .setTitle(ResUtils.getString(R.string.movement_report));
        PeriodReportConditions conditions = PeriodReportConditions.newBuilder().build();
        conditions.initPreference("MOVEMENT_REPORT");
        builder.setStrategy(conditions, new CloudTovarMovementQuery(isChart));
        return builder.build();
    }
}
