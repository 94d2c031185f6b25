/*
 * Assembles Report objects into two lists: one creates every query with isChart true, the other
 * with false. Each report pairs a fixed view type, a name, a title from string resources and an
 * execution strategy made of a conditions object and a query. Most conditions are given the
 * report's own name through initPreference, some only after dependency injection that must come
 * first. getLocalReports adds two debt reports that the chart list lacks. createMovementReport is
 * the only non-static factory, and both list methods call it through the instance, so a subclass
 * can replace that entry.
 */
package com.renvotec.app.data.providers;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.reports.chart.CustomerContrasMovementsQuery;
import com.renvotec.app.data.database.orm.reports.chart.PurchasesByItemsQuery;
import com.renvotec.app.data.database.orm.reports.chart.SupplierCustomerMovementQuery;
import com.renvotec.app.data.database.orm.reports.chart.TovarPaymentsQuery;
import com.renvotec.app.data.database.orm.reports.table.CashBookQuery;
import com.renvotec.app.data.database.orm.reports.table.CloudDocumentsTovarsListQuery;
import com.renvotec.app.data.database.orm.reports.table.CustomerDebtsQuery;
import com.renvotec.app.data.database.orm.reports.table.CustomerItemsMovementQuery;
import com.renvotec.app.data.database.orm.reports.table.DocumentsListQuery;
import com.renvotec.app.data.database.orm.reports.table.ExpensesQuery;
import com.renvotec.app.data.database.orm.reports.table.MinQuantityQuery;
import com.renvotec.app.data.database.orm.reports.table.SupplierDebtsQuery;
import com.renvotec.app.data.database.orm.reports.table.SupplierItemsMovementQuery;
import com.renvotec.app.data.database.orm.reports.table.TovarDaysPaymentsQuery;
import com.renvotec.app.data.database.orm.reports.table.TovarGainingsQuery;
import com.renvotec.app.data.database.orm.reports.table.TovarMonthPaymentsQuery;
import com.renvotec.app.data.database.orm.reports.table.TovarMovementQuery;
import com.renvotec.app.data.models.reports.execution.InlineSummariesReportExecutionStrategy;
import com.renvotec.app.data.models.reports.execution.MultiLayerGroupReportExecutionStrategy;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.DebtsPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.ExpenseCategoryPeriodReportCondition;
import com.renvotec.app.data.models.reports.reportConditions.GroupPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.NoConditionsReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.YearReportConditions;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

/**
 * The class is non-final and its list methods are instance methods, so a subclass can extend the
 * lists that getAllReports and getLocalReports return.
 */
public class ReportsProvider {

    /**
     * Builds the chart list: thirteen reports in a fixed order, movement first and cash book last,
     * with every query created with isChart true. Callers receive the reports in the order of the
     * add calls.
     */
    public ArrayList<Report> getAllReports() {
        ArrayList<Report> reports = new ArrayList<>();

        // This call is dispatched through the instance, so an override such as the one in
        // CloudReportsProvider supplies this entry.
        reports.add(createMovementReport(true));

        // отчет по доходам
        reports.add(createGainingsReport(true));

        // отчет по платежам
        reports.add(createPaymentsReport(true));

        // оборот в разрезе товаров
        reports.add(createPurchasesByItemsReport(true));

        // платежи за год в разрезе месяцев
        reports.add(createMonthPaymentsReport(true));

        // платежи в разрезе дней
        reports.add(createDaysPaymentsReport(true));

        // список документов
        reports.add(createDocumentsListReport(true));

        // список документов и товаров
        reports.add(createDocumentsTovarsListReport(true));

        // минимальное количество
        reports.add(createMinQuantityReport(true));

        // Расходы
        reports.add(createExpensesReport(true));

        // движения в разрезе поставщиков
        Report.Builder supplierBuilder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("SUPPLIERS_REPORT")
                .setTitle(ResUtils.getString(R.string.suppliers_report));
        // The supplier and customer entries build their conditions inline with
        // ContrasPeriodReportConditions rather than through a factory method, so each list repeats
        // this block.
        ContrasPeriodReportConditions supplierConditions = new ContrasPeriodReportConditions();
        // The report name serves as the key. This call comes before contragentKind is assigned, so
        // the assignment below is the last write to the kind in this method.
        supplierConditions.initPreference("SUPPLIERS_REPORT");
        // 0 - поставщики, 1 - покупатели
        supplierConditions.contragentKind = 0;
        // In this list, suppliers use SupplierCustomerMovementQuery and customers use
        // CustomerContrasMovementsQuery, both with true.
        supplierBuilder.setStrategy(supplierConditions, new SupplierCustomerMovementQuery(true));
        Report supplierCustomerReport = supplierBuilder.build();
        reports.add(supplierCustomerReport);

        // движения в разрезе покупателей
        Report.Builder customerBuilder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("CUSTOMERS_REPORT")
                .setTitle(ResUtils.getString(R.string.customers_report));
        ContrasPeriodReportConditions customerConditions = new ContrasPeriodReportConditions();
        customerConditions.initPreference("CUSTOMERS_REPORT");
        customerConditions.contragentKind = 1;
        customerBuilder.setStrategy(customerConditions, new CustomerContrasMovementsQuery(true));
        Report customerContrasMovementReport = customerBuilder.build();
        reports.add(customerContrasMovementReport);

        // Касса
        reports.add(createCashBookReport(true));

        // A new list is returned on each call, and CloudReportsProvider adds its own report to it.
        return reports;
    }

