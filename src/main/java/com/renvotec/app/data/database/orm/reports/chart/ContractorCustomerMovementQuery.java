/*
 * Builds a SQLite query that totals document lines by contragent: quantity, the amount of lines in
 * paid documents, and the total amount. Only documents of type 1 are counted, and only those whose
 * contragent has cont_type 0 or that have no contragent at all. getSql wraps an aggregating inner
 * query in an outer SELECT of the chosen columns. getGroupConcatColumns decides whether that inner
 * query outputs and groups by cont_name. The name arrays and default columns tell the report base
 * which outputs are money or numbers and how to lay them out.
 */
package com.renvotec.app.data.database.orm.reports.chart;

import android.text.TextUtils;

import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractorCustomerMovementQuery extends ReportQuery<ContrasPeriodReportConditions> {

    public static final String CONTRACTOR_CUSTOMER_MOVEMENT_QUERY = "CONTRACTOR_CUSTOMER_MOVEMENT_QUERY";

    public ContractorCustomerMovementQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getQueryTag() {
        return CONTRACTOR_CUSTOMER_MOVEMENT_QUERY;
    }

    @Override
    public String getSql(ContrasPeriodReportConditions conditions) {
        // An empty select list makes the outer query fall back to "*", returning every inner
        // column.
        String concatSelect = getSelectConcatColumns();
        boolean hasSelectColumns = !TextUtils.isEmpty(concatSelect);
        String groupCols = getGroupConcatColumns();
        boolean hasGroupColumns = !TextUtils.isEmpty(groupCols);

        // With no group columns, the inner query neither selects cont_name nor groups, so it
        // yields a single totals row over every matched line. The LEFT JOIN keeps documents
        // without a contragent, and IFNULL(c.cont_type, 0) lets them pass the type check; they
        // show as '-'. The contragent filter is appended right after the period clause with no
        // connector of its own, so it has to supply one or be empty.
        return "SELECT " + (!hasSelectColumns ? "*" : concatSelect) +
                " FROM (" +
                "SELECT " + (hasGroupColumns ? "IFNULL(c.cont_name, '-') cont_name, " : "") +
                "\n       sum(" + CommonUtils.roundPriceColumn("dl.decimal_quantity") + ") decimal_quantity," +
                "\n       sum(" + CommonUtils.roundQuantityColumn("(CASE WHEN doc.doc_state = '" + DocumentState.dsPaid.name() + "' THEN IFNULL(dl.price * dl.decimal_quantity,0) ELSE 0 END)") +") paid," +
                "\n       sum(" + CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity") + ") summa" +
                "\n  FROM documents doc," +
                "\n       doc_lines dl" +
                "\n       LEFT JOIN contragents c ON (doc.doc_contras_id = c._id) " +
                "WHERE dl.doc_id = doc._id AND " +
                "\n       doc.doc_type = " + 1 +
                " AND        IFNULL(c.cont_type, " + 0 + ") = " + 0 +
                " and " +
                conditions.getPeriodSql("doc.doc_date") +
                "\n" + conditions.getContragentFilter() +
                (useStock() ? (" AND doc.doc_store_id = " + AppPrefs.getSelectedStore().getValue()) : "") +
                (hasGroupColumns ? (" GROUP BY " + groupCols) : "\n ") +
                (hasGroupColumns ? (" ORDER BY " + groupCols) : "\n ") +
                ")";
    }

    @Override
    public String getGroupConcatColumns() {
        // Whatever this returns decides in getSql whether cont_name is selected, grouped and
        // ordered; an empty string collapses the result to one row.
        return getVisibleConcatColumns(true, new TableColumn("cont_name", "c"));
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{
                "summa",
                "paid"
        };
    }

    @Override
    public String[] getNumberColumnsNames() {
        // paid and summa appear both here and in the currency list; decimal_quantity is numeric
        // only.
        return new String[]{
                "decimal_quantity",
                "paid",
                "summa"
        };
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        // Widths 70 + 10 + 10 + 10 add up to 100.
        List<TableColumn> tableColumns = new ArrayList<>();
        tableColumns.add(new TableColumn("cont_name", ReportColumnType.supplierName, 70));
        tableColumns.add(new TableColumn("decimal_quantity", ReportColumnType.quantity, 10));
        tableColumns.add(new TableColumn("paid", ReportColumnType.amountPaid, 10));
        tableColumns.add(new TableColumn("summa", ReportColumnType.contractorAmount, 10));
        return tableColumns;
    }

}
