/*
 * Builds the SQLite text for a yearly report with one row per month: opening and closing stock
 * value, incoming amount from type 1 documents, outgoing amount from type 2 documents, expenses,
 * and the derived gainings and net profit. getSql drives it. getMonthsSql supplies a month table
 * with first and last dates. getSummaInOutQuery and getInventQuantityQuery add subqueries that
 * read monthes.first_date and monthes.last_date, so their text only works inside that FROM. Stock
 * values combine document lines with inventory rows from backup_tovars, and useStock() decides
 * whether the selected store filters every subquery.
 */
package com.renvotec.app.data.database.orm.reports.table;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.YearReportConditions;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//Выручка по месяцам
public class TovarGainingsQuery extends ReportQuery<YearReportConditions> {

    public static final String TOVAR_GAININGS_QUERY = "TOVAR_GAININGS_QUERY";

    /**
     * getSql also spells summa_in_ost, summa_out_ost, gainings, month and net_profit literally, so
     * changing one of these constants means changing its SQL text as well.
     */
    public static final String PROFIT_LOSE_MONTH = "month";
    public static final String PROFIT_LOSE_SUM_IN_OST = "summa_in_ost";
    public static final String PROFIT_LOSE_SUM_IN = "summa_in";
    public static final String PROFIT_LOSE_SUM_OUT = "summa_out";
    public static final String PROFIT_LOSE_SUM_OUT_OST = "summa_out_ost";
    public static final String PROFIT_LOSE_GAININGS = "gainings";
    public static final String PROFIT_LOSE_SUM_EXPENSE = "summa_expense";
    public static final String PROFIT_LOSE_NET_PROFIT = "net_profit";

    public TovarGainingsQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    /**
     * Joins documents to their lines as dl. Callers append the tovars join and their own WHERE.
     */
    public String getTableJoin() {
        return "             FROM documents doc\n"
                + "             JOIN doc_lines dl\n"
                + "               ON (doc._id = dl.doc_id)\n";
    }

    /**
     * Like getTableJoin, but over backup_tovars rows (bp), which supply the inventory amounts and
     * quantities.
     */
    private String getBackupJoin() {
        return "             FROM documents doc\n"
                + "             JOIN backup_tovars bp\n"
                + "                 ON (doc._id = bp.doc_id)\n";
    }

    /**
     * Returns a UNION ALL of literal rows (month, first_date, last_date) for the given year. A
     * past year gets 12 months, and the current year only months up to today's. A future year gets
     * a single row of -1 values, which getSql's monthes.month >= 0 filter removes, so the report
     * comes out empty.
     */
    private String getMonthsSql(int year) {
        String result = "";
        Calendar cal = Calendar.getInstance();
        int months;
        if (year == cal.get(Calendar.YEAR)) {
            months = cal.get(Calendar.MONTH) + 1;
        } else if (year > cal.get(Calendar.YEAR)) {
            return "SELECT -1 " + PROFIT_LOSE_MONTH + ", -1 first_date, -1 last_date";
        } else {
            months = 12;
        }
        int monthDaysCount;
        for (int i = 1; i <= months; i++) {
            // The day is set to 1 before the month, so that a current day such as 31 cannot roll
            // the calendar into the next month when a shorter month is set. Otherwise
            // getActualMaximum would report the wrong month's length.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, i - 1);
            cal.set(Calendar.YEAR, year);
            // Months below 10 get a leading zero, so date() receives YYYY-MM-DD; the last day is
            // always 28 or more, so it needs no padding. Example: February of a non-leap year
            // yields date('YYYY-02-01') and date('YYYY-02-28').
            String firstDate = new StringBuilder(" date('").append(year).append("-")
                    .append(i < 10 ? "0" + i : i)
                    .append("-01')")
                    .toString();
            monthDaysCount = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            result = result.concat("           SELECT " + i + " " + PROFIT_LOSE_MONTH +
                    ", " + firstDate + " first_date, " +
                    new StringBuilder(" date('").append(year).append("-")
                            .append(i < 10 ? "0" + i : i)
                            .append("-")
                            .append(monthDaysCount)
                            .append("')")
                            .toString() + " last_date")
                    .concat("\n");
            // UNION ALL goes only between rows, so the final month closes the list.
            if (i < months) {
                result = result.concat("           UNION ALL\n");
            }
        }
        return result;
    }

    @Override
    public String getQueryTag() {
        return TOVAR_GAININGS_QUERY;
    }

    @Override
    public String getSummaryCaptionColumn() {
        return PROFIT_LOSE_MONTH;
    }

