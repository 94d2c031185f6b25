/*
 * Builds the SQL and column setup for a yearly sales report with one row per calendar month. A
 * twelve-row UNION ALL table supplies months 1 to 12. For each month, correlated subqueries sum
 * sold quantity, sales amount, cost and expenses, so a month with no documents still gives a row
 * of zeros. An outer select then derives gain, net profit and two percentage columns from those
 * sums. The SQL writes its column aliases as literal text, so each name constant and its alias in
 * getSql must be changed together.
 */
package com.renvotec.app.data.database.orm.reports.table;

import app.text.TextHelper;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.YearReportConditions;
import com.renvotec.app.data.models.reports.summary.ColumnValue;
import com.renvotec.app.data.models.reports.summary.ConstantValue;
import com.renvotec.app.data.models.reports.summary.Operation;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Works from YearReportConditions, whose getYearFilter supplies the year condition appended to
 * every dated subquery.
 */
public class TovarMonthPaymentsQuery extends ReportQuery<YearReportConditions> {
    /**
     * Tag returned by getQueryTag to identify this report.
     */
    public static final String TOVAR_MONTH_PAYMENTS_QUERY = "TOVAR_MONTH_PAYMENTS_QUERY";

    /**
     * Output column names used by the column, summary and formatting lists; each must equal the
     * alias written literally in getSql.
     */
    public static final String SALES_MONTH_QTY = "quantity";
    public static final String SALES_MONTH_PRICE = "price";
    public static final String SALES_MONTH_PRICE_IN = "price_in";
    public static final String SALES_MONTH_GAIN = "gain";
    public static final String SALES_MONTH_GAIN_PERCENT = "gain_percent";
    public static final String SALES_MONTH_RENT = "rent";
    public static final String SALES_MONTH_SUM_EXPENSE = "summa_expense";
    public static final String SALES_MONTH_NET_PROFIT = "net_profit";
    public static final String SALES_MONTH_MONTH = "month";

    public TovarMonthPaymentsQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        ArrayList<TableColumn> columns = new ArrayList<>();

        // Month is built directly and marked as the group column; its values are the integers 1 to
        // 12 from the month table.
        columns.add(TableColumn.newBuilder().setName(SALES_MONTH_MONTH).setReportColumnType(ReportColumnType.month)
                .setWidth(20).setIsGroupColumn(true).build());

