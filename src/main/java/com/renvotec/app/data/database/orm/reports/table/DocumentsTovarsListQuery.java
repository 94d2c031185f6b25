/*
 * Builds the SQL and the column settings for a report of document lines per item over a period.
 * Each row has the document's date, store, number, description and localized type, plus the
 * counterparty or destination store. It also has the item's name, group, barcode, measure and
 * description, with summed quantity and money amounts. getSql stacks four SELECT levels: per-line
 * rows from documents and their joins, sums per document and item, sums over the visible group
 * columns with the chosen order, and an outer projection of item id, selected columns and item
 * custom columns. ownerColumnSupported turns an owner column on at three of these levels together.
 */
package com.renvotec.app.data.database.orm.reports.table;

import app.text.TextHelper;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentsTovarsListQuery extends ReportQuery<PeriodReportConditions> {

    public static final String DOCUMENTS_TOVARS_LIST_QUERY = "DOCUMENTS_TOVARS_LIST_QUERY";

    /**
     * Each of these values equals an alias produced inside getSql; cont_phone and cont_address
     * keep the counterparty table's own column names. Renaming a constant therefore means changing
     * the SQL text at every level that repeats the name.
     */
    public static final String LIST_TRANS_DOC_DATE = "doc_date";
    public static final String LIST_TRANS_DOC_STORE = "doc_store";
    public static final String LIST_TRANS_DOC_NUM = "doc_num";
    public static final String LIST_TRANS_DOC_DESC = "doc_description";
    public static final String LIST_TRANS_DOC_TYPE = "doc_type";
    public static final String LIST_TRANS_BARCODE = "barcode";
    public static final String LIST_TRANS_MEASURE = "measure";
    public static final String LIST_TRANS_DESC = "description";
    public static final String LIST_TRANS_DEC_QTY = "decimal_quantity";
    public static final String LIST_TRANS_SUM_IN = "summa_in";
    public static final String LIST_TRANS_SUM_OUT = "summa_out";
    public static final String LIST_TRANS_PHONE = "cont_phone";
    public static final String LIST_TRANS_ADDRESS = "cont_address";
    public static final String LIST_TRANS_TOVAR_NAME = "tovar_name";
    public static final String LIST_TRANS_CONTRAS = "contras";
    public static final String LIST_TRANS_GROUP_NAME = "group_name";

    public DocumentsTovarsListQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    // When true, the document owner column is added to the query
    public boolean ownerColumnSupported(){
        // Each of getSql's three inner SELECT levels calls this separately. The innermost outputs
        // doc.owner as owner, and the two above it select owner by name, so all three calls must
        // return the same value.
        return false;
    }

    /**
     * Returns true; getSql on its own appends the custom-column fragment built from
     * getCustomColumns() to the outermost SELECT.
     */
    @Override
    public boolean useTovarCustomColumns() {
        return true;
    }

    @Override
    public String getQueryTag() {
        return DOCUMENTS_TOVARS_LIST_QUERY;
    }

    @Override
    public String getSummaryCaptionColumn() {
        return LIST_TRANS_DOC_DATE;
    }

    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{LIST_TRANS_DEC_QTY, LIST_TRANS_SUM_IN, LIST_TRANS_SUM_OUT};
    }

    @Override
    public String[] getDecimalCountColumnsNames() {
        return new String[]{LIST_TRANS_DEC_QTY};
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{LIST_TRANS_SUM_IN, LIST_TRANS_SUM_OUT};
    }

    @Override
    public String[] getDateColumnsNames() {
        return new String[]{LIST_TRANS_DOC_DATE};
    }

    /**
     * Same chain scheme as the document list: the date column comes first with width 5 and is
     * marked as a group column. Read from the arguments, each addColumnChain link gives the type
     * and width for the previous name and names the next, so doc_store gets store and 5, and
     * doc_num gets no and 5.
     */
    @Override
    public List<TableColumn> getDefaultColumns() {
        ArrayList<TableColumn> columns = new ArrayList<>();
        columns.add(TableColumn.newBuilder().setName(LIST_TRANS_DOC_DATE).setReportColumnType(ReportColumnType.date).setWidth(5).setIsGroupColumn(true).build());
        // Default order after the date is store, number, description, type, counterparty, address,
        // phone, item group, item name, description, measure, barcode, quantity, sum in and sum
        // out. Widths are 5, except 10 for doc_description, contras, tovar_name, description and
        // barcode.
        TextHelper.addColumn(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TableColumn.newBuilder().setName(LIST_TRANS_DOC_STORE), ReportColumnType.store, 5, columns, LIST_TRANS_DOC_NUM), ReportColumnType.no, 5, columns, LIST_TRANS_DOC_DESC), ReportColumnType.comment, 10, columns, LIST_TRANS_DOC_TYPE), ReportColumnType.type, 5, columns, LIST_TRANS_CONTRAS), ReportColumnType.customerSupplier, 10, columns, LIST_TRANS_ADDRESS), ReportColumnType.address, 5, columns, LIST_TRANS_PHONE), ReportColumnType.phone, 5, columns, LIST_TRANS_GROUP_NAME), ReportColumnType.group, 5, columns, LIST_TRANS_TOVAR_NAME), ReportColumnType.itemName, 10, columns, LIST_TRANS_DESC), ReportColumnType.description, 10, columns, LIST_TRANS_MEASURE), ReportColumnType.measure, 5, columns, LIST_TRANS_BARCODE), ReportColumnType.barcode, 10, columns, LIST_TRANS_DEC_QTY), ReportColumnType.quantity, 5, columns, LIST_TRANS_SUM_IN), ReportColumnType.sumIn, 5, columns, LIST_TRANS_SUM_OUT), ReportColumnType.sale, 5, columns);
        return columns;
    }

    /**
     * The candidates are bare aliases, not doc-qualified columns, because this GROUP BY runs on
     * the third level, where only the output names of the level below exist. Quantity and sums are
     * left out because that level sums them.
     */
    @Override
    public String getGroupConcatColumns() {
        return getVisibleConcatColumns(true, TextHelper.newColumn(LIST_TRANS_DOC_DATE),
                TextHelper.newColumn(LIST_TRANS_CONTRAS), TextHelper.newColumn(LIST_TRANS_DOC_STORE),
                TextHelper.newColumn(LIST_TRANS_DOC_NUM), TextHelper.newColumn(LIST_TRANS_DOC_DESC), TextHelper.newColumn(LIST_TRANS_DOC_TYPE),
                TextHelper.newColumn(LIST_TRANS_ADDRESS), TextHelper.newColumn(LIST_TRANS_PHONE), TextHelper.newColumn(LIST_TRANS_GROUP_NAME),
                TextHelper.newColumn(LIST_TRANS_TOVAR_NAME), TextHelper.newColumn(LIST_TRANS_DESC), TextHelper.newColumn(LIST_TRANS_BARCODE));
    }

    /**
     * Among the candidates, _id is the document id from level two, which level three can order by
     * without selecting it. Lines of one document can therefore stay together after date and type,
     * with group and item name sorting inside it.
     */
    @Override
    public String getOrderConcatColumns() {
        return getVisibleConcatColumns(true, TextHelper.newColumn(LIST_TRANS_DOC_DATE),
                TextHelper.newColumn(LIST_TRANS_DOC_TYPE),
                TextHelper.newColumn("_id"), TextHelper.newColumn(LIST_TRANS_GROUP_NAME), TextHelper.newColumn(LIST_TRANS_TOVAR_NAME));
    }

    /**
     * Every filter (period on doc.doc_date, the inherited stock-state clause, and the selected
     * store as source or destination when useStock() is true) applies only at level one. The upper
     * levels just regroup and sum. The final ')' closes level three after its optional ORDER BY.
     */
    @Override
    public String getSql(PeriodReportConditions conditions) {
        String selectColumns = getSelectConcatColumns();
        boolean selectColumnsIsNotEmpty = !TextUtils.isEmpty(selectColumns);
        String groupByColumns = getGroupConcatColumns();
        boolean groupByColumnsIsNotEmpty = !TextUtils.isEmpty(groupByColumns);
        String orderByColumns = getOrderConcatColumns();
        boolean orderByColumnsIsNotEmpty = !TextUtils.isEmpty(orderByColumns);
        // The selected columns and the custom-column fragment each get a leading comma only when
        // non-empty. id is always selected first so either can follow it, and with both empty the
        // result holds item ids only.
        String customColumns = TovarCustomColumnValueTable.getTovarCustomColumnsQuery(getCustomColumns());
        boolean customColumnsIsNotEmpty = !TextUtils.isEmpty(customColumns);
        StringBuilder builder = new StringBuilder("SELECT id ");
        builder.append(selectColumnsIsNotEmpty ? TextHelper.concat(", ", selectColumns) : "");
        builder.append(customColumnsIsNotEmpty ? TextHelper.concat(",", customColumns) : "");
        // Level three must select only names that level two outputs. With no group columns it
        // keeps its sums but has no GROUP BY, so SQLite folds all rows into a single one.
        builder.append(" FROM ( " +
                "SELECT id, " +
                "                  doc_date,\n" +
                "                  doc_num,\n" +
                "                  doc_description,\n" +
                "                  cont_address,\n" +
                "                  cont_phone,\n" +
                "                  doc_store,\n" +
                "                  tovar_name,\n" +
                "                  barcode,\n" +
                "                  description,\n" +
                "                  measure,\n" +
                "                  group_name,\n" +
                "                  doc_type,\n" +
                "                  contras,\n");
        builder.append(ownerColumnSupported() ? "owner,\n" : "");
        // Level two also passes on _id, the document id, and groups by it with the descriptive
        // columns. Two lines of one item in one document become one row, with quantities 2 and 3
        // giving decimal_quantity 5, while the same item in two documents stays in two rows.
        builder.append("                  sum(decimal_quantity) decimal_quantity,\n" +
                "                  sum(summa_in) summa_in,\n" +
                "                  sum(summa_out) summa_out\n" +
                "             FROM (  " +
                "SELECT id, _id, doc_date,\n" +
                "                  doc_num,\n" +
                "                  doc_description,\n" +
                "                  cont_address,\n" +
                "                  cont_phone,\n" +
                "                  doc_store,\n" +
                "                  tovar_name,\n" +
                "                  barcode,\n" +
                "                  description,\n" +
                "                  measure,\n" +
                "                  group_name,\n" +
                "                  doc_type,\n" +
                "                  contras,\n");
        builder.append(ownerColumnSupported() ? "owner,\n" : "");
        // Level one gives one row per document line. The item's _id becomes id, s supplies the
        // source store name and ds the destination store name, and a missing store or group name
        // becomes ''.
        builder.append("                  sum(decimal_quantity) decimal_quantity,\n" +
                "                  sum(summa_in) summa_in,\n" +
                "                  sum(summa_out) summa_out\n" +
                "             FROM (  " +
                "SELECT t._id as id, " +
                "       doc._id, doc.doc_date,\n" +
                "       doc.doc_num,\n" +
                "       doc.doc_description,\n" +
                "       c.cont_address,\n" +
                "       c.cont_phone,\n" +
                "       IFNULL(s.name, '') doc_store,\n" +
                "       t.name tovar_name,\n" +
                "       t.barcode,\n" +
                "       t.description,\n" +
                "       t.measure,\n" +
                "       IFNULL(gr.name, '') group_name,\n" +
                "       (CASE WHEN doc.doc_type = 1 THEN '");
        // The localized labels are written into the SQL as quoted literals for codes 1, 2, 0 and
        // 3; any other code gives ''.
        builder.append(ResUtils.getString(R.string.InnerDocument));
        builder.append("'             WHEN doc.doc_type = 2 THEN '");
        builder.append(ResUtils.getString(R.string.OuterDocument));
        builder.append("'             WHEN doc.doc_type = 0 THEN '");
        builder.append(ResUtils.getString(R.string.InventDocument));
        builder.append("'             WHEN doc.doc_type = 3 THEN '");
        builder.append(ResUtils.getString(R.string.MoveName));
        // contras holds the counterparty name for types 1 and 2, and the destination store name
        // for type 3. It is '' for other types and when the counterparty row is missing.
        builder.append("'                ELSE '' END) doc_type,\n" +
                "       IFNULL((CASE WHEN doc.doc_type in (1,2) THEN c.cont_name " +
                "                    WHEN doc.doc_type = 3 THEN IFNULL(ds.name, '') " +
                "                ELSE '' END), '') contras,\n");
        // From its arguments, this appends the optional owner column and the line quantity, with a
        // missing quantity counted as 0. It then opens the summa_in expression that the next
        // statement completes.
        TextHelper.appendField(builder, ownerColumnSupported() ? "doc.owner as owner,\n" : "", "       (IFNULL(", "dl.decimal_quantity",
                ", 0)) decimal_quantity,\n" +
                        "       (");
        // summa_in differs from the document list: type 1 uses the line price, while every other
        // type uses the line's price_in, or the item's price_in when the line has none. summa_out
        // is quantity times price for type 2 only. For example, a type 3 line of quantity 2 with
        // no line price_in and an item price_in of 7 gives summa_in 14 and summa_out 0.
        return TextHelper.appendTwo(builder.append(CommonUtils.roundQuantityColumn("CASE WHEN doc.doc_type = 1 THEN IFNULL(dl.decimal_quantity, 0) * IFNULL(dl.price, 0) " +
                        "             ELSE IFNULL(dl.decimal_quantity, 0) * IFNULL(dl.price_in, t.price_in) " +
                        "                END")).append(") summa_in,\n" +
                        "       (").append(CommonUtils.roundQuantityColumn("CASE WHEN doc.doc_type = 2 THEN IFNULL(dl.decimal_quantity, 0) * IFNULL(dl.price, 0) " +
                        "                ELSE 0 END")).append(") summa_out\n" +
                        "  FROM documents doc\n" +
                        "       LEFT JOIN doc_lines dl ON (dl.doc_id = doc._id)\n" +
                        "       LEFT JOIN contragents c ON (doc.doc_contras_id = c._id)\n" +
                        "       LEFT JOIN tovars t ON (dl.tovar_id = t._id)\n" +
                        "       LEFT JOIN stores s ON (s._id = doc.doc_store_id)\n" +
                        "       LEFT JOIN stores ds ON (ds._id = doc.doc_dest_store_id)\n" +
                        "       LEFT JOIN tovar_groups gr ON (t.group_id = gr._id)\n" +
                        " WHERE ").append(conditions.getPeriodSql("doc.doc_date")).append(docStockStateClause())
                        .append(useStock() ? " AND (doc.doc_store_id = " + AppPrefs.getSelectedStore().getValue() + " OR doc.doc_dest_store_id = " + AppPrefs.getSelectedStore().getValue() + ")" : "").append(")" +
                        " GROUP BY _id, doc_date,\n" +
                        "                     doc_num,\n" +
                        "                     doc_description,\n" +
                        "                     cont_address,\n" +
                        "                     cont_phone,\n" +
                        "                     doc_store,\n" +
                        "                     tovar_name,\n" +
                        "                     barcode,\n" +
                        "                     description,\n" +
                        "                     measure,\n" +
                        "                     group_name,\n" +
                        "                     doc_type,\n" +
                        "                     contras\n" +
                        "       ) ").append(groupByColumnsIsNotEmpty ? TextHelper.concat(" GROUP BY ", groupByColumns) : "").append("\n "),
                (orderByColumnsIsNotEmpty ? TextHelper.concat(" ORDER BY ", orderByColumns) : ""), ")");
    }

    /**
     * Totals for quantity, summa_in and summa_out; each comes from a default builder with only its
     * name set to the matching alias.
     */
    @Override
    public SummaryColumn[] getSummaryColumns() {
        SummaryColumn quantityColumn = SummaryColumn.newBuilder().build();
        quantityColumn.name = LIST_TRANS_DEC_QTY;
        SummaryColumn sumInColumn = SummaryColumn.newBuilder().build();
        sumInColumn.name = LIST_TRANS_SUM_IN;
        SummaryColumn sumOutColumn = SummaryColumn.newBuilder().build();
        sumOutColumn.name = LIST_TRANS_SUM_OUT;
        return new SummaryColumn[]{quantityColumn, sumInColumn, sumOutColumn};
    }
}
