/*
 * Holds the settings and entries for one report chart. Report-name switches fill the offered
 * limiting options, the dimension columns and the indicator columns. The three list fields are not
 * created here, so callers must set them before any fill method runs, because each fill method
 * starts with clear(). A fill method leaves its list empty for a report name it does not handle.
 * The limiting strategy reads limiting and rewrites entries.
 */
package com.renvotec.app.data.models.reports.viewdata;

import com.renvotec.app.data.beans.ReportChartEntry;
import com.renvotec.app.data.beans.ReportChartLimiting;
import com.renvotec.app.data.beans.ReportChartType;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.data.models.reports.viewdata.impl.DefaultChartLimitingStrategy;

import java.util.ArrayList;

public class ReportChartViewData {

    public String reportName;
    public ReportColumnType dimensionType;
    public ReportColumnType indicatorType;
    /**
     * Current limiting choice; a null value makes applyLimit skip trimming.
     */
    public ReportChartLimiting limiting;
    public ReportChartType chartType;
    public String title;
    public String subtitle;

    public ArrayList<ReportColumnType> dimensionColumns;
    public ArrayList<ReportColumnType> indicatorColumns;
    public ArrayList<ReportColumnType> sortColumns;
    public ArrayList<ReportChartLimiting> limitingOptions;
    /**
     * Chart entries; applyLimit replaces this list with a new trimmed one.
     */
    public ArrayList<ReportChartEntry> entries;
    /**
     * The declared type also accepts StringDimChartLimitingStrategy, which changes only how
     * entries are sorted.
     */
    public DefaultChartLimitingStrategy limitingStrategy;


    /**
     * The base class shows text2 as it is; subclasses may change the displayed text.
     */
    public String formatValue(ReportValue value) {
        return value.text2;
    }

    /**
     * Calls equals on dimensionType, so the dimension must be set first. Month and supplierName
     * are not in the list, so they return false.
     */
    public final boolean isTextDimension() {
        return dimensionType.equals(ReportColumnType.date) ||
                dimensionType.equals(ReportColumnType.itemName) ||
                dimensionType.equals(ReportColumnType.group) ||
                dimensionType.equals(ReportColumnType.comment) ||
                dimensionType.equals(ReportColumnType.customerName) ||
                dimensionType.equals(ReportColumnType.description) ||
                dimensionType.equals(ReportColumnType.measure) ||
                dimensionType.equals(ReportColumnType.expensesName) ||
                dimensionType.equals(ReportColumnType.userName) ||
                dimensionType.equals(ReportColumnType.customerSupplier);
    }

    public void fillLimitingOptions(String reportName) {
        // Clearing first stops options from an earlier report from being kept.
        limitingOptions.clear();
        switch (reportName) {
            case "CUSTOMERS_REPORT":
            case "PURCHASES_BY_ITEMS_REPORT":
            case "PAYMENTS_REPORT":
            case "SUPPLIERS_REPORT":
                // Example: CUSTOMERS_REPORT gives [bestTen, entireList], GAININGS_REPORT gives
                // [entireList], and any other name gives an empty list.
                limitingOptions.add(ReportChartLimiting.bestTen);
                // falls through: these reports also offer the entire list
            case "GAININGS_REPORT":
            case "MONTH_PAYMENTS_REPORT":
            case "DAYS_PAYMENTS_REPORT":
                limitingOptions.add(ReportChartLimiting.entireList);
                break;
            default:
                break;
        }
    }