    /**
     * Only the flow columns are totalled; opening and closing stock values stay out of the summary
     * row.
     */
    @Override
    public SummaryColumn[] getSummaryColumns() {
        SummaryColumn sumInColumn = SummaryColumn.newBuilder().build();
        sumInColumn.name = PROFIT_LOSE_SUM_IN;
        SummaryColumn sumOutColumn = SummaryColumn.newBuilder().build();
        sumOutColumn.name = PROFIT_LOSE_SUM_OUT;
        SummaryColumn gainingsColumn = SummaryColumn.newBuilder().build();
        gainingsColumn.name = PROFIT_LOSE_GAININGS;
        SummaryColumn expenseColumn = SummaryColumn.newBuilder().build();
        expenseColumn.name = PROFIT_LOSE_SUM_EXPENSE;
        SummaryColumn netProfitColumn = SummaryColumn.newBuilder().build();
        netProfitColumn.name = PROFIT_LOSE_NET_PROFIT;
        return new SummaryColumn[]{
                sumInColumn,
                sumOutColumn,
                gainingsColumn,
                expenseColumn,
                netProfitColumn
        };
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{
                PROFIT_LOSE_SUM_IN_OST,
                PROFIT_LOSE_SUM_IN,
                PROFIT_LOSE_SUM_OUT,
                PROFIT_LOSE_SUM_OUT_OST,
                PROFIT_LOSE_GAININGS,
                PROFIT_LOSE_SUM_EXPENSE,
                PROFIT_LOSE_NET_PROFIT};
    }

    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{
                PROFIT_LOSE_SUM_IN_OST,
                PROFIT_LOSE_SUM_IN,
                PROFIT_LOSE_SUM_OUT,
                PROFIT_LOSE_SUM_OUT_OST,
                PROFIT_LOSE_GAININGS,
                PROFIT_LOSE_SUM_EXPENSE,
                PROFIT_LOSE_NET_PROFIT
        };
    }

    /**
     * Produces four columns from backup_tovars rows: value and quantity for documents dated before
     * the month's first day (opening), and up to and including its last day (closing). Value is
     * store_quantity times the negated price_in, using tovars.price_in when the row's own price_in
     * is null or 0. Each column ends with a comma because getSql places this text between other
     * select columns, and getSql adds these results to the document-based balances.
     */
    public String getInventQuantityQuery(int storeId) {
        // выручка: сумма инвентаризации, quantity за предыдущие месяцы
        StringBuilder query = new StringBuilder();
        query.append("    IFNULL((SELECT sum(");
        query.append(CommonUtils.roundQuantityColumn("(case when (IFNULL(bp.price_in, 0)) = 0" +
                " then -tv.price_in else -bp.price_in end) *" +
                " bp.store_quantity"));
        query.append(")\n");
        query.append(getBackupJoin());
        query.append("             JOIN tovars tv\n" +
                "               ON (bp.tovar_id = tv._id) \n" +
                "            WHERE  doc.doc_date < monthes.first_date\n");
        query.append(docStockStateClause());
        query.append((useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "    ), 0) summa_invent_in_ost,\n");

        // Opening inventory quantity. getSql keeps the opening value only when this plus
        // quantity_in_ost is positive.
        query.append("    IFNULL((SELECT sum(" + "bp.store_quantity" + ")\n");
        query.append(getBackupJoin());
        query.append("             JOIN tovars tv\n" +
                "               ON (bp.tovar_id = tv._id) \n" +
                "            WHERE  doc.doc_date < monthes.first_date\n");
        query.append(docStockStateClause());
        query.append((useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "    ), 0) quantity_invent_in_ost,\n");

        query.append("    IFNULL((SELECT sum(");
        query.append(CommonUtils.roundQuantityColumn("(case when (IFNULL(bp.price_in, 0)) = 0" +
                " then -tv.price_in else -bp.price_in end) *" +
                " bp.store_quantity"));
        query.append(")\n");
        query.append(getBackupJoin());
        query.append("             JOIN tovars tv\n" +
                "               ON (bp.tovar_id = tv._id) \n" +
                "            WHERE  doc.doc_date <= monthes.last_date\n");
        query.append(docStockStateClause());
        query.append((useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "    ), 0) summa_invent_out_ost,\n");

        query.append("    IFNULL((SELECT sum(" + "bp.store_quantity" + ")\n");
        query.append(getBackupJoin());
        query.append("             JOIN tovars tv\n" +
                "               ON (bp.tovar_id = tv._id) \n" +
                "            WHERE  doc.doc_date <= monthes.last_date\n");
        query.append(docStockStateClause());
        query.append((useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "    ), 0) quantity_invent_out_ost,\n");
        return query.toString();
    }

    /**
     * Opening and closing stock from document lines, as value and quantity. Each line is signed +1
     * for types 1 and 0, -1 for type 2 and 0 otherwise. Value uses dl.price for type 1 and
     * dl.price_in for other types, falling back to tovars.price_in when that is null or 0.
     * Example: 5 units on a type 1 line at price 10 and 2 units on a type 2 line at price_in 10
     * give quantity 3 and value 30, before roundQuantityColumn.
     */
    public String getSummaInOutQuery(int storeId) {
        // выручка: сумма quantity за предыдущие месяцы
        StringBuilder query = new StringBuilder();
        query.append("    IFNULL((SELECT sum(");
        query.append(CommonUtils.roundQuantityColumn("((case when IFNULL((case when doc.doc_type = 1 " +
                "then dl.price else dl.price_in end), 0) = 0 " +
                "then tv.price_in else (case when doc.doc_type = 1 then dl.price else dl.price_in end) end) * " +
                "(case when doc.doc_type in (1,0) then 1 when doc.doc_type = 2 then -1 else 0 end) * dl.decimal_quantity)"));
        query.append(")\n");
        query.append(getTableJoin());
        query.append("             JOIN tovars tv\n" +
                "               ON (dl.tovar_id = tv._id) \n" +
                "            WHERE  doc.doc_date < monthes.first_date\n");
        query.append(docStockStateClause());
        query.append((useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "    ), 0) " + PROFIT_LOSE_SUM_IN_OST + ",\n");

        // Opening quantity uses the same sign rule without any price.
        query.append("    IFNULL((SELECT sum(");
        query.append("( (case when doc.doc_type in (1,0) " +
                "then 1 when doc.doc_type = 2 then -1 else 0 end) * dl.decimal_quantity)");
        query.append(")\n");
        query.append(getTableJoin());
        query.append("             JOIN tovars tv\n" +
                "               ON (dl.tovar_id = tv._id) \n" +
                "            WHERE  doc.doc_date < monthes.first_date\n");
        query.append(docStockStateClause());
        query.append((useStock() ? " AND doc.doc_store_id = " + storeId : "") + "    ");
        query.append("), 0) quantity_in_ost,\n");

        // Closing balances use <= last_date, so they include the month's last day; the opening
        // balances use a strict < first_date.
        query.append("    IFNULL((SELECT sum(");
        query.append(CommonUtils.roundQuantityColumn("((case when IFNULL((case when doc.doc_type = 1 " +
                "then dl.price else dl.price_in end), 0) = 0 " +
                "then tv.price_in else (case when doc.doc_type = 1 then dl.price else dl.price_in end) end) * " +
                "(case when doc.doc_type in (1,0) then 1 when doc.doc_type = 2 then -1 else 0 end) * dl.decimal_quantity)"));
        query.append(")\n");
        query.append(getTableJoin());
        query.append("             JOIN tovars tv\n" +
                "               ON (dl.tovar_id = tv._id) \n" +
                "            WHERE  doc.doc_date <= monthes.last_date\n");
        query.append(docStockStateClause());
        query.append((useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "    ), 0) " + PROFIT_LOSE_SUM_OUT_OST + ",\n");

        query.append("    IFNULL((SELECT sum(");
        query.append("( (case when doc.doc_type in (1,0) " +
                "then 1 when doc.doc_type = 2 then -1 else 0 end) * dl.decimal_quantity)");
        query.append(")\n");
        query.append(getTableJoin());
        query.append("             JOIN tovars tv\n" +
                "               ON (dl.tovar_id = tv._id) \n" +
                "            WHERE  doc.doc_date <= monthes.last_date\n");
        query.append(docStockStateClause());
        query.append((useStock() ? " AND doc.doc_store_id = " + storeId : "") + "    ");
        query.append("), 0) quantity_out_ost,\n");
        return query.toString();
    }

    /**
     * The innermost select takes one row per month and computes each amount with correlated
     * subqueries. The next level sets the opening and closing values to 0 unless the combined
     * document and inventory quantity is positive. It also derives gainings = summa_out - summa_in
     * and net_profit = gainings - summa_expense; for example, summa_in 400, summa_out 650 and
     * summa_expense 100 give gainings 250 and net_profit 150. The outer select returns every
     * column or the user's list from getSelectConcatColumns.
     */
    @Override
    public String getSql(YearReportConditions conditions) {
        int storeId = AppPrefs.getSelectedStore().getValue();
        String customColumns = getSelectConcatColumns();
        boolean userColumns = !TextUtils.isEmpty(customColumns);
        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        query.append((!userColumns ? "*" : customColumns));
        query.append(" FROM (  SELECT ");
        query.append(" (case when quantity_in_ost + quantity_invent_in_ost > 0 then " +
                "summa_in_ost + summa_invent_in_ost else 0 end) summa_in_ost,\n");
        query.append("       summa_in,\n");
        query.append("       summa_out,\n");
        query.append("       (case when quantity_out_ost + quantity_invent_out_ost > 0" +
                " then summa_out_ost + summa_invent_out_ost " +
                "else 0 end) summa_out_ost,\n");
        query.append("       (summa_out - summa_in) gainings,\n");
        query.append("       month,\n");
        query.append("       summa_expense,\n");
        query.append("       (summa_out - summa_in - summa_expense) net_profit\n");
        query.append("FROM (       \n" +
                "SELECT monthes.month,\n");
        // Every fragment added here ends with a comma. The expense column has none, so it must
        // stay last before FROM.
        query.append(getSummaInOutQuery(storeId));
        // summa_in is the value of type 1 lines in this month: dl.price, or tovars.price_in when
        // that is null or 0, times quantity, without any sign.
        query.append("    IFNULL((SELECT sum(");
        query.append(CommonUtils.roundQuantityColumn("((case when IFNULL((case when doc.doc_type = 1 " +
                "then dl.price else dl.price_in end), 0) = 0 " +
                "then tv.price_in else (case when doc.doc_type = 1 then dl.price else dl.price_in end) end) " +
                "   ) * dl.decimal_quantity"));
        query.append(")\n");
        query.append(getTableJoin());
        // strftime('%m') yields text such as '03', and round makes it numeric so it matches the
        // integer month. getYearFilter's output follows directly after AND, so it must be a
        // complete condition.
        query.append("             JOIN tovars tv\n" +
                "               ON (dl.tovar_id = tv._id) \n" +
                "            WHERE  round((strftime('%m', doc.doc_date))) = monthes.month AND\n");
        query.append(conditions.getYearFilter("doc.doc_date"));
        query.append(docStockStateClause());
        query.append("               AND doc.doc_type in (1)");
        query.append((useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "    ), 0) " + PROFIT_LOSE_SUM_IN + ",\n");

        // summa_out takes type 2 lines at their own price, with no fallback to tovars.
        query.append("    IFNULL((SELECT sum(");
        query.append(CommonUtils.roundQuantityColumn("dl.price     * dl.decimal_quantity"));
        query.append(")\n");
        query.append(getTableJoin());
        query.append("             JOIN tovars tv\n" +
                "               ON (dl.tovar_id = tv._id) \n" +
                "            WHERE  round((strftime('%m', doc.doc_date))) = monthes.month AND\n");
        query.append(conditions.getYearFilter("doc.doc_date"));
        query.append(docStockStateClause());
        query.append("               AND doc.doc_type = 2 \n");
        query.append((useStock() ? " AND doc.doc_store_id = " + storeId : "") +
                "    ), 0) " + PROFIT_LOSE_SUM_OUT + ",\n");
        // The inventory opening and closing columns sit between summa_out and the expense column.
        query.append(getInventQuantityQuery(storeId));

        // summa_expense matches expenses by month number and the year filter on expense_date, and
        // by store when useStock() is true.
        query.append("    IFNULL((SELECT sum(");
        query.append(CommonUtils.roundQuantityColumn("expense_summa"));
        query.append(")\n           FROM expenses              WHERE round((strftime('%m', expense_date))) = monthes.month AND\n");
        query.append(conditions.getYearFilter("expense_date"));
        query.append((useStock() ? " AND expense_store_id = " + storeId : "") +
                "    ), 0) " + PROFIT_LOSE_SUM_EXPENSE + "\n");
        // monthes is the alias every correlated subquery above refers to. The month >= 0 filter
        // drops the future-year row of -1 values.
        query.append("  FROM (\n");
        query.append(getMonthsSql(conditions.year));
        query.append("       )\n       monthes\n" +
                "  WHERE monthes.month >= 0)\n");
        query.append("ORDER BY month)");
        return query.toString();
    }

    /**
     * month is the group column, with width 30; the seven value columns have width 10.
     */
    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> columns = new ArrayList<>();
        columns.add(TableColumn.newBuilder().setName(PROFIT_LOSE_MONTH).setReportColumnType(ReportColumnType.month).setWidth(30).setIsGroupColumn(true).build());
        columns.add(TableColumn.newBuilder().setName(PROFIT_LOSE_SUM_IN_OST).setReportColumnType(ReportColumnType.costOpening).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(PROFIT_LOSE_SUM_IN).setReportColumnType(ReportColumnType.totalPurchase).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(PROFIT_LOSE_SUM_OUT).setReportColumnType(ReportColumnType.totalSales).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(PROFIT_LOSE_SUM_OUT_OST).setReportColumnType(ReportColumnType.costClosing).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(PROFIT_LOSE_GAININGS).setReportColumnType(ReportColumnType.profitOrLoss).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(PROFIT_LOSE_SUM_EXPENSE).setReportColumnType(ReportColumnType.expenses).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName(PROFIT_LOSE_NET_PROFIT).setReportColumnType(ReportColumnType.netProfit).setWidth(10).build());
        return columns;
    }
}
