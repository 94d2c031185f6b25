/*
 * Builds the SQL for a per-item sales report over a period, where each row belongs to a product
 * group. The innermost select joins documents of type 2 to their lines, their items and, through a
 * left join, item groups. It sums quantity, sales amount and cost per group name plus whichever
 * item columns are visible. A middle select adds gain and the two percentages. The outer select
 * returns id, group_name, the visible columns and any custom item columns. getGroupConcatColumns
 * and getOrderConcatColumns supply the GROUP BY and ORDER BY lists, so the grain of the rows
 * follows which columns are visible.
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

public class TovarPaymentsQuery extends ReportQuery<GroupPeriodReportConditions> {
    public static final String TOVAR_PAYMENTS_QUERY = "TOVAR_PAYMENTS_QUERY";

    /**
     * Output column names; getSql writes the same aliases literally, so each constant must change
     * together with its alias.
     */
    public static final String SALES_ITEMS_NAME = "name";
    public static final String SALES_ITEMS_BARCODE = "barcode";
    public static final String SALES_ITEMS_DESCRIPTION = "description";
    public static final String SALES_ITEMS_MEASURE = "measure";
    public static final String SALES_ITEMS_QTY = "quantity";
    public static final String SALES_ITEMS_PRICE = "price";
    public static final String SALES_ITEMS_PRICE_IN = "price_in";
    public static final String SALES_ITEMS_GAIN = "gain";
    public static final String SALES_ITEMS_GAIN_PERCENT = "gain_percent";
    public static final String SALES_ITEMS_GAIN_RENT = "rent";
    /**
     * Not in the default column list; getSql always selects it, and getGroupColumnsNames reports
     * it.
     */
    public static final String SALES_ITEMS_GROUP_NAME = "group_name";

    public TovarPaymentsQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        ArrayList<TableColumn> columns = new ArrayList<>();
        columns.add(TableColumn.newBuilder().setName(SALES_ITEMS_NAME).setReportColumnType(ReportColumnType.itemName)
                .setWidth(20).setIsGroupColumn(true).build());
        // Same nested pattern as the other reports, pairing each name with the next type: barcode,
        // description, measure at width 5, then quantity, price as amount, price_in as cost, gain
        // as profit, gain_percent as markUp and rent as marginPerCent.
        TextHelper.addColumn(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TableColumn
                        .newBuilder().setName(SALES_ITEMS_BARCODE), ReportColumnType.barcode, 10, columns, SALES_ITEMS_DESCRIPTION),
                ReportColumnType.description, 10, columns, SALES_ITEMS_MEASURE),
                ReportColumnType.measure, 5, columns, SALES_ITEMS_QTY),
                ReportColumnType.quantity, 10, columns, SALES_ITEMS_PRICE),
                ReportColumnType.amount, 10, columns, SALES_ITEMS_PRICE_IN),
                ReportColumnType.cost, 10, columns, SALES_ITEMS_GAIN),
                ReportColumnType.profit, 10, columns, SALES_ITEMS_GAIN_PERCENT),
                ReportColumnType.markUp, 10, columns, SALES_ITEMS_GAIN_RENT),
                ReportColumnType.marginPerCent, 10, columns);
        return columns;
    }

    @Override
    public String getGroupConcatColumns() {
        // Candidates are qualified with the tv alias. That alias names the items table in the
        // inner query and also the inner result read by the middle select.
        String groupConcatColumns = getVisibleConcatColumns(true,
                TextHelper.newColumnInTable(SALES_ITEMS_NAME, "tv"),
                TextHelper.newColumnInTable(SALES_ITEMS_DESCRIPTION, "tv"),
                TextHelper.newColumnInTable(SALES_ITEMS_MEASURE, "tv")
        );
        // When tv.barcode is already in the list it is returned unchanged, so barcode is not
        // grouped twice.
        if (groupConcatColumns != null && groupConcatColumns.contains("tv.barcode")) {
            return groupConcatColumns;
        }
        // the barcode is only added when other grouping columns are visible
        return TextHelper.startBuilder(groupConcatColumns)
                .append(groupConcatColumns.isEmpty() ? "" : ",tv.barcode").toString();
    }

    @Override
    public String getOrderConcatColumns() {
        // Ordering lists barcode directly among its candidates, whereas grouping only appends it
        // afterwards.
        return getVisibleConcatColumns(true,
                TextHelper.newColumnInTable(SALES_ITEMS_NAME, "tv"),
                TextHelper.newColumnInTable(SALES_ITEMS_BARCODE, "tv"),
                TextHelper.newColumnInTable(SALES_ITEMS_DESCRIPTION, "tv"));
    }

    @Override
    public String getSql(GroupPeriodReportConditions periodReportConditions) {
        String selectConcatColumns = getSelectConcatColumns();
        boolean hasSelectColumns = !TextUtils.isEmpty(selectConcatColumns);
        String groupConcatColumns = getGroupConcatColumns();
        boolean hasGroupColumns = !TextUtils.isEmpty(groupConcatColumns);
        String orderConcatColumns = getOrderConcatColumns();
        boolean hasOrderColumns = !TextUtils.isEmpty(orderConcatColumns);

        // Custom item column expressions built from getCustomColumns; they are added to the outer
        // select only when non-empty.
        String customColumnsQuery = TovarCustomColumnValueTable.getTovarCustomColumnsQuery(getCustomColumns());
        boolean hasCustomColumns = !TextUtils.isEmpty(customColumnsQuery);

        // id and group_name are always selected, ahead of the optional visible columns.
        StringBuilder builder = new StringBuilder("SELECT id, " + SALES_ITEMS_GROUP_NAME + " ");
        builder.append(hasSelectColumns ? TextHelper.concat(", ", selectConcatColumns) : "");
        builder.append(hasCustomColumns ? TextHelper.concat(",", customColumnsQuery) : "");
        builder.append(" FROM (SELECT id,       group_name, ");
        // The grouping columns are repeated in the middle select, with a trailing comma before
        // quantity. The inner select always outputs tv.name, barcode, description and measure so
        // those references can resolve. IFNULL(gr.name, '') gives items whose left join finds no
        // group an empty group name. With no visible grouping columns, rows collapse to one per
        // group_name.
        TextHelper.appendField(builder, hasGroupColumns ? TextHelper.plus(groupConcatColumns, ",") : "",
                "\n" +
                        "       quantity,       price,       price_in,       (price - price_in) gain,       (case when price_in = 0 then 0 else ((price - price_in) / price_in * 100) end) gain_percent,       (case when price = 0 then 0 else (price - price_in) / price * 100 end) rent FROM ( SELECT tv._id as id,       IFNULL(gr.name, '') group_name,        tv.name,\n" +
                        "       tv.barcode,\n" +
                        "       tv.description,\n" +
                        "       tv.measure,\n" +
                        "       IFNULL(sum(",
                "dl.decimal_quantity", "),0) quantity,\n" +
                        "       IFNULL(sum(");
        // Cost uses the line's price_in, or the item's price_in when the line value is NULL or 0,
        // times the quantity. The WHERE keeps type 2 documents, the selected store when useStock()
        // is true, the period, the group filter and the stock-state clause. The closing ") tv)"
        // aliases the inner result as tv, which lets the tv-qualified columns in the middle select
        // resolve against it.
        String sql = TextHelper.appendTwo(builder.append(CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity"))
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
                        " WHERE doc.doc_type = 2")
                .append(useStock() ? " AND doc.doc_store_id = " + AppPrefs.getSelectedStore().d() : "")
                .append(" AND ").append(periodReportConditions.getPeriodSql("doc.doc_date"))
                .append(periodReportConditions.getGroupFilter())
                .append(docStockStateClause())
                .append(" GROUP BY " + SALES_ITEMS_GROUP_NAME + " ")
                .append(hasGroupColumns ? TextHelper.concat(", ", groupConcatColumns) : "")
                .append("\n" +
                        " ORDER BY " + SALES_ITEMS_GROUP_NAME + " "), hasOrderColumns ? TextHelper.concat(", ", orderConcatColumns) : "", ") tv)");

        return sql;
    }

    @Override
    public String getSummaryCaptionColumn() {
        return SALES_ITEMS_NAME;
    }

    @Override
    public SummaryColumn[] getSummaryColumns() {
        SummaryColumn[] summaryColumns = new SummaryColumn[6];

        SummaryColumn summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = SALES_ITEMS_QTY;
        summaryColumns[0] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = SALES_ITEMS_PRICE;
        summaryColumns[1] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = SALES_ITEMS_PRICE_IN;
        summaryColumns[2] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = SALES_ITEMS_GAIN;
        summaryColumns[3] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder()
                .addItem(new ColumnValue(SALES_ITEMS_GAIN))
                .addItem(new Operation("/"))
                .addItem(new ColumnValue(SALES_ITEMS_PRICE_IN))
                .addItem(new Operation("*"))
                .addItem(new ConstantValue())
                .build();
        summaryColumn.name = SALES_ITEMS_GAIN_PERCENT;
        summaryColumns[4] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder()
                .addItem(new ColumnValue(SALES_ITEMS_GAIN))
                .addItem(new Operation("/"))
                .addItem(new ColumnValue(SALES_ITEMS_PRICE))
                .addItem(new Operation("*"))
                .addItem(new ConstantValue())
                .build();
        summaryColumn.name = SALES_ITEMS_GAIN_RENT;
        summaryColumns[5] = summaryColumn;

        return summaryColumns;
    }

    @Override
    public boolean hasGroup() {
        // The report counts as grouped only when groupColumnsIsNotEmpty says so.
        return groupColumnsIsNotEmpty();
    }

    @Override
    public String[] getGroupColumnsNames() {
        return new String[]{SALES_ITEMS_GROUP_NAME};
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        // Only the three money columns; quantity and the percentages are excluded.
        return new String[]{SALES_ITEMS_PRICE, SALES_ITEMS_PRICE_IN, SALES_ITEMS_GAIN};
    }

    @Override
    public String[] getDecimalCountColumnsNames() {
        return new String[]{SALES_ITEMS_QTY};
    }

    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{SALES_ITEMS_QTY, SALES_ITEMS_PRICE, SALES_ITEMS_PRICE_IN,
                SALES_ITEMS_GAIN, SALES_ITEMS_GAIN_PERCENT, SALES_ITEMS_GAIN_RENT};
    }

    @Override
    public boolean useTovarCustomColumns() {
        // Opts this report into item custom columns, whose expressions getSql appends through
        // TovarCustomColumnValueTable.
        return true;
    }

    @Override
    public String getQueryTag() {
        return TOVAR_PAYMENTS_QUERY;
    }
}
