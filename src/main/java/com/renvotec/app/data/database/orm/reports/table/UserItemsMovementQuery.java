/*
 * Builds the SQL for a report of items sold per document owner over a period. The innermost select
 * joins documents of type 2, their lines and their items through WHERE conditions. It then sums
 * quantity, sales amount and cost per owner and per visible item column. A middle select derives
 * gain and the two percentages, and the outer select returns owner with the visible columns.
 * Grouping columns carry the items alias t for the inner query. The same columns appear without a
 * prefix in the middle select, which reads the inner result by bare column name.
 */
package com.renvotec.app.data.database.orm.reports.table;

import app.text.TextHelper;

import android.text.TextUtils;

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

import java.util.ArrayList;
import java.util.List;

public class UserItemsMovementQuery extends ReportQuery<PeriodReportConditions> {
    public static final String USER_ITEMS_MOVEMENT_QUERY = "USER_ITEMS_MOVEMENT_QUERY";

    /**
     * Owner labels each row's user; getGroupColumnsNames reports it as the grouping column.
     */
    public static final String USER_SALES_USER_NAME = "owner";
    public static final String USER_SALES_CUST_NAME = "name";
    public static final String USER_SALES_CUST_BARCODE = "barcode";
    public static final String USER_SALES_CUST_DESCRIPTION = "description";
    /**
     * Same name as the source field dl.decimal_quantity, and the summed value keeps that name
     * through every level of the query.
     */
    public static final String USER_SALES_CUST_DEC_QTY = "decimal_quantity";
    public static final String USER_SALES_CUST_PRICE = "price";
    public static final String USER_SALES_CUST_PRICE_IN = "price_in";
    public static final String USER_SALES_CUST_GAIN = "gain";
    public static final String USER_SALES_CUST_GAIN_PERCENT = "gain_percent";
    public static final String USER_SALES_CUST_RENT = "rent";

