/*
 * Builds the purchases-by-item report. The SQL sums quantity, amount and cost per item over
 * documents with doc_type 1 in the report period, grouped under the item's group name. An outer
 * layer derives gain, markup percent and margin percent from those sums. The metadata methods tell
 * the report layer how to format, total and group the resulting columns. The grouping and ordering
 * keys depend on getVisibleConcatColumns, so the SQL shape follows the visible report columns.
 */
package com.renvotec.app.data.database.orm.reports.table;

import app.text.TextHelper;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.GroupPeriodReportConditions;
import com.renvotec.app.data.models.reports.summary.ColumnValue;
import com.renvotec.app.data.models.reports.summary.ConstantValue;
import com.renvotec.app.data.models.reports.summary.Operation;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchasesByItemsQuery extends ReportQuery<GroupPeriodReportConditions> {
    /**
     * These strings match the aliases produced in getSql, and the column metadata below refers to
     * result columns only through them.
     */
    public static final String PURCHASE_BY_ITEMS_QUERY = "PURCHASE_BY_ITEMS_QUERY";
    public static final String SALES_ITEMS_GROUP_NAME = "group_name";
    public static final String SALES_ITEMS_NAME = "name";
    public static final String SALES_ITEMS_BARCODE = "barcode";
    public static final String SALES_ITEMS_DESCRIPTION = "description";
    public static final String SALES_ITEMS_MEASURE = "measure";
    public static final String SALES_ITEMS_QTY = "quantity";
    public static final String SALES_ITEMS_PRICE = "price";
    public static final String SALES_ITEMS_GAIN = "gain";
    public static final String SALES_ITEMS_GAIN_PERCENT = "gain_percent";
    public static final String SALES_ITEMS_GAIN_RENT = "rent";
    public static final String SALES_ITEMS_PRICE_IN = "price_in";

    public PurchasesByItemsQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getQueryTag() {
        return PURCHASE_BY_ITEMS_QUERY;
    }

    @Override
    public String getOrderConcatColumns() {
        // The ordering candidates are the tv-qualified name, barcode and description. getSql
        // appends the resulting list after ORDER BY group_name.
        return getVisibleConcatColumns(true,
                TextHelper.newColumnInTable(SALES_ITEMS_NAME, "tv"),
                TextHelper.newColumnInTable(SALES_ITEMS_BARCODE, "tv"),
                TextHelper.newColumnInTable(SALES_ITEMS_DESCRIPTION, "tv"));
    }

    @Override
    public String getGroupConcatColumns() {
        // Grouping adds measure to the ordering candidates. getSql uses this list both in the
        // middle SELECT and after GROUP BY group_name, so each listed item column becomes part of
        // the grouping key.
        return getVisibleConcatColumns(true,
                TextHelper.newColumnInTable(SALES_ITEMS_NAME, "tv"),
                TextHelper.newColumnInTable(SALES_ITEMS_BARCODE, "tv"),
                TextHelper.newColumnInTable(SALES_ITEMS_DESCRIPTION, "tv"),
                TextHelper.newColumnInTable(SALES_ITEMS_MEASURE, "tv"));
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        ArrayList<TableColumn> colNames = new ArrayList<>();
        // The item name column leads, is flagged as a group column and has width 20.
        colNames.add(TableColumn.newBuilder().setName(SALES_ITEMS_NAME)
                .setReportColumnType(ReportColumnType.itemName).setWidth(20).setIsGroupColumn(true).build());
        // Read from the innermost call outward. The barcode builder takes the barcode type, and
        // each call's last argument names the next column. So description, measure (width 5),
        // quantity, price as amount, price_in as cost, gain as profit, gain_percent as markUp and
        // rent as marginPerCent follow, each other one width 10.
        TextHelper.addColumn(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(
                TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(
                TextHelper.addColumnChain(TableColumn.newBuilder().setName(SALES_ITEMS_BARCODE),
                ReportColumnType.barcode, 10, colNames, SALES_ITEMS_DESCRIPTION), ReportColumnType.description, 10, colNames, SALES_ITEMS_MEASURE),
                ReportColumnType.measure, 5, colNames, SALES_ITEMS_QTY), ReportColumnType.quantity, 10, colNames, SALES_ITEMS_PRICE),
                ReportColumnType.amount, 10, colNames, SALES_ITEMS_PRICE_IN), ReportColumnType.cost, 10, colNames, SALES_ITEMS_GAIN),
                ReportColumnType.profit, 10, colNames, SALES_ITEMS_GAIN_PERCENT), ReportColumnType.markUp, 10, colNames, SALES_ITEMS_GAIN_RENT),
                ReportColumnType.marginPerCent, 10, colNames);
        return colNames;
    }

    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{SALES_ITEMS_QTY, SALES_ITEMS_PRICE, SALES_ITEMS_PRICE_IN, SALES_ITEMS_GAIN, SALES_ITEMS_GAIN_PERCENT, SALES_ITEMS_GAIN_RENT};
    }

    @Override
    public String[] getGroupColumnsNames() {
        return new String[]{SALES_ITEMS_GROUP_NAME};
    }

    @Override
    public boolean useTovarCustomColumns() {
        return true;
    }

    @Override
    public String[] getDecimalCountColumnsNames() {
        // Only quantity uses decimal-count formatting. price, price_in and gain are currency, and
        // the two percentage columns are in neither list.
        return new String[]{SALES_ITEMS_QTY};
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{SALES_ITEMS_PRICE, SALES_ITEMS_PRICE_IN, SALES_ITEMS_GAIN};
    }

    @Override
    public SummaryColumn[] getSummaryColumns() {
        // Quantity, amount, cost and gain are plain totals. The two percentage summaries are given
        // as expressions, gain divided by price_in and gain divided by price, each times a
        // ConstantValue, mirroring the SQL formulas for gain_percent and rent.
        return new SummaryColumn[]{
                SummaryColumn.newBuilder().setName(SALES_ITEMS_QTY).build(),
                SummaryColumn.newBuilder().setName(SALES_ITEMS_PRICE).build(),
                SummaryColumn.newBuilder().setName(SALES_ITEMS_PRICE_IN).build(),
                SummaryColumn.newBuilder().setName(SALES_ITEMS_GAIN).build(),
                SummaryColumn.newBuilder().setName(SALES_ITEMS_GAIN_PERCENT)
                        .addItem(new ColumnValue(SALES_ITEMS_GAIN))
                        .addItem(new Operation("/"))
                        .addItem(new ColumnValue(SALES_ITEMS_PRICE_IN))
                        .addItem(new Operation("*"))
                        .addItem(new ConstantValue()).build(),
                SummaryColumn.newBuilder().setName(SALES_ITEMS_GAIN_RENT)
                        .addItem(new ColumnValue(SALES_ITEMS_GAIN))
                        .addItem(new Operation("/"))
                        .addItem(new ColumnValue(SALES_ITEMS_PRICE))
                        .addItem(new Operation("*"))
                        .addItem(new ConstantValue()).build()
        };
    }

    @Override
    public String getSummaryCaptionColumn() {
        return SALES_ITEMS_NAME;
    }

    @Override
    public boolean hasGroup() {
        return groupColumnsIsNotEmpty();
    }

    @Override
    public String getSql(GroupPeriodReportConditions reportConditions) {
        String selectColumns = getSelectConcatColumns();
        boolean fillSelectColumns = !TextUtils.isEmpty(selectColumns);

        String groupColumns = getGroupConcatColumns();
        // Each flag guards an optional column list, so the SQL has no dangling commas when a list
        // is empty.
        boolean fillGroupColumns = !TextUtils.isEmpty(groupColumns);

        // Despite its name, customColumns holds the ORDER BY list from getOrderConcatColumns; the
        // item custom columns are in customTovarsColumns.
        String customColumns = getOrderConcatColumns();
        boolean fillOrderColumns = !TextUtils.isEmpty(customColumns);

        String customTovarsColumns = TovarCustomColumnValueTable.getTovarCustomColumnsQuery(getCustomColumns());
        boolean fillCustomTovarsColumns = !TextUtils.isEmpty(customTovarsColumns);

        // gain_percent is set to 0 whenever price_in is 0, and rent whenever price is 0.
        StringBuilder query = new StringBuilder("SELECT id, group_name ");
        // The query has three layers. The innermost joins doc_type 1 documents to their lines,
        // items and optional group, with ungrouped items landing under an empty group_name. It
        // sums quantity, amount (price times quantity) and cost, where a line's cost price falls
        // back to the item's price_in when it is missing or 0. The middle layer derives gain and
        // the percentages: amount 150.0 against cost 100.0 gives gain 50, gain_percent 50 and rent
        // about 33.3. docStockStateClause and the group filter are appended with no connector, so
        // their text must supply its own.
        query.append(fillSelectColumns ? TextHelper.concat(", ", selectColumns) : "")
                .append(fillCustomTovarsColumns ? TextHelper.concat(",", customTovarsColumns) : "")
                .append(" FROM (SELECT id, group_name, ")
                .append(fillGroupColumns ? TextHelper.plus(groupColumns, ",") : "")
                .append("\n       quantity,")
                .append("       price,")
                .append("       price_in,")
                .append("       (price - price_in) gain,")
                .append("       (case when price_in = 0 then 0 else ((price - price_in) / price_in * 100) end) gain_percent,")
                .append("       (case when price = 0 then 0 else (price - price_in) / price * 100 end) rent")
                .append(" FROM ( SELECT tv._id as id,")
                .append("       IFNULL(gr.name, '') group_name, ")
                .append("       tv.name,\n")
                .append("       tv.barcode,\n")
                .append("       tv.description,\n")
                .append("       tv.measure,\n")
                .append("       IFNULL(sum(").append("dl.decimal_quantity").append("),0) quantity,\n")
                .append("       IFNULL(sum(").append(CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity")).append("),0) price,\n")
                .append("       IFNULL(sum(").append(CommonUtils.roundQuantityColumn("(case when (IFNULL(dl.price_in, 0)) = 0 then tv.price_in else dl.price_in end) * dl.decimal_quantity")).append("),0) price_in\n")
                .append("  FROM documents doc\n")
                .append("       JOIN\n")
                .append("       doc_lines dl ON (doc._id = dl.doc_id) \n")
                .append("       JOIN\n")
                .append("       tovars tv ON (dl.tovar_id = tv._id) \n")
                .append("       LEFT JOIN tovar_groups gr\n")
                .append("       ON (gr._id = tv.group_id)  \n")
                .append(" WHERE doc.doc_type = 1")
                .append(docStockStateClause())
                .append(useStock() ? " AND doc.doc_store_id = " + AppPrefs.getSelectedStore().getValue() : "")
                .append(" AND ").append(reportConditions.getPeriodSql("doc.doc_date")).append(reportConditions.getGroupFilter())
                .append(" GROUP BY group_name ")
                .append(fillGroupColumns ? TextHelper.concat(", ", groupColumns) : "")
                .append("\n ORDER BY group_name ");

        // Placing the order columns after ORDER BY group_name orders rows within a group by the
        // listed name, barcode and description columns.
        query.append(fillOrderColumns ? TextHelper.concat(", ", customColumns) : "");

        // Closes the innermost subquery, aliased tv, and then the middle SELECT that the outermost
        // query reads from.
        query.append(") tv)");
        return query.toString();
    }
}