    /**
     * Builds the local list with isChart false throughout: fifteen reports, ordered differently
     * from getAllReports. Supplier and customer movements come before minimum quantity and
     * expenses, and two debt reports are added before cash book.
     */
    public ArrayList<Report> getLocalReports() {
        ArrayList<Report> reports = new ArrayList<>();

        // This is the same movement factory as in the chart list, dispatched through the instance,
        // but called with false.
        reports.add(createMovementReport(false));

        // отчет по доходам
        reports.add(createGainingsReport(false));

        // отчет по платежам
        reports.add(createPaymentsReport(false));

        // оборот в разрезе товаров
        reports.add(createPurchasesByItemsReport(false));

        // платежи за год в разрезе месяцев
        reports.add(createMonthPaymentsReport(false));

        // платежи в разрезе дней
        reports.add(createDaysPaymentsReport(false));

        // список документов
        reports.add(createDocumentsListReport(false));

        // список документов и товаров
        reports.add(createDocumentsTovarsListReport(false));

        // движения в разрезе поставщиков
        Report.Builder supplierBuilder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("SUPPLIERS_REPORT")
                .setTitle(ResUtils.getString(R.string.suppliers_report));
        ContrasPeriodReportConditions supplierConditions = new ContrasPeriodReportConditions();
        supplierConditions.initPreference("SUPPLIERS_REPORT");
        supplierConditions.contragentKind = 0;
        // The local supplier and customer entries keep the chart list's names, titles and
        // preference keys but switch to the items-movement queries.
        supplierBuilder.setStrategy(supplierConditions, new SupplierItemsMovementQuery(false));
        Report supplierItemsReport = supplierBuilder.build();
        reports.add(supplierItemsReport);

        // движения в разрезе покупателей
        Report.Builder customerBuilder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("CUSTOMERS_REPORT")
                .setTitle(ResUtils.getString(R.string.customers_report));
        ContrasPeriodReportConditions customerConditions = new ContrasPeriodReportConditions();
        customerConditions.initPreference("CUSTOMERS_REPORT");
        customerConditions.contragentKind = 1;
        // In the local list, customers run CustomerItemsMovementQuery, paired with contragentKind
        // 1.
        customerBuilder.setStrategy(customerConditions, new CustomerItemsMovementQuery(false));
        Report customerItemsReport = customerBuilder.build();
        reports.add(customerItemsReport);

        // минимальное количество
        reports.add(createMinQuantityReport(false));

        // Расходы
        reports.add(createExpensesReport(false));

        // долги поставщикам
        Report.Builder supplierDebtsBuilder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtTable)
                .setName("SUPPLIERS_DEBTS_REPORT")
                .setTitle(ResUtils.getString(R.string.suppliers_debts_report));
        // Debt reports exist only in the local list. contragentKind follows the same convention: 0 is
        // suppliers, 1 is customers.
        DebtsPeriodReportConditions supplierDebtsConditions = new DebtsPeriodReportConditions();
        // debtsOnly is set to true both before and after initPreference, so it is true when the
        // conditions are handed to the execution strategy, whatever initPreference does to it.
        supplierDebtsConditions.debtsOnly = true;
        supplierDebtsConditions.initPreference("SUPPLIERS_DEBTS_REPORT");
        supplierDebtsConditions.contragentKind = 0;
        supplierDebtsConditions.debtsOnly = true;
        SupplierDebtsQuery supplierDebtsQuery = new SupplierDebtsQuery(false);
        // The debt reports pass an InlineSummariesReportExecutionStrategy to setExecutionStrategy
        // instead of a conditions and query pair to setStrategy.
        supplierDebtsBuilder.setExecutionStrategy(
                new InlineSummariesReportExecutionStrategy<>(supplierDebtsConditions, supplierDebtsQuery));
        Report supplierDebtsReport = supplierDebtsBuilder.build();
        reports.add(supplierDebtsReport);

