/*
 * Builds a SQLite query that totals document lines for each contragent, optionally split further
 * by item fields from tovars. Each row carries quantity, the amount of lines in paid documents,
 * and the total amount. Filters match the chart query: document type 1, contragent cont_type 0 or
 * no contragent, the period, the contragent filter, and optionally the selected store. The outer
 * SELECT always returns cont_name first, and the report base treats it as the grouping column.
 * Summary rows total the three numeric columns under the item name caption.
 */
package com.renvotec.app.data.database.orm.reports.table;

import android.text.TextUtils;

import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractorItemsMovementQuery extends ReportQuery<ContrasPeriodReportConditions> {

    public static final String CONTRACTOR_ITEMS_MOVEMENT_QUERY = "CONTRACTOR_ITEMS_MOVEMENT_QUERY";

    /**
     * These aliases name the SQL output columns and are reused by the column, summary and format
     * lists, so the query and its metadata stay in step.
     */
    public static final String PURCH_SUP_BARCODE = "barcode";
    public static final String PURCH_SUP_NAME = "name";
    public static final String PURCH_SUP_DESCRIPTION = "description";
    public static final String PURCH_SUP_MEASURE = "measure";
    public static final String PURCH_SUP_DEC_QTY = "decimal_quantity";
    public static final String PURCH_SUP_PAID = "paid";
    public static final String PURCH_SUP_SUM = "summa";
    public static final String PURCH_SUP_CONT_NAME = "cont_name";

    public ContractorItemsMovementQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getQueryTag() {
        return CONTRACTOR_ITEMS_MOVEMENT_QUERY;
    }

    @Override
    public String getSql(ContrasPeriodReportConditions conditions) {
        String concatSelect = getSelectConcatColumns();
        boolean hasSelectColumns = !TextUtils.isEmpty(concatSelect);
        String groupCols = getGroupConcatColumns();
        boolean hasGroupColumns = !TextUtils.isEmpty(groupCols);

        // cont_name comes first even when the chosen columns leave it out; with no chosen columns
        // only cont_name is returned.
        return "SELECT " + PURCH_SUP_CONT_NAME + " " +
                (hasSelectColumns ? (", " + concatSelect) : "") + " FROM ( " +
                "SELECT IFNULL(c.cont_name, '-') " + PURCH_SUP_CONT_NAME + ", " + (hasGroupColumns ? (groupCols + ", ") : "") +
                "\n       sum(" + CommonUtils.roundPriceColumn("dl.decimal_quantity") + ") " + PURCH_SUP_DEC_QTY + "," +
                "\n       sum((CASE WHEN doc.doc_state = '" + DocumentState.dsPaid.name() + "' THEN IFNULL(" + CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity") + ",0) ELSE 0 END)) " + PURCH_SUP_PAID + "," +
                "\n       sum(" + CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity") + ") " + PURCH_SUP_SUM +
                "\n  FROM documents doc," +
                "\n       doc_lines dl," +
                "\n       tovars t" +
                "\n       LEFT JOIN contragents c ON (doc.doc_contras_id = c._id) " +
                "WHERE dl.doc_id = doc._id AND " +
                "\n       t._id = dl.tovar_id AND \n       " +
                "doc.doc_type = " + 1 +
                " AND        IFNULL(c.cont_type, " + 0 + ") = " + 0 +
                " and " +
                conditions.getPeriodSql("doc.doc_date") +
                "\n" + conditions.getContragentFilter() +
                (useStock() ? (" AND doc.doc_store_id = " + AppPrefs.getSelectedStore().getValue()) : "") +
                " GROUP BY c.cont_name " + (hasGroupColumns ? (", " + groupCols) : "\n ") +
                " ORDER BY c.cont_name " + (hasGroupColumns ? (", " + groupCols) : "\n ") +
                ")";
    }

    @Override
    public String getGroupConcatColumns() {
        // Item columns are qualified with the tovars alias; an empty result leaves one row per
        // contragent.
        return getVisibleConcatColumns(true, new TableColumn("name", "t")
                , new TableColumn("barcode", "t")
                , new TableColumn("description", "t")
                , new TableColumn("measure", "t"));
    }

    @Override
    public String[] getGroupColumnsNames() {
        return new String[]{
                PURCH_SUP_CONT_NAME
        };
    }

    @Override
    public String[] getDecimalCountColumnsNames() {
        // Quantity is the only column given its own decimal-count formatting.
        return new String[]{
                PURCH_SUP_DEC_QTY
        };
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{
                PURCH_SUP_PAID,
                PURCH_SUP_SUM
        };
    }

    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{
                PURCH_SUP_DEC_QTY,
                PURCH_SUP_PAID,
                PURCH_SUP_SUM
        };
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> tableColumns = new ArrayList<>();
        // cont_name is not among the defaults because the outer query always adds it.
        tableColumns.add(new TableColumn(PURCH_SUP_NAME, ReportColumnType.itemName, 50));
        tableColumns.add(new TableColumn(PURCH_SUP_BARCODE, ReportColumnType.barcode, 10));
        tableColumns.add(new TableColumn(PURCH_SUP_DESCRIPTION, ReportColumnType.description, 10));
        tableColumns.add(new TableColumn(PURCH_SUP_MEASURE, ReportColumnType.measure, 5));
        tableColumns.add(new TableColumn(PURCH_SUP_DEC_QTY, ReportColumnType.quantity, 10));
        tableColumns.add(new TableColumn(PURCH_SUP_PAID, ReportColumnType.amountPaid, 10));
        tableColumns.add(new TableColumn(PURCH_SUP_SUM, ReportColumnType.contractorAmount, 10));
        return tableColumns;
    }

    @Override
    public String getSummaryCaptionColumn() {
        return PURCH_SUP_NAME;
    }

    @Override
    public SummaryColumn[] getSummaryColumns() {
        // Each summary column sets only its name, one for every numeric output.
        return new SummaryColumn[]{
                SummaryColumn.newBuilder().setName(PURCH_SUP_DEC_QTY).build(),
                SummaryColumn.newBuilder().setName(PURCH_SUP_PAID).build(),
                SummaryColumn.newBuilder().setName(PURCH_SUP_SUM).build()
        };
    }
}
