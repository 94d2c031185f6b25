/*
 * Produces SQLite text for a per-item report over documents of type 1: summed quantity, line
 * amount and cost per item name, plus profit, markup and margin. getSql nests three SELECTs. The
 * innermost joins documents, lines, items and item groups and sums per tv.name, the middle derives
 * the percentages, and the outermost picks the visible columns or *. Grouping and ordering both
 * use the tv-qualified item name from the ReportQuery helpers.
 */
package com.renvotec.app.data.database.orm.reports.chart;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.GroupPeriodReportConditions;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchasesByItemsQuery extends ReportQuery<GroupPeriodReportConditions> {

    public static final String PURCHASE_BY_ITEMS_QUERY = "PURCHASE_BY_ITEMS_QUERY";

    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> columns = new ArrayList<>();
        // Default layout: item name at width 20 and six figures at width 10. The names match
        // getSql's aliases.
        columns.add(TableColumn.newBuilder().setName("name").setReportColumnType(ReportColumnType.itemName).setWidth(20).build());
        columns.add(TableColumn.newBuilder().setName("quantity").setReportColumnType(ReportColumnType.quantity).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("price").setReportColumnType(ReportColumnType.amount).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("price_in").setReportColumnType(ReportColumnType.cost).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("gain").setReportColumnType(ReportColumnType.profit).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("gain_percent").setReportColumnType(ReportColumnType.markUp).setWidth(10).build());
        columns.add(TableColumn.newBuilder().setName("rent").setReportColumnType(ReportColumnType.marginPerCent).setWidth(10).build());
        return columns;
    }

    public PurchasesByItemsQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getGroupConcatColumns() {
        List<TableColumn> groupColumns = new ArrayList<>();
        groupColumns.add(TableColumn.newBuilder().setName("name").setTable("tv").build());
        return getVisibleConcatColumns(true, groupColumns);
    }

    @Override
    public String getOrderConcatColumns() {
        List<TableColumn> groupColumns = new ArrayList<>();
        groupColumns.add(TableColumn.newBuilder().setName("name").setTable("tv").build());
        return getVisibleConcatColumns(true, groupColumns);
    }

    @Override
    public String getSql(GroupPeriodReportConditions conditions) {
        String selectColumns = getSelectConcatColumns();
        boolean isSelectColumnsNotEmpty = !TextUtils.isEmpty(selectColumns);
        String groupByColumns = getGroupConcatColumns();
        boolean isGroupByNotEmpty = !TextUtils.isEmpty(groupByColumns);
        String orderByColumns = getOrderConcatColumns();
        boolean isOrderByNotEmpty = !TextUtils.isEmpty(orderByColumns);

        // A line's cost is its own price_in, or the item's tovars.price_in when that is null or 0.
        // gain_percent and rent are 0 when their divisor is 0; price 200 and price_in 100 give
        // gain 100 and gain_percent 100. Item groups are left-joined, so items without a group
        // stay in. The store filter is added only when ReportQuery.useStock() holds.
        // conditions.getGroupFilter() follows the period condition directly, so its text must
        // bring its own connector. Without group columns the sums fold into one row.
        StringBuilder builder = new StringBuilder("SELECT ")
                .append(isSelectColumnsNotEmpty ? selectColumns : "*")
                .append(" FROM (SELECT ")
                .append(isGroupByNotEmpty ? groupByColumns + "," : "")
                .append("\n       quantity," +
                        "       price," +
                        "       price_in," +
                        "       (price - price_in) gain," +
                        "       (case when price_in = 0 then 0 else ((price - price_in) / price_in * 100) end) gain_percent," +
                        "       (case when price = 0 then 0 else (price - price_in) / price * 100 end) rent" +
                        " FROM ( SELECT tv.name,\n" +
                        "       IFNULL(sum(")
                .append("dl.decimal_quantity")
                .append("),0) quantity,\n" +
                        "       IFNULL(sum(")
                .append(CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity"))
                .append("),0) price,\n" +
                        "       IFNULL(sum(")
                .append(CommonUtils.roundQuantityColumn("(case when (IFNULL(dl.price_in, 0)) = 0 then tv.price_in else dl.price_in end) * dl.decimal_quantity"))
                .append("),0) price_in\n" +
                        "  FROM documents doc\n" +
                        "       JOIN\n" +
                        "       doc_lines dl ON (doc._id = dl.doc_id) \n" +
                        "       JOIN\n" +
                        "       tovars tv ON (dl.tovar_id = tv._id) \n" +
                        "       LEFT JOIN tovar_groups gr\n" +
                        "       ON (gr._id = tv.group_id)  \n" +
                        " WHERE doc.doc_type = 1")
                .append(ReportQuery.useStock() ? " AND doc.doc_store_id = " + AppPrefs.getSelectedStore().getValue() : "")
                .append(" AND ").append(conditions.getPeriodSql("doc.doc_date"))
                .append(conditions.getGroupFilter())
                .append(isGroupByNotEmpty ? " GROUP BY " + groupByColumns
                        : "")
                .append("\n")
                .append(isOrderByNotEmpty ? " ORDER BY " + orderByColumns
                        : "")
                .append(") tv)");

        // The closing ") tv)" names the innermost result tv, then closes the middle subquery.
        return builder.toString();
    }

    @Override
    public String[] getNumberColumnsNames() {
        // These must match aliases produced by getSql.
        return new String[] {"quantity", "price", "price_in", "gain", "gain_percent", "rent"};
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        // A subset of the number columns that leaves out gain_percent and rent.
        return new String[] {"price", "price_in", "gain"};
    }

    @Override
    public String getQueryTag() {
        return PURCHASE_BY_ITEMS_QUERY;
    }
}
