/*
 * Builds the SQL for a per-user sales summary over a period, in three nested levels. The innermost
 * query sums quantity, revenue and cost over the lines of documents of type 2. The middle query
 * derives gain, markup and margin from those sums. The outer query keeps only the requested
 * columns. Sums are grouped by owner only while the owner column is visible; otherwise the whole
 * period collapses into one row.
 */
package com.renvotec.app.data.database.orm.reports.chart;

import app.text.TextHelper;
import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserContrasMovementsQuery extends ReportQuery<PeriodReportConditions> {
    public static final String USER_CONTRAS_MOVEMENTS_QUERY = "USER_CONTRAS_MOVEMENTS_QUERY";

    public UserContrasMovementsQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getQueryTag() {
        return USER_CONTRAS_MOVEMENTS_QUERY;
    }

    @Override
    public String[] getNumberColumnsNames() {
        // These names must match the aliases that getSql gives in the middle query, or those
        // values are not treated as numbers.
        return new String[]{
                "decimal_quantity",
                "price",
                "price_in",
                "gain",
                "gain_percent",
                "rent"};
    }

    @Override
    public String getSql(PeriodReportConditions conditions) {
        // An empty selection falls back to "*", so the outer query then returns every column of
        // the middle query.
        String selectColumns = getSelectConcatColumns();
        boolean useSelectColumns = !TextUtils.isEmpty(selectColumns);
        String userContrasColumn = getGroupConcatColumns();
        boolean useUserContrasColumn = !TextUtils.isEmpty(userContrasColumn);
        String concatColumns = getVisibleConcatColumns(false, TextHelper.newColumn("owner"));
        boolean useConcatColumns = !TextUtils.isEmpty(concatColumns);

        StringBuilder sb = new StringBuilder();

        sb.append("SELECT ");
        sb.append(useSelectColumns ? selectColumns : "*");
        // Both percentages return 0 instead of dividing by zero. For price 150 and price_in 100
        // the gain is 50, gain_percent is 50 / 100 * 100 and rent is 50 / 150 * 100.
        sb.append(" FROM ").append("( SELECT ")
                .append(useConcatColumns ? concatColumns + ", " : "")
                .append("       price, " +
                        "       price_in, " +
                        "       decimal_quantity, " +
                        "       (price - price_in) gain, " +
                        "      (case when price_in = 0 then 0 else ((price - price_in) / price_in * 100) end) gain_percent, " +
                        "      (case when price = 0 then 0 else (price - price_in) / price * 100 end) rent ")
                .append("  FROM ( ")
                .append("  SELECT ");
        // The owner column is emitted only when the sums are grouped by it, and a null owner shows
        // as '-'. A line's cost falls back to the product's price_in from tovars when the line's
        // own price_in is null or 0.
        sb.append(useUserContrasColumn ? "IFNULL(owner, '-') owner, " : "")
                .append("       sum(").append("dl.decimal_quantity").append(") decimal_quantity,")
                .append("\n       IFNULL(sum(").append(CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity")).append("),0) price,")
                .append("\n       IFNULL(sum(").append(CommonUtils.roundQuantityColumn("(case when (IFNULL(dl.price_in, 0)) = 0 then tv.price_in else dl.price_in end) * dl.decimal_quantity")).append("),0) price_in")
                .append("\n  FROM documents doc,")
                .append("\n       doc_lines dl\n")
                .append("       JOIN\n")
                .append("       tovars tv ON (dl.tovar_id = tv._id) \n")
                .append(" WHERE dl.doc_id = doc._id AND \n")
                .append("       doc.doc_type = 2 AND ")
                .append(conditions.getPeriodSql("doc.doc_date"));

        sb.append("\n");

        // When a store is in use, only documents of the selected store are counted.
        sb.append(useStock() ? " AND doc.doc_store_id = " + AppPrefs.getSelectedStore().getValue() : "");
        // Without grouping columns the sums cover the whole period in one row. The closing "))"
        // ends both subqueries opened above.
        sb.append(useUserContrasColumn ? " GROUP BY " + userContrasColumn : "\n ");
        sb.append(useUserContrasColumn ? " ORDER BY " + userContrasColumn : "\n ").append("))");
        return sb.toString();
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> tableColumns = new ArrayList<>();
        tableColumns.add(TableColumn.newBuilder().setName("owner")
                .setReportColumnType(ReportColumnType.userName).setWidth(40).build());
        tableColumns.add(TableColumn.newBuilder().setName("decimal_quantity")
                .setReportColumnType(ReportColumnType.quantity).setWidth(10).build());
        tableColumns.add(TableColumn.newBuilder().setName("price")
                .setReportColumnType(ReportColumnType.contractorAmount).setWidth(10).build());
        tableColumns.add(TableColumn.newBuilder().setName("price_in")
                .setReportColumnType(ReportColumnType.cost).setWidth(10).build());
        tableColumns.add(TableColumn.newBuilder().setName("gain")
                .setReportColumnType(ReportColumnType.profit).setWidth(10).build());
        tableColumns.add(TableColumn.newBuilder().setName("gain_percent")
                .setReportColumnType(ReportColumnType.markUp).setWidth(10).build());
        tableColumns.add(TableColumn.newBuilder().setName("rent")
                .setReportColumnType(ReportColumnType.marginPerCent).setWidth(10).build());
        return tableColumns;
    }

    @Override
    public String getGroupConcatColumns() {
        // Yields the owner column only while it is visible; a non-empty result switches on the
        // owner select, GROUP BY and ORDER BY in getSql.
        return getVisibleConcatColumns(true, TextHelper.newColumn("owner"));
    }
}
