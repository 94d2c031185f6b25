/*
 * Produces SQLite text for a per-counterparty report over a period. It covers documents of type 2
 * whose counterparty type is 1 or absent, giving quantity, line amount, cost, profit, markup and
 * margin. getSql nests four SELECTs. The innermost sums lines per counterparty, the next adds a
 * correlated payments total, the next derives profit and percentages, and the outermost picks the
 * visible columns or *. Grouping comes from ReportQuery helpers. The two name lists flag result
 * aliases as number or currency columns.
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

public class CustomerContrasMovementsQuery extends ReportQuery<ContrasPeriodReportConditions> {

    public static final String CUSTOMER_CONTRAS_MOVEMENTS_QUERY = "CUSTOMER_CONTRAS_MOVEMENTS_QUERY";

    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> columns = new ArrayList<>();
        // Default layout: counterparty name at width 30 and six figures at width 10 each. The
        // names match the aliases getSql produces.
        columns.add(TableColumn.newBuilder().setName("cont_name").setReportColumnType(ReportColumnType.customerName).setWidth(30).build());
        columns.add(TableColumn.newBuilder().setName("decimal_quantity").setReportColumnType(ReportColumnType.quantity).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("price").setReportColumnType(ReportColumnType.contractorAmount).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("price_in").setReportColumnType(ReportColumnType.cost).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("gain").setReportColumnType(ReportColumnType.profit).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("gain_percent").setReportColumnType(ReportColumnType.markUp).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("rent").setReportColumnType(ReportColumnType.marginPerCent).setWidth(10).build());

        return columns;
    }

    @Override
    public String getGroupConcatColumns() {
        // Qualified with c because the innermost query aliases contragents as c. An empty result
        // here turns off grouping, ordering and the name column in getSql.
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

        // No table alias here: this column is selected a level up, where c is out of scope and
        // cont_name comes from the subquery below.
        List<TableColumn> toSortColumns = new ArrayList<>();
        toSortColumns.add(TableColumn.newBuilder().setName("cont_name").build());
        String orderByColumns = getVisibleConcatColumns(false, toSortColumns);
        boolean isOrderByNotEmpty = !TextUtils.isEmpty(orderByColumns);


        // payments_summa sums document_payments.sum over every document of the row's counterparty,
        // with no period or type filter. gain is price minus price_in. gain_percent divides gain
        // by price_in and rent divides it by price, each times 100, and each is 0 when its divisor
        // is 0 instead of dividing by zero. Example: price 200 and price_in 100 give gain 100 and
        // gain_percent 100.
        StringBuilder builder = new StringBuilder("SELECT ").append(isSelectColumnsNotEmpty ? selectColumns : "*").append(" FROM ( SELECT ")
               .append(isOrderByNotEmpty ? orderByColumns + ", " : "")
               .append("       price," +
                       "        price_in," +
                       "        decimal_quantity," +
                       "        (price - price_in) gain," +
                       "       (case when price_in = 0 then 0 else ((price - price_in) / price_in * 100) end) gain_percent," +
                       "       (case when price = 0 then 0 else (price - price_in) / price * 100 end) rent" +
                       "   FROM" +
                       " (" +
                       "   SELECT ")
               .append(isGroupByNotEmpty ? "IFNULL(cont_name, '-') cont_name, " : "")
               .append("           (SELECT sum(sum) \n" +
                       "              FROM documents,\n" +
                       "                   document_payments\n" +
                       "              WHERE documents._id = document_payments.doc_pay_id AND \n" +
                       "                             doc_contras_id = contras_id) payments_summa,\n" +
                       "              decimal_quantity, price, price_in" +
                       "     FROM (   SELECT c._id contras_id, ").append(isGroupByNotEmpty ? "IFNULL(c.cont_name, '-') cont_name, " : "")
               .append("       sum(").append("dl.decimal_quantity")
               .append(") decimal_quantity,\n" +
                       "       IFNULL(sum(")
               .append(CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity"))
               .append("),0) price,\n" +
                               "       IFNULL(sum(")
               .append(CommonUtils.roundQuantityColumn("(case when (IFNULL(dl.price_in, 0)) = 0 then tv.price_in else dl.price_in end) * dl.decimal_quantity"));
        // Each line's cost uses its own price_in, or the item's tovars.price_in when that is null
        // or 0. Counterparties are left-joined, so documents without one are kept and show '-' as
        // the name.
        builder.append("),0) price_in\n" +
                "  FROM documents doc,\n" +
                "       doc_lines dl\n" +
                "       JOIN\n" +
                "       tovars tv ON (dl.tovar_id = tv._id) \n" +
                "       LEFT JOIN contragents c ON (doc.doc_contras_id = c._id)");
        // IFNULL(c.cont_type, 1) lets documents without a counterparty pass the type 1 test. The
        // period condition on doc_date comes from the conditions object.
        builder.append(" WHERE dl.doc_id = doc._id AND \n" +
                "       doc.doc_type = 2 AND        IFNULL(c.cont_type, 1) = 1 and ").append(conditions.getPeriodSql("doc.doc_date"));
        builder.append("\n");

        // Appended right after the period condition, so any text the filter returns has to start
        // with its own connector, such as AND.
        builder.append(conditions.getContragentFilter());

        // Limits rows to the store selected in AppPrefs when ReportQuery.useStock() holds.
        if (ReportQuery.useStock()) {
            builder.append(" AND doc.doc_store_id = ").append(AppPrefs.getSelectedStore().getValue());
        }

        // With no group column, the innermost sums fold every matching line into one row, and
        // neither GROUP BY nor ORDER BY is written.
        if (isGroupByNotEmpty) {
            builder.append(" GROUP BY ").append(groupByColumns);

        } else {
            builder.append("\n ");

        }
        String order_by = isGroupByNotEmpty ? " ORDER BY " + groupByColumns : "\n ";
        // The three parentheses close the subqueries opened below the outermost SELECT.
        builder.append(order_by).append(")))");
        return builder.toString();
    }

    public CustomerContrasMovementsQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    /**
     * These must match aliases produced by getSql.
     */
    @Override
    public String[] getNumberColumnsNames() {
        return new String[] {"decimal_quantity", "price", "price_in", "gain", "gain_percent", "rent"};
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        // A subset of the number columns that leaves out gain_percent and rent.
        return new String[] {"price", "price_in", "gain"};
    }

    @Override
    public String getQueryTag() {
        return CUSTOMER_CONTRAS_MOVEMENTS_QUERY;
    }
}