    public UserItemsMovementQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        ArrayList<TableColumn> columns = new ArrayList<>();
        columns.add(TableColumn.newBuilder()
                .setName(USER_SALES_CUST_NAME)
                .setReportColumnType(ReportColumnType.itemName)
                .setWidth(20).setIsGroupColumn(true)
                .build());
        // Same nested pattern as the other reports; here price is typed contractorAmount, and
        // there is no measure or group-name column.
        TextHelper.addColumn(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TableColumn
                        .newBuilder().setName(USER_SALES_CUST_BARCODE), ReportColumnType.barcode, 10, columns, USER_SALES_CUST_DESCRIPTION),
                ReportColumnType.description, 10, columns, USER_SALES_CUST_DEC_QTY),
                ReportColumnType.quantity, 10, columns, USER_SALES_CUST_PRICE),
                ReportColumnType.contractorAmount, 10, columns, USER_SALES_CUST_PRICE_IN),
                ReportColumnType.cost, 10, columns, USER_SALES_CUST_GAIN),
                ReportColumnType.profit, 10, columns, USER_SALES_CUST_GAIN_PERCENT),
                ReportColumnType.markUp, 10, columns, USER_SALES_CUST_RENT),
                ReportColumnType.marginPerCent, 10, columns);
        return columns;
    }

    @Override
    public String getGroupConcatColumns() {
        // Qualified with t, the alias the inner query gives the items table.
        return getVisibleConcatColumns(true,
                TextHelper.newColumnInTable(USER_SALES_CUST_NAME, "t"),
                TextHelper.newColumnInTable(USER_SALES_CUST_BARCODE, "t"),
                TextHelper.newColumnInTable(USER_SALES_CUST_DESCRIPTION, "t"));
    }

    @Override
    public String getSql(PeriodReportConditions reportConditions) {
        String selectConcatColumns = getSelectConcatColumns();
        boolean hasSelectColumns = !TextUtils.isEmpty(selectConcatColumns);
        String groupConcatColumns = getGroupConcatColumns();
        boolean hasGroupColumns = !TextUtils.isEmpty(groupConcatColumns);
        // The same three columns without a prefix. They are used for the middle select's
        // projection, where the inner result is read by bare name, not for an ORDER BY.
        String orderConcatColumns = getVisibleConcatColumns(false, TextHelper.newColumn(USER_SALES_CUST_NAME), TextHelper.newColumn(USER_SALES_CUST_BARCODE), TextHelper.newColumn(USER_SALES_CUST_DESCRIPTION));
        boolean hasOrderColumns = !TextUtils.isEmpty(orderConcatColumns);

        // Owner is always selected first, whatever columns are visible.
        StringBuilder builder = new StringBuilder("SELECT " + USER_SALES_USER_NAME + " ");
        builder.append(hasSelectColumns ? TextHelper.concat(", ", selectConcatColumns) : "");
        builder.append(" FROM ( SELECT " + USER_SALES_USER_NAME + ",\n");
        builder.append(hasOrderColumns ? TextHelper.plus(orderConcatColumns, ", ") : "");
        // Each percentage returns 0 when its divisor is 0. IFNULL(owner, '-') gathers documents
        // without an owner under a single '-' row.
        builder.append("       price,        price_in,        decimal_quantity,        (price - price_in) gain,       (case when price_in = 0 then 0 else ((price - price_in) / price_in * 100) end) gain_percent,       (case when price = 0 then 0 else (price - price_in) / price * 100 end) rent   FROM (   SELECT IFNULL(owner, '-') owner, ");
        // The t-qualified grouping columns follow owner in the inner select, so the middle select
        // can read them by bare name.
        TextHelper.appendField(builder, hasGroupColumns ? TextHelper.plus(groupConcatColumns, ", ") : "",
                "       sum(", "dl.decimal_quantity", ") " + USER_SALES_CUST_DEC_QTY + ",\n" +
                        "       IFNULL(sum(");
        // Tables are joined with a comma list, and the join conditions sit in WHERE. Cost falls
        // back to the item's price_in when the line value is NULL or 0. Grouping and inner
        // ordering are by owner and then the visible item columns. When none are visible, only a
        // line break follows and rows come out one per owner.
        String sql = TextHelper.appendTwo(builder.append(CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity"))
                .append("),0) " + USER_SALES_CUST_PRICE + ",\n" +
                        "       IFNULL(sum(")
                .append(CommonUtils.roundQuantityColumn("(case when (IFNULL(dl.price_in, 0)) = 0 then t.price_in else dl.price_in end) * dl.decimal_quantity"))
                .append("),0) " + USER_SALES_CUST_PRICE_IN + "\n" +
                        "  FROM documents doc,\n" +
                        "       doc_lines dl,\n" +
                        "       tovars t\n" +
                        " WHERE dl.doc_id = doc._id AND \n" +
                        "       t._id = dl.tovar_id AND \n" +
                        "       doc.doc_type = 2 AND ")
                .append(reportConditions.getPeriodSql("doc.doc_date")).append("\n")
                .append(docStockStateClause())
                .append(useStock() ? " AND doc.doc_store_id = " + AppPrefs.getSelectedStore().d() : "")
                .append(" GROUP BY " + USER_SALES_USER_NAME + " ")
                .append(hasGroupColumns ? TextHelper.concat(", ", groupConcatColumns) : "\n ")
                .append(" ORDER BY " + USER_SALES_USER_NAME + " "), hasGroupColumns ? TextHelper.concat(", ", groupConcatColumns) : "\n ", "))");

        return sql;
    }

    @Override
    public String getSummaryCaptionColumn() {
        return USER_SALES_CUST_NAME;
    }

    @Override
    public SummaryColumn[] getSummaryColumns() {
        // Four plain entries, plus gain_percent and rent recomputed from the summary gain over
        // price_in and over price, matching the SQL formulas.
        SummaryColumn[] summaryColumns = new SummaryColumn[6];

        SummaryColumn summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = USER_SALES_CUST_DEC_QTY;
        summaryColumns[0] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = USER_SALES_CUST_PRICE;
        summaryColumns[1] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = USER_SALES_CUST_PRICE_IN;
        summaryColumns[2] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder().build();
        summaryColumn.name = USER_SALES_CUST_GAIN;
        summaryColumns[3] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder()
                .addItem(new ColumnValue(USER_SALES_CUST_GAIN))
                .addItem(new Operation("/"))
                .addItem(new ColumnValue(USER_SALES_CUST_PRICE_IN))
                .addItem(new Operation("*"))
                .addItem(new ConstantValue())
                .build();
        summaryColumn.name = USER_SALES_CUST_GAIN_PERCENT;
        summaryColumns[4] = summaryColumn;

        summaryColumn = SummaryColumn.newBuilder()
                .addItem(new ColumnValue(USER_SALES_CUST_GAIN))
                .addItem(new Operation("/"))
                .addItem(new ColumnValue(USER_SALES_CUST_PRICE))
                .addItem(new Operation("*"))
                .addItem(new ConstantValue())
                .build();
        summaryColumn.name = USER_SALES_CUST_RENT;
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
        return new String[]{USER_SALES_USER_NAME};
    }


    @Override
    public String[] getDecimalCountColumnsNames() {
        return new String[]{USER_SALES_CUST_DEC_QTY};
    }

    @Override
    public String[] getNumberColumnsNames() {
        // Every column except owner, name, barcode and description is numeric.
        return new String[]{USER_SALES_CUST_DEC_QTY, USER_SALES_CUST_PRICE, USER_SALES_CUST_PRICE_IN,
                USER_SALES_CUST_GAIN, USER_SALES_CUST_GAIN_PERCENT, USER_SALES_CUST_RENT};
    }

    @Override
    public String getQueryTag() {
        return USER_ITEMS_MOVEMENT_QUERY;
    }
}
