/*
 * Produces SQLite text for a per-counterparty report over a period. It covers documents of type 1
 * whose counterparty type is 0 or absent, giving summed quantity and rounded line amount per
 * counterparty name. getSql builds one grouped inner SELECT, then an outer SELECT of the visible
 * columns or *.
 */
package com.renvotec.app.data.database.orm.reports.chart;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplierCustomerMovementQuery extends ReportQuery<ContrasPeriodReportConditions> {
    public static final String CONTRACTOR_CUSTOMER_MOVEMENT_QUERY = "CONTRACTOR_CUSTOMER_MOVEMENT_QUERY";

    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> columns = new ArrayList<>();
        // The name column takes width 70, beside two figures at width 10. summa is the alias
        // getSql gives the amount.
        columns.add(TableColumn.newBuilder().setName("cont_name").setReportColumnType(ReportColumnType.supplierName).setWidth(70).build());
        columns.add(TableColumn.newBuilder().setName("decimal_quantity").setReportColumnType(ReportColumnType.quantity).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("summa").setReportColumnType(ReportColumnType.contractorAmount).setWidth(10).build());
        return columns;
    }

    @Override
    public String getGroupConcatColumns() {
        // Qualified with c because the inner query aliases contragents as c. An empty result turns
        // off grouping, ordering and the name column in getSql.
        List<TableColumn> groupColumns = new ArrayList<>();
        groupColumns.add(TableColumn.newBuilder().setName("cont_name").setTable("c").build());
        return getVisibleConcatColumns(true, groupColumns);
    }

    @Override
    public String getSql(ContrasPeriodReportConditions conditions) {
        String selectColumns = getSelectConcatColumns();
        boolean isSelectColumnsNotEmpty = !TextUtils.isEmpty(selectColumns);
        String groupByColumns = getGroupConcatColumns();
        boolean isGroupByNotEmpty = !TextUtils.isEmpty(groupByColumns);

        // The counterparty name is selected only when grouping, and shows as '-' when the
        // left-joined counterparty is missing. summa sums CommonUtils.roundQuantityColumn of price
        // times quantity per line.
        StringBuilder builder = new StringBuilder("SELECT ").append(isSelectColumnsNotEmpty ? selectColumns : "*")
                .append(" FROM (SELECT ")
                .append(isGroupByNotEmpty ? "IFNULL(c.cont_name, '-') cont_name, " : "")
                .append("\n" +
                        "       sum(").append("dl.decimal_quantity").append(") decimal_quantity,\n" +
                        "       sum(").append(CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity")).append(") summa\n" +
                        "  FROM documents doc,\n" +
                        "       doc_lines dl\n" +
                        "       LEFT JOIN contragents c ON (doc.doc_contras_id = c._id)");
        // IFNULL(c.cont_type, 0) lets documents without a counterparty pass the type 0 test.
        builder.append(" WHERE dl.doc_id = doc._id AND \n" +
                "       doc.doc_type = 1 AND        IFNULL(c.cont_type, 0) = 0 and ").append(conditions.getPeriodSql("doc.doc_date"));

        builder.append("\n");

        // Appended right after the period condition, so any text the filter returns has to start
        // with its own connector, such as AND.
        builder.append(conditions.getContragentFilter());

        // Limits rows to the store selected in AppPrefs when ReportQuery.useStock() holds.
        if (ReportQuery.useStock()) {
            builder.append(" AND doc.doc_store_id = ").append(AppPrefs.getSelectedStore().getValue());
        }

        // Without a group column the sums fold every matching line into one row.
        if (isGroupByNotEmpty) {
            builder.append(" GROUP BY ").append(groupByColumns);

        } else {
            builder.append("\n ");

        }
        String order_by = isGroupByNotEmpty ? " ORDER BY " + groupByColumns : "\n ";
        // ORDER BY reuses the grouping column, and the single parenthesis closes the only
        // subquery.
        builder.append(order_by).append(")");
        return builder.toString();
    }

    public SupplierCustomerMovementQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String[] getNumberColumnsNames() {
        // Only the two figures are flagged numeric; the name column is not.
        return new String[] {"decimal_quantity", "summa"};
    }

    @Override
    public String getQueryTag() {
        return CONTRACTOR_CUSTOMER_MOVEMENT_QUERY;
    }
}
