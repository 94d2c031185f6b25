/*
 * Builds the SQLite text for a per-item stock movement report over a period: opening balance,
 * incoming, transfers, outgoing, inventory variance and closing balance, each as a quantity and a
 * cost. getSql stitches many SELECT branches, produced inline and by the helper methods, into one
 * UNION ALL derived table named movement, where every branch emits the same column list and fills
 * only its own measures with nonzero values. An aggregating SELECT sums those measures per group
 * name and visible item columns, and an outer SELECT adds the chosen report and custom columns and
 * drops rows with no movement. The column-name constants tie the SQL aliases to the summary,
 * formatting and default-column lists returned by the overrides.
 */
package com.renvotec.app.data.database.orm.reports.table;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.orm.tables.StockTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameterised with PeriodReportConditions, whose period SQL, start-date SQL, end-date SQL and
 * allTime flag drive the branches of the generated query.
 */
public class TovarMovementQuery extends ReportQuery<PeriodReportConditions> {

    /**
     * Each constant is a column alias produced in getSql; renaming one here without changing the
     * matching alias in the SQL text breaks the summary, currency, number and default-column lists
     * that refer to it by name.
     */
    public static final String STOCK_MOVEMENT_NAME = "name";
    public static final String STOCK_MOVEMENT_BARCODE = "barcode";
    public static final String STOCK_MOVEMENT_DESCRIPTION = "description";
    public static final String STOCK_MOVEMENT_MEASURE = "measure";
    public static final String STOCK_MOVEMENT_MIN_QTY = "min_quantity";

    /**
     * Opening balance pair, filled only by branches restricted by conditions.getStartDateSql(),
     * and those branches are built only when conditions.allTime is false.
     */
    public static final String STOCK_MOVEMENT_QTY_IN_OST = "quantity_in_ost";
    public static final String STOCK_MOVEMENT_PRICE_IN_IN_OST = "price_in_in_ost";

    public static final String STOCK_MOVEMENT_QTY_IN = "quantity_in";
    public static final String STOCK_MOVEMENT_PRICE_IN_IN = "price_in_in";

    public static final String STOCK_MOVEMENT_QTY_MOVE = "quantity_move";
    public static final String STOCK_MOVEMENT_PRICE_IN_MOVE = "price_in_move";

    public static final String STOCK_MOVEMENT_QTY_OUT = "quantity_out";
    public static final String STOCK_MOVEMENT_PRICE_IN_OUT = "price_in_out";

    public static final String STOCK_MOVEMENT_QTY_INVENT = "quantity_invent";
    public static final String STOCK_MOVEMENT_PRICE_IN_INVENT = "price_in_invent";

    /**
     * Closing balance pair, filled by branches restricted by conditions.getEndDateSql(); unlike
     * the opening pair these branches are built whatever the value of allTime.
     */
    public static final String STOCK_MOVEMENT_QTY_OUT_OST = "quantity_out_ost";
    public static final String STOCK_MOVEMENT_PRICE_IN_OUT_OST = "price_in_out_ost";

    /**
     * Matches the group_name alias hard-coded in every branch as IFNULL(gr.name, ''), so items
     * with no group share the empty name.
     */
    public static final String STOCK_MOVEMENT_GROUP_NAME = "group_name";

    /**
     * Value returned by getQueryTag.
     */
    public static final String TOVAR_MOVEMENT_QUERY = "TOVAR_MOVEMENT_QUERY";

    /**
     * Passes useAllColumns straight to ReportQuery; nothing else is set up here.
     */
    public TovarMovementQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getSummaryCaptionColumn() {
        return STOCK_MOVEMENT_NAME;
    }

