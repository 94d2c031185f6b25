/*
 * Builds the supplier item movement report. The SQL sums quantity and line amount (price times
 * quantity) from doc_type 1 documents, per contractor name and per listed item column, limited to
 * the report period and the contractor filter. Documents with no contractor, or whose contractor
 * has cont_type 0, are kept. The metadata methods name the quantity and currency columns, their
 * totals and the cont_name grouping.
 */
package com.renvotec.app.data.database.orm.reports.table;

import app.text.TextHelper;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplierItemsMovementQuery extends ReportQuery<ContrasPeriodReportConditions> {

    public static final String CONTRACTOR_ITEMS_MOVEMENT_QUERY = "CONTRACTOR_ITEMS_MOVEMENT_QUERY";
    /**
     * These aliases are produced by getSql: cont_name is the grouping column, and the rest are
     * item fields and the two summed values.
     */
    public static final String PURCH_SUP_CONT_NAME = "cont_name";
    public static final String PURCH_SUP_NAME = "name";
    public static final String PURCH_SUP_BARCODE = "barcode";
    public static final String PURCH_SUP_DESCRIPTION = "description";
    public static final String PURCH_SUP_MEASURE = "measure";
    public static final String PURCH_SUP_DEC_QTY = "decimal_quantity";
    public static final String PURCH_SUP_SUM = "summa";

    public SupplierItemsMovementQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getQueryTag() {
        return CONTRACTOR_ITEMS_MOVEMENT_QUERY;
    }

    @Override
    public boolean useTovarCustomColumns() {
        return true;
    }

    @Override
    public String getGroupConcatColumns() {
        // getSql places this list in the SELECT, the GROUP BY and the ORDER BY. Rows are therefore
        // split per contractor and per combination of the listed t columns.
        return getVisibleConcatColumns(true,
                TextHelper.newColumnInTable(PURCH_SUP_NAME, "t"),
                TextHelper.newColumnInTable(PURCH_SUP_BARCODE, "t"),
                TextHelper.newColumnInTable(PURCH_SUP_DESCRIPTION, "t"),
                TextHelper.newColumnInTable(PURCH_SUP_MEASURE, "t"));
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        ArrayList<TableColumn> colNames = new ArrayList<>();
        colNames.add(TableColumn.newBuilder().setName(PURCH_SUP_NAME)
                .setReportColumnType(ReportColumnType.itemName).setWidth(50).setIsGroupColumn(true).build());
        // Reading from the innermost call outward, barcode, description, measure (width 5),
        // quantity, and summa as contractorAmount follow the 50-wide name column; each of the
        // others is width 10.
        TextHelper.addColumn(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(
                TextHelper.addColumnChain(TableColumn.newBuilder().setName(PURCH_SUP_BARCODE), ReportColumnType.barcode, 10, colNames,
                PURCH_SUP_DESCRIPTION), ReportColumnType.description, 10, colNames, PURCH_SUP_MEASURE), ReportColumnType.measure, 5, colNames,
                PURCH_SUP_DEC_QTY), ReportColumnType.quantity, 10, colNames, PURCH_SUP_SUM), ReportColumnType.contractorAmount,
                10, colNames);
        return colNames;
    }

    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{PURCH_SUP_DEC_QTY, PURCH_SUP_SUM};
    }

    @Override
    public String[] getGroupColumnsNames() {
        return new String[]{PURCH_SUP_CONT_NAME};
    }

    @Override
    public String[] getDecimalCountColumnsNames() {
        // decimal_quantity uses decimal-count formatting and summa is formatted as currency below.
        return new String[]{PURCH_SUP_DEC_QTY};
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{PURCH_SUP_SUM};
    }

    @Override
    public SummaryColumn[] getSummaryColumns() {
        return new SummaryColumn[]{
                SummaryColumn.newBuilder().setName(PURCH_SUP_DEC_QTY).build(),
                SummaryColumn.newBuilder().setName(PURCH_SUP_SUM).build(),
        };
    }

    @Override
    public String getSummaryCaptionColumn() {
        return PURCH_SUP_NAME;
    }

    @Override
    public boolean hasGroup() {
        return groupColumnsIsNotEmpty();
    }

    @Override
    public String getSql(ContrasPeriodReportConditions reportConditions) {
        String selectColumns = getSelectConcatColumns();
        // Optional lists are inserted only when non-empty, so the generated SQL has no empty
        // column entries.
        boolean fillSelectColumns = !TextUtils.isEmpty(selectColumns);

        String groupColumns = getGroupConcatColumns();
        boolean fillGroupColumns = !TextUtils.isEmpty(groupColumns);

        String customTovarsColumns = TovarCustomColumnValueTable.getTovarCustomColumnsQuery(getCustomColumns());
        boolean fillCustomTovarsColumns = !TextUtils.isEmpty(customTovarsColumns);

        StringBuilder query = new StringBuilder("SELECT id, cont_name ");
        // Joins doc_type 1 documents to their lines and items and, optionally, to the contractor.
        // Two lines of one item for one supplier, 3 at 10 and 2 at 12, give decimal_quantity 5 and
        // summa 54. The contractor filter and stock-state clause carry no connector of their own.
        // A missing contractor shows as '-' but is grouped and ordered as NULL.
        query.append(fillSelectColumns ? TextHelper.concat(", ", selectColumns) : "")
                .append(fillCustomTovarsColumns ? TextHelper.concat(",", customTovarsColumns) : "")
                .append(" FROM ( SELECT t._id as id, IFNULL(c.cont_name, '-') cont_name, ")
                .append(fillGroupColumns ? TextHelper.plus(groupColumns, ", ") : "")
                .append("\n       sum(").append("dl.decimal_quantity").append(") decimal_quantity,\n")
                .append("       sum(").append(CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity")).append(") summa\n")
                .append("  FROM documents doc,\n")
                .append("       doc_lines dl,\n")
                .append("       tovars t\n")
                .append("       LEFT JOIN contragents c ON (doc.doc_contras_id = c._id)")
                .append(" WHERE dl.doc_id = doc._id AND \n")
                .append("       t._id = dl.tovar_id AND \n")
                .append("       doc.doc_type = 1 AND ")
                .append("       IFNULL(c.cont_type, 0) = 0 and ")
                .append(reportConditions.getPeriodSql("doc.doc_date")).append("\n")
                .append(reportConditions.getContragentFilter())
                .append(docStockStateClause())
                .append(useStock() ? " AND doc.doc_store_id = " + AppPrefs.getSelectedStore().getValue() : "")
                .append(" GROUP BY c.cont_name ")
                .append(fillGroupColumns ? TextHelper.concat(", ", groupColumns) : "\n ")
                .append(" ORDER BY c.cont_name ")
                .append(fillGroupColumns ? TextHelper.concat(", ", groupColumns) : "\n ").append(")");

        // The final parenthesis closes the subquery opened after the outer FROM.
        return query.toString();
    }
}