    public void fillDimensionColumns(String reportName) {
        dimensionColumns.clear();
        // Stays null for names that are not listed, which leaves dimensionColumns empty.
        ReportColumnType selColType = null;
        switch (reportName) {
            case "TOVAR_DAYS_PAYMENTS_QUERY":
                selColType = ReportColumnType.date;
                break;
            case "TOVAR_MONTH_PAYMENTS_QUERY":
            case "TOVAR_GAININGS_QUERY":
                selColType = ReportColumnType.month;
                break;
            case "CUSTOMER_CONTRAS_MOVEMENTS_QUERY":
                selColType = ReportColumnType.customerName;
                break;
            case "CONTRACTOR_CUSTOMER_MOVEMENT_QUERY":
                selColType = ReportColumnType.supplierName;
                break;
            case "TOVAR_PAYMENTS_QUERY":
            case "PURCHASE_BY_ITEMS_QUERY":
                selColType = ReportColumnType.itemName;
                break;
        }
        // Each handled report gets exactly one dimension column.
        if (selColType != null) {
            dimensionColumns.add(selColType);
        }
    }


    /**
     * Indicator order is insertion order. The days and month queries hold the same eight
     * indicators, but expenses and netProfit are swapped between them.
     */
    public void fillIndicatorColumns(String reportName) {
        indicatorColumns.clear();
        switch (reportName) {
            case "TOVAR_DAYS_PAYMENTS_QUERY":
                indicatorColumns.add(ReportColumnType.quantity);
                indicatorColumns.add(ReportColumnType.amount);
                indicatorColumns.add(ReportColumnType.cost);
                indicatorColumns.add(ReportColumnType.profit);
                indicatorColumns.add(ReportColumnType.markUp);
                indicatorColumns.add(ReportColumnType.marginPerCent);
                indicatorColumns.add(ReportColumnType.netProfit);
                indicatorColumns.add(ReportColumnType.expenses);
                break;
            case "TOVAR_MONTH_PAYMENTS_QUERY":
                indicatorColumns.add(ReportColumnType.quantity);
                indicatorColumns.add(ReportColumnType.amount);
                indicatorColumns.add(ReportColumnType.cost);
                indicatorColumns.add(ReportColumnType.profit);
                indicatorColumns.add(ReportColumnType.markUp);
                indicatorColumns.add(ReportColumnType.marginPerCent);
                indicatorColumns.add(ReportColumnType.expenses);
                indicatorColumns.add(ReportColumnType.netProfit);
                break;
            case "CUSTOMER_CONTRAS_MOVEMENTS_QUERY":
                indicatorColumns.add(ReportColumnType.quantity);
                indicatorColumns.add(ReportColumnType.contractorAmount);
                indicatorColumns.add(ReportColumnType.cost);
                indicatorColumns.add(ReportColumnType.profit);
                indicatorColumns.add(ReportColumnType.marginPerCent);
                indicatorColumns.add(ReportColumnType.markUp);
                break;
            case "TOVAR_GAININGS_QUERY":
                // Only this report uses the profit-or-loss and stock-cost indicators.
                indicatorColumns.add(ReportColumnType.profitOrLoss);
                indicatorColumns.add(ReportColumnType.costOpening);
                indicatorColumns.add(ReportColumnType.totalPurchase);
                indicatorColumns.add(ReportColumnType.totalSales);
                indicatorColumns.add(ReportColumnType.costClosing);
                indicatorColumns.add(ReportColumnType.expenses);
                indicatorColumns.add(ReportColumnType.netProfit);
                break;
            case "TOVAR_PAYMENTS_QUERY":
            case "PURCHASE_BY_ITEMS_QUERY":
                indicatorColumns.add(ReportColumnType.quantity);
                indicatorColumns.add(ReportColumnType.amount);
                indicatorColumns.add(ReportColumnType.cost);
                indicatorColumns.add(ReportColumnType.profit);
                indicatorColumns.add(ReportColumnType.markUp);
                indicatorColumns.add(ReportColumnType.marginPerCent);
                break;
            case "CONTRACTOR_CUSTOMER_MOVEMENT_QUERY":
                // This report offers two indicators and no cost or profit measures.
                indicatorColumns.add(ReportColumnType.quantity);
                indicatorColumns.add(ReportColumnType.contractorAmount);
                break;
        }
    }

    // key of the stored dimension and indicator choices
    public String viewKey;
    // chart types offered, in the order their stored index refers to
    public ArrayList<ReportChartType> chartTypes = new ArrayList<>();
}