    /**
     * One summary column per summed measure, twelve in all, in the same order as the default
     * columns; min_quantity is left out.
     */
    @Override
    public SummaryColumn[] getSummaryColumns() {
        return new SummaryColumn[] {
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_IN_OST).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_IN_OST).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_IN).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_IN).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_MOVE).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_MOVE).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_OUT).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_OUT).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_INVENT).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_INVENT).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_OUT_OST).build(),
                SummaryColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_OUT_OST).build()};
    }

    /**
     * The six cost columns; each also appears in getNumberColumnsNames, while
     * getDecimalCountColumnsNames holds only min_quantity and the six quantity columns.
     */
    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[] {STOCK_MOVEMENT_PRICE_IN_IN_OST, STOCK_MOVEMENT_PRICE_IN_IN,
                STOCK_MOVEMENT_PRICE_IN_MOVE, STOCK_MOVEMENT_PRICE_IN_OUT, STOCK_MOVEMENT_PRICE_IN_INVENT,
                STOCK_MOVEMENT_PRICE_IN_OUT_OST};
    }

    /**
     * min_quantity plus all twelve summed measures, thirteen names: everything except name,
     * barcode, description, measure and group_name.
     */
    @Override
    public String[] getNumberColumnsNames() {
        return new String[] {STOCK_MOVEMENT_MIN_QTY, STOCK_MOVEMENT_QTY_IN_OST, STOCK_MOVEMENT_PRICE_IN_IN_OST,
            STOCK_MOVEMENT_QTY_IN, STOCK_MOVEMENT_PRICE_IN_IN, STOCK_MOVEMENT_QTY_MOVE,
            STOCK_MOVEMENT_PRICE_IN_MOVE, STOCK_MOVEMENT_QTY_OUT, STOCK_MOVEMENT_PRICE_IN_OUT,
            STOCK_MOVEMENT_QTY_INVENT, STOCK_MOVEMENT_PRICE_IN_INVENT, STOCK_MOVEMENT_QTY_OUT_OST,
            STOCK_MOVEMENT_PRICE_IN_OUT_OST};
    }

    @Override
    public String[] getDecimalCountColumnsNames() {
        return new String[] {STOCK_MOVEMENT_MIN_QTY, STOCK_MOVEMENT_QTY_IN_OST,
                STOCK_MOVEMENT_QTY_IN, STOCK_MOVEMENT_QTY_MOVE, STOCK_MOVEMENT_QTY_OUT,
                STOCK_MOVEMENT_QTY_INVENT, STOCK_MOVEMENT_QTY_OUT_OST};
    }

    /**
     * The text returned here is used twice in getSql, in the aggregating SELECT list and in its
     * GROUP BY, so only those of the five item columns that getVisibleConcatColumns returns split
     * the groups; when it returns empty, rows are grouped by group_name alone.
     */
    @Override
    public String getGroupConcatColumns() {
        return getVisibleConcatColumns(false, TableColumn.newBuilder().setName(STOCK_MOVEMENT_NAME).build(),
                TableColumn.newBuilder().setName(STOCK_MOVEMENT_BARCODE).build(),
                TableColumn.newBuilder().setName(STOCK_MOVEMENT_DESCRIPTION).build(),
                TableColumn.newBuilder().setName(STOCK_MOVEMENT_MEASURE).build(),
                TableColumn.newBuilder().setName(STOCK_MOVEMENT_MIN_QTY).build());
    }

    /**
     * group_name is the only group column; getSql always groups and orders by it first, ahead of
     * any concat columns.
     */
    @Override
    public String[] getGroupColumnsNames() {
        return new String[] {STOCK_MOVEMENT_GROUP_NAME};
    }

    @Override
    public boolean hasGroup() {
        return groupColumnsIsNotEmpty();
    }

    /**
     * Default layout in display order: the name column is the only one marked as a group column,
     * measure is the only narrower one at width 5, and min_quantity comes last even though its
     * constant is declared among the item columns.
     */
    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> result = new ArrayList<>();
        TableColumn nameColumn = TableColumn.newBuilder()
                .setName(STOCK_MOVEMENT_NAME)
                .setReportColumnType(ReportColumnType.itemName)
                .setWidth(10)
                .setIsGroupColumn(true)
                .build();
        result.add(nameColumn);

        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_BARCODE).setReportColumnType(ReportColumnType.barcode).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_DESCRIPTION).setReportColumnType(ReportColumnType.description).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_MEASURE).setReportColumnType(ReportColumnType.measure).setWidth(5).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_IN_OST).setReportColumnType(ReportColumnType.opening).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_IN_OST).setReportColumnType(ReportColumnType.costOpening).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_IN).setReportColumnType(ReportColumnType.incoming).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_IN).setReportColumnType(ReportColumnType.costIncoming).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_MOVE).setReportColumnType(ReportColumnType.transfer).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_MOVE).setReportColumnType(ReportColumnType.costTransfer).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_OUT).setReportColumnType(ReportColumnType.outgoing).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_OUT).setReportColumnType(ReportColumnType.costOutgoing).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_INVENT).setReportColumnType(ReportColumnType.invVariance).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_INVENT).setReportColumnType(ReportColumnType.costInvVariance).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_QTY_OUT_OST).setReportColumnType(ReportColumnType.closing).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_PRICE_IN_OUT_OST).setReportColumnType(ReportColumnType.costClosing).setWidth(10).build());
        result.add(TableColumn.newBuilder().setName(STOCK_MOVEMENT_MIN_QTY).setReportColumnType(ReportColumnType.minQuantity).setWidth(10).build());

        return result;
    }

    /**
     * Only the name column is offered, so after group_name rows sort by name when
     * getVisibleConcatColumns returns it, and by group_name alone otherwise.
     */
    @Override
    public String getOrderConcatColumns() {
        return getVisibleConcatColumns(false, TableColumn.newBuilder().setName(STOCK_MOVEMENT_NAME).build());
    }

    @Override
    public String getSql(PeriodReportConditions conditions) {

        // True when getVisibleConcatColumns yields text for min_quantity; only then does the final
        // WHERE also keep rows whose min_quantity is nonzero but that have no movement.
        boolean showColMinQty = !TextUtils.isEmpty(getVisibleConcatColumns(false,
                TableColumn.newBuilder().setName(STOCK_MOVEMENT_MIN_QTY).build()));
        // Read once and reused by every store filter below; getMinQuantityColumn reads the same
        // preference again on its own for each branch.
        int storeId = AppPrefs.getSelectedStore().getValue();

        String selectConcatColumns = getSelectConcatColumns();
        boolean isEmptySelectConcatColumns = TextUtils.isEmpty(selectConcatColumns);

        String groupConcatColumns = getGroupConcatColumns();
        boolean isEmptyGroupConcatColumns = TextUtils.isEmpty(groupConcatColumns);

        String orderConcatColumns = getOrderConcatColumns();
        boolean isEmptyOrderConcatColumns = TextUtils.isEmpty(orderConcatColumns);

        // Built from getCustomColumns() and added only to the outer SELECT list, after the report
        // columns.
        String customColumns = TovarCustomColumnValueTable.getTovarCustomColumnsQuery(getCustomColumns());
        boolean isEmptyCustomColumns = TextUtils.isEmpty(customColumns);

        // Outer level: id and group_name come from the aggregated subquery, followed by the select
        // columns and custom columns only when their text is non-empty.
        StringBuilder query = new StringBuilder("SELECT id, group_name ");
        query.append(isEmptySelectConcatColumns ? "" : ", " + selectConcatColumns);
        query.append(isEmptyCustomColumns ? "" : "," + customColumns);
        // Aggregating level: sums every measure of the movement rows per group_name and group
        // concat columns.
        query.append(" FROM (SELECT id, group_name, ");
        query.append(isEmptyGroupConcatColumns ? "" : groupConcatColumns + ",");
        // The two cost balances are kept only when the summed quantity is positive, e.g. opening
        // quantities 3 and -5 sum to -2, so price_in_in_ost becomes 0 whatever the summed cost.
        query.append("\n       sum(quantity_in_ost) quantity_in_ost,\n       (case when sum(quantity_in_ost) > 0 then sum(price_in_in_ost) else 0 end) price_in_in_ost,\n       sum(quantity_in) quantity_in,\n       sum(price_in_in) price_in_in,\n       sum(quantity_move) quantity_move,\n       sum(price_in_move) price_in_move,\n       sum(quantity_out) quantity_out,\n       sum(price_in_out) price_in_out,\n       sum(quantity_invent) quantity_invent,\n       sum(price_in_invent) price_in_invent,\n       sum(quantity_out_ost) quantity_out_ost,\n       (case when sum(quantity_out_ost) > 0 then sum(price_in_out_ost) else 0 end) price_in_out_ost\n  FROM (\n           SELECT tv._id as id,                   IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ");

        // incoming documents
        query.append(getMinQuantityColumn());
        // Every branch must list the same columns in the same order, since UNION ALL matches them
        // by position; here only quantity_in and price_in_in are nonzero.
        query.append(",\n                  0 quantity_in_ost,\n");
        query.append(CommonUtils.roundPriceColumn("dl.decimal_quantity"));
        query.append(" quantity_in,\n                  0 price_in_in_ost,\n                  ");
        // Cost uses the document price dl.price here, while the transfer, outgoing and inventory
        // branches use dl.price_in.
        query.append(getPriceInColumn("dl.price", "dl.decimal_quantity"));
        query.append(" price_in_in,\n                  0 price_in_move,\n                  0 price_in_out,\n                  0 price_in_invent,\n                  0 price_in_out_ost,\n                  0 quantity_move,\n                  0 quantity_out,\n                  0 quantity_invent,\n                  0 quantity_out_ost\n");
        query.append(getTableJoin());
        // Each branch's WHERE is the doc_type test, the period SQL from conditions, the inherited
        // docStockStateClause, then an optional store filter; the fragments carry no separators
        // beyond their own leading spaces, so the order of these appends matters.
        query.append("           WHERE doc.doc_type = 1               AND ");
        query.append(conditions.getPeriodSql("doc.doc_date"));
        query.append(docStockStateClause());
        // Incoming documents are narrowed to the selected store only when useStock() is true;
        // otherwise they count for every store.
        query.append(useStock() ? " AND doc.doc_store_id = " + storeId : "");

        // transfers into the store
        query.append("           UNION ALL\n           SELECT tv._id as  id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ");
        query.append(getMinQuantityColumn());
        query.append(",\n                  0 quantity_in_ost,\n                  0 quantity_in,\n                  0 price_in_in_ost,\n                  0 price_in_in,\n                  ");
        // Transfers into the store fill quantity_move and price_in_move with positive values,
        // costed by dl.price_in.
        query.append(getPriceInColumn("dl.price_in", "dl.decimal_quantity"))
                .append(" price_in_move,\n                  0 price_in_out,\n                  0 price_in_invent,\n                  0 price_in_out_ost,\n")
                .append(CommonUtils.roundPriceColumn("dl.decimal_quantity"))
                .append(" quantity_move,\n                  0 quantity_out,\n                  0 quantity_invent,\n                  0 quantity_out_ost\n");
        query.append(getTableJoin());
        // Unlike the incoming branch, this store filter is always applied, on the destination
        // store, whatever useStock() returns.
        query.append("           WHERE doc.doc_type = 3               AND ");
        query.append(conditions.getPeriodSql("doc.doc_date"));
        query.append(docStockStateClause());
        query.append("               AND doc.doc_dest_store_id = ");
        query.append(storeId);

        // transfers out of the store
        query.append("           UNION ALL\n           SELECT tv._id as id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ");
        query.append(getMinQuantityColumn());
        // The leading minus before the cost expression and the negated quantity make transfers out
        // subtract: moving 5 units in and 2 units out of the store nets quantity_move 3 after the
        // sum.
        query.append(",\n                  0 quantity_in_ost,\n                  0 quantity_in,\n                  0 price_in_in_ost,\n                  0 price_in_in,\n                  -");
        query.append(getPriceInColumn("dl.price_in", "dl.decimal_quantity"))
                .append(" price_in_move,\n                  0 price_in_out,\n                  0 price_in_invent,\n                  0 price_in_out_ost,\n")
                .append(CommonUtils.roundPriceColumn("-dl.decimal_quantity"))
                .append(" quantity_move,\n                  0 quantity_out,\n                  0 quantity_invent,\n                  0 quantity_out_ost\n");
        query.append(getTableJoin());
        query.append("           WHERE doc.doc_type = 3               AND ");
        query.append(conditions.getPeriodSql("doc.doc_date"));
        query.append(docStockStateClause());
        // Filtered on the source store, always, so a transfer between two other stores leaves
        // quantity_move untouched.
        query.append("               AND doc.doc_store_id = ");
        query.append(storeId);

        // outgoing documents
        query.append("           UNION ALL\n           SELECT tv._id as id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ");
        query.append(getMinQuantityColumn());
        query.append(",\n                  0 quantity_in_ost,\n                  0 quantity_in,\n                  0 price_in_in_ost,\n                  0 price_in_in,\n                  0 price_in_move,\n                  ");
        // Outgoing quantities stay positive in quantity_out; the sign only matters for the balance
        // columns built in getInOutQuantityQuery.
        query.append(getPriceInColumn("dl.price_in", "dl.decimal_quantity"))
                .append(" price_in_out,\n                  0 price_in_invent,\n                  0 price_in_out_ost,\n                  0 quantity_move,\n")
                .append(CommonUtils.roundPriceColumn("dl.decimal_quantity"))
                .append(" quantity_out,\n                  0 quantity_invent,\n                  0 quantity_out_ost\n");
        query.append(getTableJoin());
        query.append("           WHERE doc.doc_type =  2               AND ");
        query.append(conditions.getPeriodSql("doc.doc_date"));
        query.append(docStockStateClause());
        query.append(useStock() ? " AND doc.doc_store_id = " + storeId : "");
        // Appends the opening and closing balances from ordinary document lines; its fragments
        // begin with UNION ALL, so it must follow a complete branch.
        query.append(getInOutQuantityQuery(conditions, storeId));

        // opening balance of transfers into the store
        query.append(!conditions.allTime
                ? new StringBuilder("                  UNION ALL            \n            SELECT tv._id as id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ")
                .append(getMinQuantityColumn()).append(",\n")
                .append(CommonUtils.roundPriceColumn("(case when doc.doc_type = 3 then dl.decimal_quantity                   else 0 end)"))
                .append(" quantity_in_ost,\n                  0 quantity_in,\n                  ")
                .append(getPriceInColumn("dl.price_in",
                        "(case when doc.doc_type = 3 then dl.decimal_quantity                   else 0 end)"))
                .append(" price_in_in_ost,\n                  0 price_in_in,\n                  0 price_in_move,\n                  0 price_in_out,\n                  0 price_in_invent,\n                  0 price_in_out_ost,\n                  0 quantity_move,\n                  0 quantity_out,\n                  0 quantity_invent,\n                  0 quantity_out_ost\n")
                .append(getTableJoin()).append("            WHERE ").append(conditions.getStartDateSql())
                .append(docStockStateClause())
                .append(useStock() ? " AND doc.doc_dest_store_id = " + storeId : "").toString() : "");

        // closing balance of transfers into the store
        query.append("                  UNION ALL            \n            SELECT tv._id as id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ");
        // Same positive doc_type 3 term as the opening branch, but for the closing balance and
        // built whatever allTime is.
        query.append(getMinQuantityColumn());
        query.append(",\n                  0 quantity_in_ost,\n                  0 quantity_in,\n                  0 price_in_in_ost,\n                  0 price_in_in,\n                  0 price_in_move,\n                  0 price_in_out,\n                  0 price_in_invent,\n                  ");
        query.append(getPriceInColumn("dl.price_in",
                        "(case when doc.doc_type = 3 then dl.decimal_quantity                   else 0 end)"))
                .append(" price_in_out_ost,\n                  0 quantity_move,\n                  0 quantity_out,\n                  0 quantity_invent,\n")
                .append(CommonUtils.roundPriceColumn("(case when doc.doc_type = 3 then dl.decimal_quantity                   else 0 end)"))
                .append(" quantity_out_ost\n");

        // getInventQuantityQuery has no leading UNION ALL, hence the one appended just before it,
        // while getInOutInventQuantityQuery supplies its own; then the movement table is closed,
        // grouped and ordered, and the outer WHERE is opened.
        query.append(getTableJoin()).append("            WHERE ").append(conditions.getEndDateSql())
                .append(docStockStateClause())
                .append(useStock() ? " AND doc.doc_dest_store_id = " + storeId : "")
                .append("                  UNION ALL            \n").append(getInventQuantityQuery(conditions, storeId))
                .append(getInOutInventQuantityQuery(conditions, storeId))
                .append("       )\n       movement\n GROUP BY group_name ")
                .append(isEmptyGroupConcatColumns ? "" : ", " + groupConcatColumns).append("\n ORDER BY group_name ")
                .append(isEmptyOrderConcatColumns ? "" : ", " + orderConcatColumns).append(")\n WHERE ");

        // keep only rows that have a minimum quantity or any movement
        query.append(showColMinQty ? "       min_quantity <> 0 or " : "")
                .append("       quantity_in_ost <> 0 or        quantity_in <> 0 or        quantity_move <> 0 or        quantity_out <> 0 or        quantity_invent <> 0 or        quantity_out_ost <> 0 ");

        return query.toString();
    }

    /**
     * Builds a cost expression: the given price, or tv.price_in when that price is null or 0,
     * times the given quantity, wrapped in CommonUtils.roundQuantityColumn and then IFNULL(...,0).
     * E.g. price 0, tv.price_in 12.5 and quantity 4 give 50 before rounding. Both arguments are
     * pasted in as SQL text, so they may be whole CASE expressions.
     */
    private String getPriceInColumn(String priceFieldName, String quantityFieldName) {
        return new StringBuilder("IFNULL(")
                .append(CommonUtils.roundQuantityColumn("((case when (IFNULL(" + priceFieldName + ", 0)) = 0 then tv.price_in " +
                        "else " + priceFieldName + " end) * " + quantityFieldName + ")"))
                .append(",0)").toString();
    }

    /**
     * Yields two branches joined by UNION ALL but with no leading one, so the caller must put
     * UNION ALL before it. The first adds doc_type 0 lines to quantity_invent and price_in_invent;
     * the second subtracts backup_tovars store_quantity and its cost for documents in the period,
     * so a line of 10 and a backup row of 7 for the same item and document give quantity_invent 3.
     */
    public String getInventQuantityQuery(PeriodReportConditions conditions, int storeId) {
        StringBuilder query = new StringBuilder("           SELECT tv._id as id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ");
        query.append(getMinQuantityColumn());
        query.append(",\n                  0 quantity_in_ost,\n                  0 quantity_in,\n                  0 price_in_in_ost,\n                  0 price_in_in,\n                  0 price_in_move,\n                  0 price_in_out,\n                  ");
        query.append(getPriceInColumn("dl.price_in", "dl.decimal_quantity"))
                .append(" price_in_invent,\n                  0 price_in_out_ost,\n                  0 quantity_move,\n                  0 quantity_out,\n")
                .append(CommonUtils.roundPriceColumn("dl.decimal_quantity"))
                .append(" quantity_invent,\n                  0 quantity_out_ost\n");
        return query.append(getTableJoin()).append("           WHERE doc.doc_type = 0               AND ")
                .append(conditions.getPeriodSql("doc.doc_date")).append(docStockStateClause())
                .append(useStock() ? " AND doc.doc_store_id = " + storeId : "")
                .append("           UNION ALL\n           SELECT tv._id as id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ")
                .append(getMinQuantityColumn())
                .append(",\n                  0 quantity_in_ost,\n                  0 quantity_in,\n                  0 price_in_in_ost,\n                  0 price_in_in,\n                  0 price_in_move,\n                  0 price_in_out,\n                  -")
                .append(getBackupPriceInColumn())
                .append(" price_in_invent,\n                  0 price_in_out_ost,\n                  0 quantity_move,\n                  0 quantity_out,\n")
                .append(CommonUtils.roundPriceColumn("-bp.store_quantity"))
                .append(" quantity_invent,\n                  0 quantity_out_ost\n").append(getBackupJoin())
                .append("             WHERE ").append(conditions.getPeriodSql("doc.doc_date")).append(docStockStateClause())
                .append(useStock() ? " AND doc.doc_store_id = " + storeId : "").toString();
    }

    /**
     * Balance counterpart of the backup subtraction: takes bp.store_quantity and its cost off the
     * opening balance, only when allTime is false, and off the closing balance always; both
     * fragments start with UNION ALL. Together with the doc_type 0 lines that
     * getInOutQuantityQuery adds to the balances, a line of 10 against a backup of 7 moves the
     * closing balance by 3.
     */
    public String getInOutInventQuantityQuery(PeriodReportConditions conditions, int storeId) {
        return new StringBuilder()
                .append(!conditions.allTime
                ? new StringBuilder("       UNION ALL       \n           SELECT tv._id as id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ")
                .append(getMinQuantityColumn()).append(",\n").append(CommonUtils.roundPriceColumn("-bp.store_quantity"))
                .append(" quantity_in_ost,\n                  0 quantity_in,\n                  -")
                .append(getBackupPriceInColumn())
                .append(" price_in_in_ost,\n                  0 price_in_in,\n                  0 price_in_move,\n                  0 price_in_out,\n                  0 price_in_invent,\n                  0 price_in_out_ost,\n                  0 quantity_move,\n                  0 quantity_out,\n                  0 quantity_invent,\n                  0 quantity_out_ost\n")
                .append(getBackupJoin()).append("            WHERE ").append(conditions.getStartDateSql())
                .append(docStockStateClause())
                .append(useStock() ? " AND doc.doc_store_id = " + storeId : "").toString() : "")
                .append("                  UNION ALL            \n           SELECT tv._id as id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ")
                .append(getMinQuantityColumn())
                .append(",\n                  0 quantity_in_ost,\n                  0 quantity_in,\n                  0 price_in_in_ost,\n                  0 price_in_in,\n                  0 price_in_move,\n                  0 price_in_out,\n                  0 price_in_invent,\n                  -")
                .append(getBackupPriceInColumn())
                .append(" price_in_out_ost,\n                  0 quantity_move,\n                  0 quantity_out,\n                  0 quantity_invent,\n")
                .append(CommonUtils.roundPriceColumn("-bp.store_quantity")).append(" quantity_out_ost\n").append(getBackupJoin())
                .append("            WHERE ").append(conditions.getEndDateSql()).append(docStockStateClause())
                .append(useStock() ? " AND doc.doc_store_id = " + storeId : "").toString();
    }

    /**
     * Opening and closing balances from document lines: doc_type 0 and 1 quantities add, 2 and 3
     * subtract, any other type contributes 0; cost uses dl.price for type 1 and dl.price_in
     * otherwise. The opening branch exists only when allTime is false. Both branches append
     * getExcludeInventClause() and, under useStock(), filter on the source store.
     */
    public String getInOutQuantityQuery(PeriodReportConditions conditions, int storeId) {
        StringBuilder query = new StringBuilder();
        query.append(!conditions.allTime
                ? new StringBuilder("            UNION ALL            \n            SELECT tv._id as id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ")
                .append(getMinQuantityColumn()).append(",\n")
                .append(CommonUtils.roundPriceColumn("(case when doc.doc_type in (0,1) then dl.decimal_quantity                        when doc.doc_type in (2,3) then -dl.decimal_quantity                   else 0 end)"))
                .append(" quantity_in_ost,\n                  0 quantity_in,\n                  ")
                .append(getPriceInColumn("(case when doc.doc_type = 1 then dl.price else dl.price_in end)",
                        "(case when doc.doc_type in (0,1) then dl.decimal_quantity                      when doc.doc_type in (2,3) then -dl.decimal_quantity                     else 0 end)"))
                .append(" price_in_in_ost,\n                  0 price_in_in,\n                  0 price_in_move,\n                  0 price_in_out,\n                  0 price_in_invent,\n                  0 price_in_out_ost,\n                  0 quantity_move,\n                  0 quantity_out,\n                  0 quantity_invent,\n                  0 quantity_out_ost\n")
                .append(getTableJoin()).append("            WHERE ").append(conditions.getStartDateSql())
                .append(docStockStateClause()).append(getExcludeInventClause())
                .append(useStock() ? " AND doc.doc_store_id = " + storeId : "").toString() : "");

        // The closing quantity CASE lists types 2 and 3 separately, but both negate, matching the
        // (2,3) test used for its cost.
        query.append("                  UNION ALL            \n            SELECT tv._id as id,                  IFNULL(gr.name, '') group_name,\n                  tv.name,\n                  tv.barcode,\n                  tv.description,\n                  tv.measure,\n                  ");
        query.append(getMinQuantityColumn());
        query.append(",\n                  0 quantity_in_ost,\n                  0 quantity_in,\n                  0 price_in_in_ost,\n                  0 price_in_in,\n                  0 price_in_move,\n                  0 price_in_out,\n                  0 price_in_invent,\n                  ");
        query.append(getPriceInColumn("(case when doc.doc_type = 1 then dl.price else dl.price_in end)",
                        "(case when doc.doc_type in (0,1) then dl.decimal_quantity     when doc.doc_type in (2,3) then -dl.decimal_quantity    else 0 end)"))
                .append(" price_in_out_ost,\n                  0 quantity_move,\n                  0 quantity_out,\n                  0 quantity_invent,\n")
                .append(CommonUtils.roundPriceColumn("(case when doc.doc_type in (0,1) then dl.decimal_quantity                        when doc.doc_type = 2 then -dl.decimal_quantity                        when doc.doc_type = 3 then -dl.decimal_quantity                   else 0 end)"))
                .append(" quantity_out_ost\n");
        return query.append(getTableJoin()).append("            WHERE ").append(conditions.getEndDateSql())
                .append(docStockStateClause()).append(getExcludeInventClause())
                .append(useStock() ? " AND doc.doc_store_id = " + storeId : "").toString();
    }

    /**
     * Emits the min_quantity select item used in every branch: under useStock() a correlated
     * subquery reads the stock table row for the selected store and the item, defaulting to 0 when
     * none exists; otherwise the item's own tv.min_quantity.
     */
    public String getMinQuantityColumn() {
        int storeId = AppPrefs.getSelectedStore().getValue();
        if (useStock()) {
            return " IFNULL((select min_quantity from " + StockTable.getTableName() + " where " +
                    StockTable.getStoreIdColumn() + " = " + storeId + " and " +
                    StockTable.getTovarIdColumn() + " = tv._id), 0) min_quantity ";
        } else {
            return " tv.min_quantity ";
        }
    }

    /**
     * Same rule as getPriceInColumn applied to backup rows: bp.price_in, or tv.price_in when it is
     * null or 0, times bp.store_quantity; callers prefix a minus sign to subtract it.
     */
    public String getBackupPriceInColumn() {
        return "IFNULL(" + CommonUtils.roundQuantityColumn("((case when (IFNULL(bp.price_in, 0)) = 0 then tv.price_in " +
                "else bp.price_in end) * bp.store_quantity)") + ",0)";
    }

    /**
     * FROM clause for the backup branches; the aliases doc, bp, tv and gr are what
     * getBackupPriceInColumn, getMinQuantityColumn and the branch SELECT lists refer to. The left
     * join keeps items without a group, which IFNULL turns into an empty group name.
     */
    public String getBackupJoin(){
        String backupJoinAll =
                "             FROM documents doc\n" +
                "             JOIN backup_tovars bp\n" +
                "                 ON (doc._id = bp.doc_id)\n" +
                "             JOIN tovars tv\n" +
                "               ON (bp.tovar_id = tv._id) \n" +
                "             LEFT JOIN tovar_groups gr\n" +
                "               ON (gr._id = tv.group_id)   \n";
        return backupJoinAll;
    }

    /**
     * FROM clause for the document-line branches, exposing doc, dl, tv and gr; the inner joins
     * drop lines whose item row is missing, while the left join keeps ungrouped items.
     */
    public String getTableJoin(){
        String tableJoinAll =
                "             FROM documents doc\n" +
                "             JOIN doc_lines dl\n" +
                "               ON (doc._id = dl.doc_id)\n" +
                "             JOIN tovars tv\n" +
                "               ON (dl.tovar_id = tv._id) \n" +
                "             LEFT JOIN tovar_groups gr\n" +
                "               ON (gr._id = tv.group_id)  \n";
        return tableJoinAll;
    }

    /**
     * Appended to both balance branches of getInOutQuantityQuery; returning an empty string adds
     * no condition, and being public and non-final it can be overridden to add one.
     */
    public String getExcludeInventClause(){
        return "";
    }

    @Override
    public String getQueryTag() {
        return TOVAR_MOVEMENT_QUERY;
    }

    /**
     * Returns true, marking this query as one that carries item custom columns, which getSql
     * appends to its outer SELECT.
     */
    @Override
    public boolean useTovarCustomColumns() {
        return true;
    }
}
