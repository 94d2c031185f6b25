/*
 * Builds the SQLite text for a per-day report over type 2 documents. A recursive date table
 * produces one row per calendar day, and for each day correlated subqueries sum quantity, sales
 * amount, cost and expenses; an outer select turns these into gain, net profit, markup and margin.
 * getSql is the entry point: it uses getDateRangeTable, which picks a fixed period or the all-time
 * bounds from startDateQuery and dateDiffQuery, and getTableJoin for each day's subqueries. The
 * remaining overrides tell the report layer how to format, total and lay out the result columns,
 * and useStock() decides whether the selected store filters the data.
 */
package com.renvotec.app.data.database.orm.reports.table;

import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.models.reports.summary.ColumnValue;
import com.renvotec.app.data.models.reports.summary.ConstantValue;
import com.renvotec.app.data.models.reports.summary.Operation;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TovarDaysPaymentsQuery extends ReportQuery<PeriodReportConditions> {
    /**
     * Result column aliases. gain, net_profit, gain_percent and rent are also written literally
     * inside getSql, so each of those constants and its SQL text must be changed together.
     */
    public static final String SALES_DATE_QTY = "quantity";
    public static final String SALES_DATE_PRICE = "price";
    public static final String SALES_DATE_PRICE_IN = "price_in";
    public static final String SALES_DATE_SUM_EXPENSE = "summa_expense";
    public static final String SALES_DATE_NET_PROFIT = "net_profit";
    public static final String SALES_DATE_DOC_DATE = "doc_date";
    public static final String SALES_DATE_GAIN = "gain";
    public static final String SALES_DATE_GAIN_PERCENT = "gain_percent";
    public static final String SALES_DATE_RENT = "rent";

    public static final String TOVAR_DAYS_PAYMENTS_QUERY = "TOVAR_DAYS_PAYMENTS_QUERY";

    public TovarDaysPaymentsQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    /**
     * Shared FROM/WHERE tail for each per-day subquery, over type 2 documents dated exactly
     * docDate. docDate is an SQL expression such as dates.doc_date, not a quoted literal.
     * docStockStateClause() is appended last, so callers add further conditions starting with AND.
     */
    private String getTableJoin(String docDate) {
        return "             FROM documents doc\n"
                + "             JOIN doc_lines dl\n"
                + "               ON (doc._id = dl.doc_id)\n"
                + "             JOIN tovars tv\n"
                + "               ON (tv._id = dl.tovar_id)\n"
                + "            WHERE doc.doc_type =  2               AND doc.doc_date = " + docDate
                + docStockStateClause();
    }

    @Override
    public String getQueryTag() {
        return TOVAR_DAYS_PAYMENTS_QUERY;
    }

    @Override
    public String getSummaryCaptionColumn() {
        return SALES_DATE_DOC_DATE;
    }

    /**
     * The six plain totals are named directly on built objects. gain_percent and rent are
     * described as formulas over other summary columns: gain / price_in * constant and gain /
     * price * constant. Each formula is built from ColumnValue, Operation and ConstantValue items
     * in that order.
     */
    @Override
    public SummaryColumn[] getSummaryColumns() {
        SummaryColumn quantityColumn = SummaryColumn.newBuilder().build();
        quantityColumn.name = SALES_DATE_QTY;
        SummaryColumn priceColumn = SummaryColumn.newBuilder().build();
        priceColumn.name = SALES_DATE_PRICE;
        SummaryColumn priceInColumn = SummaryColumn.newBuilder().build();
        priceInColumn.name = SALES_DATE_PRICE_IN;
        SummaryColumn gainColumn = SummaryColumn.newBuilder().build();
        gainColumn.name = SALES_DATE_GAIN;
        SummaryColumn expenseColumn = SummaryColumn.newBuilder().build();
        expenseColumn.name = SALES_DATE_SUM_EXPENSE;
        SummaryColumn netProfitColumn = SummaryColumn.newBuilder().build();
        netProfitColumn.name = SALES_DATE_NET_PROFIT;

        // gain_percent = gain / price_in * constant
        SummaryColumn.Builder gainPercentBuilder = SummaryColumn.newBuilder();
        gainPercentBuilder.build().name = SALES_DATE_GAIN_PERCENT;
        gainPercentBuilder.addItem(new ColumnValue(SALES_DATE_GAIN));
        gainPercentBuilder.addItem(new Operation("/"));
        gainPercentBuilder.addItem(new ColumnValue(SALES_DATE_PRICE_IN));
        gainPercentBuilder.addItem(new Operation("*"));
        gainPercentBuilder.addItem(new ConstantValue());

        // rent = gain / price * constant
        SummaryColumn.Builder rentBuilder = SummaryColumn.newBuilder();
        rentBuilder.build().name = SALES_DATE_RENT;
        rentBuilder.addItem(new ColumnValue(SALES_DATE_GAIN));
        rentBuilder.addItem(new Operation("/"));
        rentBuilder.addItem(new ColumnValue(SALES_DATE_PRICE));
        rentBuilder.addItem(new Operation("*"));
        rentBuilder.addItem(new ConstantValue());

        return new SummaryColumn[]{
                quantityColumn,
                priceColumn,
                priceInColumn,
                gainColumn,
                expenseColumn,
                netProfitColumn,
                gainPercentBuilder.build(),
                rentBuilder.build()
        };
    }

    /**
     * Money columns only. gain_percent and rent are numeric but not currency, and quantity gets
     * its own decimal formatting through getDecimalCountColumnsNames.
     */
    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{
                SALES_DATE_PRICE,
                SALES_DATE_PRICE_IN,
                SALES_DATE_GAIN,
                SALES_DATE_SUM_EXPENSE,
                SALES_DATE_NET_PROFIT};
    }

    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{
                SALES_DATE_QTY,
                SALES_DATE_PRICE,
                SALES_DATE_PRICE_IN,
                SALES_DATE_GAIN,
                SALES_DATE_GAIN_PERCENT,
                SALES_DATE_RENT,
                SALES_DATE_SUM_EXPENSE,
                SALES_DATE_NET_PROFIT
        };
    }

    @Override
    public String[] getDecimalCountColumnsNames() {
        return new String[]{
                SALES_DATE_QTY
        };
    }

    @Override
    public String[] getDateColumnsNames() {
        return new String[]{
                SALES_DATE_DOC_DATE
        };
    }

    /**
     * Returns a recursive CTE that lists each day of the report period as doc_date text. For a
     * fixed period, the anchor is the ISO start date and LIMIT caps the rows at daysDiff. For
     * allTime, the anchor is the first type 2 document date and dateDiffQuery ends the recursion
     * at the last one.
     */
    private String getDateRangeTable(PeriodReportConditions conditions) {
        // -1 only marks the allTime case. It is logged, but the SQL does not use it then.
        long daysDiff = -1;
        Date dateStart = conditions.startDate;
        Date dateEnd = conditions.endDate;
        if (!conditions.allTime) {

            Calendar start = Calendar.getInstance();
            start.setTime(dateStart);
            Calendar end = Calendar.getInstance();
            end.setTime(dateEnd);
            // Copying the start's time of day onto the end makes the loop below count calendar
            // days, whatever clock times the two dates carry.
            end.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY));
            end.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
            end.set(Calendar.SECOND, start.get(Calendar.SECOND));
            end.set(Calendar.MILLISECOND, start.get(Calendar.MILLISECOND));

            // number of days in the period, both ends included
            daysDiff = 1;
            while (start.before(end)) {
                start.add(Calendar.DATE, 1);
                daysDiff++;
            }
        }
        Log.d("days_diff", "daysDiff = " + daysDiff);

        // Each recursive step adds one day with date(doc_date, '+1 day'). LIMIT counts all rows
        // including the anchor, so exactly daysDiff dates come out.
        return "WITH RECURSIVE dates (\n" +
                "    " + SALES_DATE_DOC_DATE + "\n" +
                ")\n" +
                "AS (\n" +
                (!conditions.allTime ? "SELECT '" + ConvertUtils.formatIsoDate(dateStart) + "' AS " + SALES_DATE_DOC_DATE + "\n" : startDateQuery()) +
                "    UNION ALL\n" +
                "    SELECT date(doc_date, '+1 day') \n" +
                "    FROM dates\n" +
                (!conditions.allTime ? " LIMIT " + daysDiff + " " : dateDiffQuery()) +
                "\n)\n" +
                "SELECT " + SALES_DATE_DOC_DATE + "\n" +
                "  FROM dates";
    }

    /**
     * The inner select gives one row per day with the four sums, and IFNULL turns days without
     * documents or expenses into zeros, so every day still appears. The middle select derives gain
     * = price - price_in, net_profit = gain - summa_expense, gain_percent = gain / price_in * 100
     * and rent = gain / price * 100, giving 0 when the divisor is 0. The outer select returns
     * either every column or the user's list from getSelectConcatColumns.
     */
    @Override
    public String getSql(PeriodReportConditions conditions) {
        int storeId = AppPrefs.getSelectedStore().getValue();
        String customColumns = getSelectConcatColumns();
        boolean userColumns = !TextUtils.isEmpty(customColumns);
        // Line cost uses dl.price_in, falling back to tv.price_in when the line value is null or
        // 0. Amounts pass through CommonUtils.roundQuantityColumn before summing. The store
        // condition is added to every subquery only when useStock() is true.
        return "SELECT " +
                (!userColumns ? "*" : customColumns) +
                " FROM (" +
                "  SELECT quantity, " +
                "      price, " +
                "      price_in, " +
                "      doc_date, " +
                "      (price - price_in) gain, " +
                "      (price - price_in - summa_expense) net_profit, " +
                "      summa_expense, " +
                "      (case when price_in = 0 then 0 " +
                "else ((price - price_in) / price_in * 100) end)" +
                " gain_percent, " +
                "      (case when price = 0 then 0 " +
                "else (price - price_in) / price * 100 end)" +
                " rent" +
                " FROM " +
                "(SELECT dates." + SALES_DATE_DOC_DATE + ",\n" +
                "    IFNULL((SELECT sum(" +
                "dl.decimal_quantity" + ") " + getTableJoin("dates." + SALES_DATE_DOC_DATE) +
                (useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "), 0) " + SALES_DATE_QTY + ",\n" +
                "    IFNULL((SELECT sum(" + CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity") + ") " + getTableJoin("dates." + SALES_DATE_DOC_DATE) +
                (useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "), 0) " + SALES_DATE_PRICE + ",\n" +
                "    IFNULL((SELECT sum(" + CommonUtils.roundQuantityColumn("(case when (IFNULL(dl.price_in, 0)) = 0" +
                " then tv.price_in else dl.price_in end) * dl.decimal_quantity") + ") " + getTableJoin("dates." + SALES_DATE_DOC_DATE) +
                (useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "), 0) " + SALES_DATE_PRICE_IN + ",\n" +
                "    IFNULL((SELECT sum(" + CommonUtils.roundQuantityColumn("expense_summa") + ")\n" +
                "           FROM expenses              WHERE expense_date = dates." + SALES_DATE_DOC_DATE + " \n" +
                (useStock() ? " AND expense_store_id = " + storeId : "") +
                "    ), 0) " + SALES_DATE_SUM_EXPENSE + "\n" +
                "  FROM (\n" +
                getDateRangeTable(conditions) +
                "       ) as dates\n" +
                ")\n" +
                "ORDER BY " + SALES_DATE_DOC_DATE +
                ")";
    }

    /**
     * doc_date is the group column, with width 20; the other columns have width 10.
     */
    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> columns = new ArrayList<>();
        columns.add(TableColumn.newBuilder().setName(SALES_DATE_DOC_DATE).setReportColumnType(ReportColumnType.date).setWidth(20).setIsGroupColumn(true).build());
        columns.add(TableColumn.newBuilder().setName(SALES_DATE_QTY).setReportColumnType(ReportColumnType.quantity).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(SALES_DATE_PRICE).setReportColumnType(ReportColumnType.amount).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(SALES_DATE_PRICE_IN).setReportColumnType(ReportColumnType.cost).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(SALES_DATE_GAIN).setReportColumnType(ReportColumnType.profit).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(SALES_DATE_GAIN_PERCENT).setReportColumnType(ReportColumnType.markUp).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(SALES_DATE_RENT).setReportColumnType(ReportColumnType.marginPerCent).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(SALES_DATE_SUM_EXPENSE).setReportColumnType(ReportColumnType.expenses).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(SALES_DATE_NET_PROFIT).setReportColumnType(ReportColumnType.netProfit).setWidth(10).build());
        return columns;
    }

    /**
     * Anchor row for the all-time date table: the earliest doc_date among type 2 documents,
     * restricted to the selected store when useStock() is true.
     */
    public String startDateQuery() {
        return " SELECT MIN(doc_date) AS " + SALES_DATE_DOC_DATE + " FROM documents doc " +
                "WHERE doc_type = 2 " +
                docStockStateClause() +
                (useStock() ? " AND doc.doc_store_id = " + AppPrefs.getSelectedStore().getValue() : "");
    }

    /**
     * Recursion bound for the all-time date table. A step is kept only while the next day is
     * before the day after the latest type 2 document, so the last generated date is that
     * document's day. STRFTIME drops any time part of MAX(doc_date) first.
     */
    public String dateDiffQuery() {
        return " WHERE date(doc_date, '+1 day') < (" +
                "\n        SELECT DATE(STRFTIME('%Y-%m-%d', MAX(doc_date)), '+1 day')\n" +
                "        FROM documents doc" +
                "\n            WHERE doc_type = 2 " +
                (useStock() ? " AND doc.doc_store_id = " + AppPrefs.getSelectedStore().getValue() : "") +
                " " + docStockStateClause() +
                ")     ";
    }
}