        // долги покупателей
        Report.Builder customerDebtsBuilder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtTable)
                .setName("CUSTOMERS_DEBTS_REPORT")
                .setTitle(ResUtils.getString(R.string.customers_debts_report));
        // These are the customer counterparts of the supplier debt settings above, with
        // contragentKind 1.
        DebtsPeriodReportConditions customerDebtsConditions = new DebtsPeriodReportConditions();
        customerDebtsConditions.debtsOnly = true;
        customerDebtsConditions.initPreference("CUSTOMERS_DEBTS_REPORT");
        customerDebtsConditions.contragentKind = 1;
        // The same double assignment as for suppliers keeps debtsOnly true after initPreference
        // here too.
        customerDebtsConditions.debtsOnly = true;
        CustomerDebtsQuery customerDebtsQuery = new CustomerDebtsQuery(false);
        customerDebtsBuilder.setExecutionStrategy(
                new InlineSummariesReportExecutionStrategy<>(customerDebtsConditions, customerDebtsQuery));
        Report customerDebtsReport = customerDebtsBuilder.build();
        // The customer debt report follows the supplier one, so cash book stays the last base
        // entry.
        reports.add(customerDebtsReport);

        // Касса
        reports.add(createCashBookReport(false));
        // Callers get the fifteen local reports, and CloudReportsProvider appends one more.
        return reports;
    }

    /**
     * Year conditions are used without initPreference, unlike the period-based reports.
     */
    public static Report createGainingsReport(boolean isChart) {
        // As in every factory here, the view type is fixed and does not depend on isChart; only
        // the query receives the flag.
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("GAININGS_REPORT")
                .setTitle(ResUtils.getString(R.string.gainings_report));
        builder.setStrategy(new YearReportConditions(), new TovarGainingsQuery(isChart));
        return builder.build();
    }

    /**
     * The base version runs TovarMovementQuery. Its conditions come from the builder and are keyed
     * MOVEMENT_REPORT, the same key the cloud override uses.
     */
    public Report createMovementReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtTable)
                .setName("MOVEMENT_REPORT")
                .setTitle(ResUtils.getString(R.string.movement_report));
        PeriodReportConditions conditions = PeriodReportConditions.newBuilder().build();
        conditions.initPreference("MOVEMENT_REPORT");
        builder.setStrategy(conditions, new TovarMovementQuery(isChart));
        return builder.build();
    }

    public static Report createPaymentsReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("PAYMENTS_REPORT")
                .setTitle(ResUtils.getString(R.string.payments_report));
        // Group conditions are created empty, filled by the directories component's injection, and
        // only then passed to initPreference; swapping these steps would run initPreference on
        // conditions that have not been injected.
        GroupPeriodReportConditions conditions = new GroupPeriodReportConditions();
        StockApp.getInstance().getDirectoriesComponent().injectGroupPeriodReportConditions(conditions);
        conditions.initPreference("PAYMENTS_REPORT");
        // The chart and table queries share the simple name TovarPaymentsQuery, so the table one
        // is written fully qualified. isChart picks the package and is also passed on, so the
        // table query always receives false.
        builder.setStrategy(conditions,
                isChart ? new TovarPaymentsQuery(isChart) : new com.renvotec.app.data.database.orm.reports.table.TovarPaymentsQuery(isChart));
        return builder.build();
    }

    public static Report createPurchasesByItemsReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("PURCHASES_BY_ITEMS_REPORT")
                .setTitle(ResUtils.getString(R.string.purchases_by_items_report));
        GroupPeriodReportConditions conditions = new GroupPeriodReportConditions();
        StockApp.getInstance().getDirectoriesComponent().injectGroupPeriodReportConditions(conditions);
        conditions.initPreference("PURCHASES_BY_ITEMS_REPORT");
        // This uses the same chart-or-table split as the payments report, with the two
        // PurchasesByItemsQuery classes.
        builder.setStrategy(conditions,
                isChart ? new PurchasesByItemsQuery(isChart) : new com.renvotec.app.data.database.orm.reports.table.PurchasesByItemsQuery(isChart));
        return builder.build();
    }

    public static Report createMonthPaymentsReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("MONTH_PAYMENTS_REPORT")
                .setTitle(ResUtils.getString(R.string.month_payments_report));
        // Like the gainings report, month payments use fresh YearReportConditions with no
        // initPreference call.
        builder.setStrategy(new YearReportConditions(),
                        new TovarMonthPaymentsQuery(isChart));
        return builder.build();
    }

    public static Report createDaysPaymentsReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtChartTable)
                .setName("DAYS_PAYMENTS_REPORT")
                .setTitle(ResUtils.getString(R.string.days_payments_report));
        // Period conditions come from the builder and are then keyed by the report name. Days
        // payments, document list, document items list, cash book and the base movement report all
        // follow this pattern.
        PeriodReportConditions conditions = PeriodReportConditions.newBuilder().build();
        conditions.initPreference("DAYS_PAYMENTS_REPORT");
        builder.setStrategy(conditions, new TovarDaysPaymentsQuery(isChart));
        return builder.build();
    }

    public static Report createDocumentsListReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtTable)
                .setName("DOC_LIST_REPORT")
                .setTitle(ResUtils.getString(R.string.doc_list_report));
        PeriodReportConditions conditions = PeriodReportConditions.newBuilder().build();
        conditions.initPreference("DOC_LIST_REPORT");
        builder.setStrategy(conditions, new DocumentsListQuery(isChart));
        return builder.build();
    }

    public static Report createDocumentsTovarsListReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtTable)
                .setName("DOC_TOVARS_LIST_REPORT")
                .setTitle(ResUtils.getString(R.string.doc_tovars_list_report));
        PeriodReportConditions conditions = PeriodReportConditions.newBuilder().build();
        conditions.initPreference("DOC_TOVARS_LIST_REPORT");
        // CloudDocumentsTovarsListQuery from the table package is used for both lists.
        builder.setStrategy(conditions, new CloudDocumentsTovarsListQuery(isChart));
        return builder.build();
    }

    public static Report createMinQuantityReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtTable)
                .setName("MIN_QUANTITY_REPORT")
                .setTitle(ResUtils.getString(R.string.min_quantity_report));
        // Minimum quantity has no conditions of its own. It wraps a PeriodReportConditions made
        // with the plain constructor rather than the builder, and never calls initPreference.
        NoConditionsReportConditions conditions = new NoConditionsReportConditions();
        conditions.periodConditions = new PeriodReportConditions();
        // MinQuantityQuery receives isChart like every other query, and this report is added to
        // both lists.
        builder.setStrategy(conditions, new MinQuantityQuery(isChart));
        return builder.build();
    }

    public static Report createExpensesReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtTable)
                .setName("EXPENSES_REPORT")
                .setTitle(ResUtils.getString(R.string.expenses));
        ExpenseCategoryPeriodReportCondition condition = new ExpenseCategoryPeriodReportCondition();
        // As with group conditions, the expense category condition is injected before
        // initPreference is called.
        StockApp.getInstance().getDirectoriesComponent().injectExpenseCategoryPeriodReportCondition(condition);
        condition.initPreference("EXPENSES_REPORT");
        ExpensesQuery query = new ExpensesQuery(isChart);
        // This is the only report run by MultiLayerGroupReportExecutionStrategy;
        // setExecutionStrategy takes the strategy object directly instead of a conditions and
        // query pair.
        builder.setExecutionStrategy(new MultiLayerGroupReportExecutionStrategy<>(condition, query));
        return builder.build();
    }

    public static Report createCashBookReport(boolean isChart) {
        Report.Builder builder = Report.newBuilder()
                .setViewType(Report.ReportViewType.rtTable)
                .setName("CASH_BOOK_REPORT")
                .setTitle(ResUtils.getString(R.string.cash_book_report));
        PeriodReportConditions conditions = PeriodReportConditions.newBuilder().build();
        conditions.initPreference("CASH_BOOK_REPORT");
        builder.setStrategy(conditions, new CashBookQuery(isChart));
        return builder.build();
    }
}
