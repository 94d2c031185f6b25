/*
 * Builds the SQL and the column settings for a report that lists the documents of a period,
 * grouped by their visible descriptive columns. Each row carries date, number, description, a
 * localized type label, counterparty details, and summed quantity and money amounts taken from the
 * document lines. getSql nests a grouped and ordered query over documents, document lines and
 * counterparties inside an outer SELECT of the chosen columns. The name constants tie the SQL
 * aliases to the default columns, the number, currency and date lists, and the summary totals.
 */
package com.renvotec.app.data.database.orm.reports.table;

import app.text.TextHelper;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentsListQuery extends ReportQuery<PeriodReportConditions> {

    public static final String DOCUMENTS_LIST_QUERY = "DOCUMENTS_LIST_QUERY";

    /**
     * Except for cont_name, which getSql reads from the counterparty table and outputs as contras,
     * each of these values equals an alias in getSql's inner query, so renaming a constant means
     * changing that alias in the SQL text as well.
     */
    public static final String LIST_DOC_DOC_DATE = "doc_date";
    public static final String LIST_DOC_DOC_NUM = "doc_num";
    public static final String LIST_DOC_DOC_DESCR = "doc_description";
    public static final String LIST_DOC_DOC_TYPE = "doc_type";
    public static final String LIST_DOC_CONTRAS_NAME = "cont_name";
    public static final String LIST_DOC_DEC_QTY = "decimal_quantity";
    public static final String LIST_DOC_SUM_IN = "summa_in";
    public static final String LIST_DOC_SUM_OUT = "summa_out";
    public static final String LIST_DOC_CONTRAS_PHONE = "contras_phone";
    public static final String LIST_DOC_CONTRAS_EMAIL = "contras_email";
    public static final String LIST_DOC_CONTRAS_ADDRESS = "contras_address";
    public static final String LIST_DOC_CONTRAS_BANK = "contras_bank";
    public static final String LIST_DOC_CONTRAS_TAX_ID = "contras_tax_id";

    /**
     * Alias under which getSql outputs the counterparty name; the default and grouping columns use
     * this name, not LIST_DOC_CONTRAS_NAME.
     */
    public static final String LIST_DOC_CONTRAS = "contras";

    public DocumentsListQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getQueryTag() {
        return DOCUMENTS_LIST_QUERY;
    }

    @Override
    public String getSummaryCaptionColumn() {
        return LIST_DOC_DOC_DATE;
    }

    /**
     * The three numeric columns are split between the decimal-count list, which holds the
     * quantity, and the currency list, which holds the two sums.
     */
    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{LIST_DOC_DEC_QTY, LIST_DOC_SUM_IN, LIST_DOC_SUM_OUT};
    }

    @Override
    public String[] getDecimalCountColumnsNames() {
        return new String[]{LIST_DOC_DEC_QTY};
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{LIST_DOC_SUM_IN, LIST_DOC_SUM_OUT};
    }

    @Override
    public String[] getDateColumnsNames() {
        return new String[]{LIST_DOC_DOC_DATE};
    }

    /**
     * The date column goes in first with width 10 and is marked as a group column. Judging by
     * argument order, each addColumnChain link then gives the type and width for the column named
     * just before it and names the next one: doc_num gets type no and width 10, and
     * doc_description gets comment and 20.
     */
    @Override
    public List<TableColumn> getDefaultColumns() {
        ArrayList<TableColumn> columns = new ArrayList<>();
        columns.add(TableColumn.newBuilder().setName(LIST_DOC_DOC_DATE).setReportColumnType(ReportColumnType.date).setWidth(10).setIsGroupColumn(true).build());
        // Default order after the date is number, description, type, counterparty (contras as
        // customerSupplier), quantity, sum in, sum out (type sale), then phone, email, address,
        // bank and tax id. To insert a column, split one link and pass the new name as the last
        // argument of the link before it.
        TextHelper.addColumn(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TableColumn.newBuilder().setName(LIST_DOC_DOC_NUM), ReportColumnType.no, 10, columns, LIST_DOC_DOC_DESCR), ReportColumnType.comment, 20, columns, LIST_DOC_DOC_TYPE), ReportColumnType.type, 15, columns, LIST_DOC_CONTRAS), ReportColumnType.customerSupplier, 15, columns, LIST_DOC_DEC_QTY), ReportColumnType.quantity, 10, columns, LIST_DOC_SUM_IN), ReportColumnType.sumIn, 10, columns, LIST_DOC_SUM_OUT), ReportColumnType.sale, 10, columns, LIST_DOC_CONTRAS_PHONE), ReportColumnType.phone, 10, columns, LIST_DOC_CONTRAS_EMAIL), ReportColumnType.email, 10, columns, LIST_DOC_CONTRAS_ADDRESS), ReportColumnType.address, 10, columns, LIST_DOC_CONTRAS_BANK), ReportColumnType.bank, 10, columns, LIST_DOC_CONTRAS_TAX_ID), ReportColumnType.taxId, 10, columns);
        return columns;
    }

    /**
     * Grouping candidates are contras and the document columns qualified with the doc alias,
     * because this GROUP BY runs inside the inner query where the joined tables are still in
     * scope. Quantity and sums are left out because they are aggregated.
     */
    @Override
    public String getGroupConcatColumns() {
        return getVisibleConcatColumns(true, TextHelper.newColumn(LIST_DOC_CONTRAS), TextHelper.newColumnInTable(LIST_DOC_DOC_DATE, "doc"),
                TextHelper.newColumnInTable(LIST_DOC_DOC_NUM, "doc"), TextHelper.newColumnInTable(LIST_DOC_DOC_DESCR, "doc"),
                TextHelper.newColumnInTable(LIST_DOC_DOC_TYPE, "doc"));
    }

    /**
     * Only date and type are offered for ordering; getSql always adds doc._id after them, so
     * documents with equal date and type keep a stable order.
     */
    @Override
    public String getOrderConcatColumns() {
        return getVisibleConcatColumns(true, TextHelper.newColumnInTable(LIST_DOC_DOC_DATE, "doc"),
                TextHelper.newColumnInTable(LIST_DOC_DOC_TYPE, "doc"));
    }

    /**
     * The inner query keeps documents whose doc_date passes the period condition and the inherited
     * stock-state clause. When useStock() is true, it also keeps only documents whose source or
     * destination store is the selected store. Its rows are then grouped and ordered before the
     * outer SELECT picks the columns.
     */
    @Override
    public String getSql(PeriodReportConditions conditions) {
        // An empty column selection falls back to SELECT * over the inner query.
        String selectColumns = getSelectConcatColumns();
        boolean selectColumnsIsNotEmpty = !TextUtils.isEmpty(selectColumns);
        // When the group string is empty the GROUP BY is left out; the inner query still uses
        // sum(), so SQLite then returns one aggregate row for the whole period.
        String groupByColumns = getGroupConcatColumns();
        boolean groupByColumnsIsNotEmpty = !TextUtils.isEmpty(groupByColumns);
        // The ORDER BY always ends with doc._id, and the closing parenthesis of the inner query
        // comes after it, so the ordering sits inside the subquery; with no order columns it is
        // just ORDER BY doc._id.
        String orderByColumns = getOrderConcatColumns();
        boolean orderByColumnsIsNotEmpty = !TextUtils.isEmpty(orderByColumns);
        // LEFT JOINs keep documents that have no lines or no counterparty: their text fields
        // become '' and the IFNULL wrappers turn their sums to 0. Codes 1, 2, 0 and 3 map to
        // localized labels, and any other code gives ''. For example, a type 2 document with lines
        // of 3 at price 10 and price_in 6, and 1 at price 5 and price_in 4, gives summa_in
        // 3*6+1*4=22, summa_out 3*10+1*5=35 and quantity 4, before rounding.
        return TextHelper.appendTwo(new StringBuilder("SELECT ").append(selectColumnsIsNotEmpty ? selectColumns : "*").append(" FROM ( " +
                " SELECT doc.doc_date,\n" +
                "       doc.doc_num,\n" +
                "       doc._id,\n" +
                "       doc.doc_description,\n" +
                "       (CASE WHEN doc.doc_type = 1 THEN '").append(ResUtils.getString(R.string.InnerDocument)).append("'").append(
                "             WHEN doc.doc_type = 2 THEN '").append(ResUtils.getString(R.string.OuterDocument)).append("'").append(
                "             WHEN doc.doc_type = 0 THEN '").append(ResUtils.getString(R.string.InventDocument)).append("'").append(
                "             WHEN doc.doc_type = 3 THEN '").append(ResUtils.getString(R.string.MoveName)).append("'").append(
                "                ELSE '' END) doc_type,\n" +
                "       IFNULL(c.cont_name, '') contras,\n" +
                "       IFNULL(c.cont_phone, '') contras_phone,\n" +
                "       IFNULL(c.cont_email, '') contras_email,\n" +
                "       IFNULL(c.cont_address, '') contras_address,\n" +
                "       IFNULL(c.cont_bank, '') contras_bank,\n" +
                "       IFNULL(c.cont_inn, '') contras_tax_id,\n" +
                "       sum(IFNULL(").append(CommonUtils.roundPriceColumn("dl.decimal_quantity")).append(", 0)) decimal_quantity,\n" +
                "       sum(").append(CommonUtils.roundQuantityColumn("CASE WHEN doc.doc_type = 1 THEN IFNULL(dl.decimal_quantity, 0) * IFNULL(dl.price, 0) " +
                "             WHEN doc.doc_type = 2 THEN IFNULL(dl.decimal_quantity, 0) * IFNULL(dl.price_in, 0) " +
                "                ELSE 0 END")).append(") summa_in,\n" +
                "       sum(").append(CommonUtils.roundQuantityColumn("CASE WHEN doc.doc_type = 2 THEN IFNULL(dl.decimal_quantity, 0) * IFNULL(dl.price, 0) " +
                "                ELSE 0 END")).append(") summa_out\n" +
                "  FROM documents doc\n" +
                "       LEFT JOIN doc_lines dl ON (dl.doc_id = doc._id)\n" +
                "       LEFT JOIN contragents c ON (doc.doc_contras_id = c._id)\n" +
                " WHERE ").append(conditions.getPeriodSql("doc.doc_date")).append(docStockStateClause())
                .append(useStock() ? " AND (doc.doc_store_id = " + AppPrefs.getSelectedStore().getValue() + " OR doc.doc_dest_store_id = " + AppPrefs.getSelectedStore().getValue() + ")" : "")
                .append(groupByColumnsIsNotEmpty ? TextHelper.concat(" GROUP BY ", groupByColumns) : "").append("\n" +
                " ORDER BY "), orderByColumnsIsNotEmpty ? TextHelper.plus(orderByColumns, ", ") : "", " doc._id)");
    }

    /**
     * One total each for quantity, summa_in and summa_out; each SummaryColumn comes from a default
     * builder, and only its name is set to the matching alias from getSql.
     */
    @Override
    public SummaryColumn[] getSummaryColumns() {
        SummaryColumn quantityColumn = SummaryColumn.newBuilder().build();
        quantityColumn.name = LIST_DOC_DEC_QTY;
        SummaryColumn sumInColumn = SummaryColumn.newBuilder().build();
        sumInColumn.name = LIST_DOC_SUM_IN;
        SummaryColumn sumOutColumn = SummaryColumn.newBuilder().build();
        sumOutColumn.name = LIST_DOC_SUM_OUT;
        return new SummaryColumn[]{quantityColumn, sumInColumn, sumOutColumn};
    }
}