        // The nested calls read from the inside out: each call takes the builder carrying the
        // previous name plus a column type and a width of 10, and its trailing argument names the
        // next column. This pairs quantity with quantity, price with amount, price_in with cost,
        // gain with profit, gain_percent with markUp, rent with marginPerCent, summa_expense with
        // expenses and net_profit with netProfit.
        TextHelper.addColumn(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TableColumn
                        .newBuilder().setName(SALES_MONTH_QTY), ReportColumnType.quantity, 10, columns, SALES_MONTH_PRICE),
                ReportColumnType.amount, 10, columns, SALES_MONTH_PRICE_IN),
                ReportColumnType.cost, 10, columns, SALES_MONTH_GAIN),
                ReportColumnType.profit, 10, columns, SALES_MONTH_GAIN_PERCENT),
                ReportColumnType.markUp, 10, columns, SALES_MONTH_RENT),
                ReportColumnType.marginPerCent, 10, columns, SALES_MONTH_SUM_EXPENSE),
                ReportColumnType.expenses, 10, columns, SALES_MONTH_NET_PROFIT),
                ReportColumnType.netProfit, 10, columns);

        return columns;
    }

    @Override
    public String getSql(YearReportConditions reportConditions) {
        // Read once and spliced into the store filter of every subquery when useStock() is true.
        int storeId = AppPrefs.getSelectedStore().d();
        String selectConcatColumns = getSelectConcatColumns();
        // With no configured select columns the outer query falls back to *.
        boolean hasSelectColumns = selectConcatColumns != null && !TextUtils.isEmpty(selectConcatColumns);

        StringBuilder builder = new StringBuilder("SELECT ");
        // In the outer derived columns, gain is price minus price_in and net_profit also subtracts
        // summa_expense. Both percentages return 0 when their divisor is 0 instead of dividing.
        // For price 200.0, price_in 150.0 and expenses 20.0, gain is 50, net_profit 30,
        // gain_percent 50/150*100 ≈ 33.3 and rent 50/200*100 = 25.
        TextHelper.appendField(builder, hasSelectColumns ? selectConcatColumns : "*",
                " FROM (  SELECT quantity,       price,       price_in,       month,       (price - price_in) gain,       (price - price_in - summa_expense) net_profit,       summa_expense,       (case when price_in = 0 then 0 else ((price - price_in) / price_in * 100) end) gain_percent,       (case when price = 0 then 0 else (price - price_in) / price * 100 end) rent FROM (SELECT monthes.month,\n" +
                        "    IFNULL((SELECT sum(",
                "dl.decimal_quantity", ") ");
        // Each of the four sums is its own correlated subquery tied to monthes.month, so the store
        // filter has to be repeated inside each one. IFNULL turns the NULL that sum gives for a
        // month without rows into 0. Cost takes the line's price_in, or the item's price_in when
        // the line value is NULL or 0. Expenses are matched by the month of expense_date, the year
        // filter and, with stock, expense_store_id.
        String sql = TextHelper.appendTwo(builder.append(getTableJoin(reportConditions))
                .append(useStock() ? TextHelper.concatInt(storeId, " AND doc.doc_store_id = ") : "")
                .append("), 0) quantity,\n" +
                        "    IFNULL((SELECT sum(")
                .append(CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity")).append(") ")
                .append(getTableJoin(reportConditions))
                .append(useStock() ? TextHelper.concatInt(storeId, " AND doc.doc_store_id = ") : "")
                .append("), 0) price,\n" +
                        "    IFNULL((SELECT sum(")
                .append(CommonUtils.roundQuantityColumn("(case when (IFNULL(dl.price_in, 0)) = 0 then tv.price_in else dl.price_in end) * dl.decimal_quantity "))
                .append(") ")
                .append(getTableJoin(reportConditions))
                .append(useStock() ? TextHelper.concatInt(storeId, " AND doc.doc_store_id = ") : "")
                .append("), 0) price_in,\n" +
                        "    IFNULL((SELECT sum(").append(CommonUtils.roundQuantityColumn("expense_summa"))
                .append(")\n           FROM expenses              WHERE round((strftime('%m', expense_date))) = monthes.month AND\n")
                .append(reportConditions.getYearFilter("expense_date")),
                useStock() ? TextHelper.concatInt(storeId, " AND expense_store_id = ") : "",
                "    ), 0) summa_expense\n" +
                        "  FROM (\n" +
                        "           SELECT 1 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 2 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 3 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 4 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 5 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 6 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 7 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 8 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 9 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 10 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 11 month\n" +
                        "           UNION ALL\n" +
                        "           SELECT 12 month\n" +
                        "       )\n" +
                        "       monthes\n)\n" +
                        "ORDER BY month)");

        return sql;
    }

    /**
     * Shared FROM and WHERE tail for the quantity, amount and cost subqueries: documents of type 2
     * joined to their lines and items, limited to the outer month, the year filter and the
     * stock-state clause.
     */
    private String getTableJoin(YearReportConditions reportConditions) {
        // strftime('%m', ...) yields zero-padded text such as '03'; round turns it into a number
        // so it matches month 3 from the month table.
        String tableJoin = "             FROM documents doc\n" +
                "             JOIN doc_lines dl\n" +
                "               ON (doc._id = dl.doc_id)\n" +
                "             JOIN tovars tv\n" +
                "               ON (tv._id = dl.tovar_id)\n" +
                "            WHERE doc.doc_type =  2               AND round((strftime('%m', doc.doc_date))) = monthes.month AND\n" +
                reportConditions.getYearFilter("doc.doc_date") +
                docStockStateClause();
        return tableJoin;
    }

    @Override
    public String getSummaryCaptionColumn() {
        return SALES_MONTH_MONTH;
    }

    @Override
    public SummaryColumn[] getSummaryColumns() {
        // One entry per numeric column. The first six carry no items; gain_percent and rent get
        // expressions.
        SummaryColumn[] summaryColumns = new SummaryColumn[8];

        SummaryColumn summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = SALES_MONTH_QTY;
        summaryColumns[0] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = SALES_MONTH_PRICE;
        summaryColumns[1] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = SALES_MONTH_PRICE_IN;
        summaryColumns[2] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = SALES_MONTH_GAIN;
        summaryColumns[3] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = SALES_MONTH_SUM_EXPENSE;
        summaryColumns[4] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = SALES_MONTH_NET_PROFIT;
        summaryColumns[5] = summaryColumn;

        // The summary gain_percent is recomputed from the summary gain and price_in, following the
        // same gain-over-cost shape as the SQL column, because per-month percentages cannot be
        // added up.
        summaryColumn = SummaryColumn.newBuilder()
                .addItem(new ColumnValue(SALES_MONTH_GAIN))
                .addItem(new Operation("/"))
                .addItem(new ColumnValue(SALES_MONTH_PRICE_IN))
                .addItem(new Operation("*"))
                .addItem(new ConstantValue())
                .build();
        summaryColumn.name = SALES_MONTH_GAIN_PERCENT;
        summaryColumns[6] = summaryColumn;

        // Rent likewise divides the summary gain by the summary price.
        summaryColumn = SummaryColumn.newBuilder()
                .addItem(new ColumnValue(SALES_MONTH_GAIN))
                .addItem(new Operation("/"))
                .addItem(new ColumnValue(SALES_MONTH_PRICE))
                .addItem(new Operation("*"))
                .addItem(new ConstantValue())
                .build();
        summaryColumn.name = SALES_MONTH_RENT;
        summaryColumns[7] = summaryColumn;

        return summaryColumns;
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        // Lists only money amounts; quantity and both percentages are left out.
        return new String[]{SALES_MONTH_PRICE, SALES_MONTH_PRICE_IN, SALES_MONTH_GAIN, SALES_MONTH_SUM_EXPENSE, SALES_MONTH_NET_PROFIT};
    }

    @Override
    public String[] getDecimalCountColumnsNames() {
        return new String[]{SALES_MONTH_QTY};
    }

    @Override
    public String[] getNumberColumnsNames() {
        // Every column except month is numeric.
        return new String[]{SALES_MONTH_QTY, SALES_MONTH_PRICE, SALES_MONTH_PRICE_IN,
        SALES_MONTH_GAIN, SALES_MONTH_GAIN_PERCENT, SALES_MONTH_RENT,
        SALES_MONTH_SUM_EXPENSE, SALES_MONTH_NET_PROFIT};
    }

    @Override
    public String getQueryTag() {
        return TOVAR_MONTH_PAYMENTS_QUERY;
    }
}
