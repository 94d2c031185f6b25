/*
 * Builds a cash book, a list of money in and out over a period with a running balance on each row.
 * Three sources are merged in one CTE. Paid income and expense documents with no payment records
 * add their line totals, each payment record adds its own sum, and each expense record counts as a
 * payment. Rows are ordered by date, then source tag, then id. A row's balance sums receipts minus
 * payments of every row up to and including it, in that same order.
 */
package com.renvotec.app.data.database.orm.reports.table;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.models.reports.summary.ColumnValue;
import com.renvotec.app.data.models.reports.summary.Operation;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class CashBookQuery extends ReportQuery<PeriodReportConditions> {

    /**
     * Each constant equals an alias in the final SELECT of getSql. Renaming one without the other
     * breaks the default, number, currency and date column lists that refer to them.
     */
    public static final String DATE_COLUMN = "date";
    public static final String TYPE_COLUMN = "type";
    public static final String NAME_COLUMN = "name";
    public static final String CATEGORY_COLUMN = "category";
    public static final String COMMENT_COLUMN = "comment";
    public static final String RECEIPTS_COLUMN = "receipts";
    public static final String PAYMENTS_COLUMN = "payments";
    public static final String BALANCE_COLUMN = "balance";

    public CashBookQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getQueryTag() {
        return "CASH_BOOK_REPORT";
    }

    @Override
    public String getSql(PeriodReportConditions conditions) {
        // The selected store's value filters documents by doc_store_id and expenses by
        // expense_store_id, but only when a store is in use.
        int cashBoxId = AppPrefs.getSelectedStore().getValue();
        // The period is written against the alias date, which each branch sets from its own field:
        // doc_date, pay_date or expense_date.
        String conditionPeriod = conditions.getPeriodSql(DATE_COLUMN);
        String stockFilter = useStock() ? " AND doc.doc_store_id = " + cashBoxId : "";
        // This state clause is added to both document branches but not to the expense branch.
        String docStateFilterSql = docStockStateClause();
        // The NOT EXISTS check keeps a document that has payment records out of the first branch,
        // so its money is counted once, through the payment rows of the second branch. The first
        // branch groups by doc._id to give one row per document, and a document without lines
        // yields 0 through the IFNULLs. In the second branch the WHERE on doc.doc_type drops
        // payments whose document is missing, even though the join is LEFT.
        return "WITH\n" +
                "  source_data AS (\n" +
                "    SELECT \n" +
                "        doc_date AS date,\n" +
                docTypeCaptionClause() + " AS type,\n" +
                "        IFNULL(contras.cont_name, '') AS name,\n" +
                docTypeCaptionClause() + " AS category,\n" +
                "        doc.doc_description AS comment,\n" +
                "        SUM(CASE WHEN doc.doc_type = 2 THEN IFNULL(dl.decimal_quantity, 0) * IFNULL(dl.price, 0) ELSE 0 END) AS receipts,\n" +
                "        SUM(CASE WHEN doc.doc_type = 1 THEN IFNULL(dl.decimal_quantity, 0) * IFNULL(dl.price, 0) ELSE 0 END) AS payments,\n" +
                "        'doc' AS source,\n" +
                "        doc._id AS id\n" +
                "    FROM documents doc\n" +
                "    LEFT JOIN contragents contras ON doc.doc_contras_id = contras._id\n" +
                "    LEFT JOIN doc_lines dl ON dl.doc_id = doc._id\n" +
                "    WHERE doc.doc_state = 'dsPaid' AND doc.doc_type IN (1,2) AND " + conditionPeriod + docStateFilterSql + stockFilter +
                "    AND NOT EXISTS (SELECT " + BaseTable.getIdColumn() + " FROM " + DocumentPaymentsTable.getTableName() + "      WHERE " + DocumentPaymentsTable.getDocIdColumn() + " = doc._id)" +
                "    GROUP BY doc._id, doc.doc_date, type, name, category, comment\n" +
                "    \n" +
                "UNION ALL\n" +
                "\n" +
                "    SELECT \n" +
                "        pay_date AS date,\n" +
                docTypeCaptionClause() + " AS type,\n" +
                "        IFNULL(c.cont_name, '') AS name,\n" +
                docTypeCaptionClause() + " AS category,\n" +
                "        IFNULL(NULLIF(dp.comment, ''), doc.doc_description) AS comment,\n" +
                "        CASE WHEN doc.doc_type = 2 THEN dp.sum ELSE 0 END AS receipts,\n" +
                "        CASE WHEN doc.doc_type = 1 THEN dp.sum ELSE 0 END AS payments,\n" +
                "        'dp' AS source,\n" +
                "        dp._id AS id\n" +
                "    FROM document_payments dp \n" +
                "    LEFT JOIN documents doc ON dp.doc_pay_id = doc._id\n" +
                "    LEFT JOIN contragents c ON doc.doc_contras_id = c._id\n" +
                "    WHERE doc.doc_type IN (1,2) AND " + conditionPeriod + docStateFilterSql + stockFilter +
                "    \n" +
                "UNION ALL\n" +
                "\n" +
                "    SELECT \n" +
                "        expense_date AS date,\n" +
                "        '" + ResUtils.getString(R.string.expense_title) + "' AS type,\n" +
                "        expense_name AS name,\n" +
                "        ec.category_name AS category,\n" +
                "        expense_name AS comment,\n" +
                "        0 AS receipts,\n" +
                "        expense_summa AS payments,\n" +
                "        'e' AS source,\n" +
                "        e._id AS id\n" +
                "    FROM expenses e \n" +
                "    LEFT JOIN expense_categories ec ON e.expense_category_id = ec._id" +
                "     WHERE " + conditionPeriod + (useStock() ? " AND e.expense_store_id = " + cashBoxId : "") +
                ") SELECT\n" +
                "  date,\n" +
                "  type,\n" +
                "  name,\n" +
                "  category,\n" +
                "  comment,\n" +
                "  receipts,\n" +
                "  payments,\n" +
                "  (\n" +
                "    SELECT\n" +
                "      SUM(ld2.Receipts - ld2.Payments)\n" +
                "    FROM\n" +
                "      source_data ld2\n" +
                "    WHERE\n" +
                "      ld2.date < ld.date\n" +
                "      OR ld2.date = ld.date\n" +
                "      AND ld2.source < ld.source\n" +
                "      OR ld2.date = ld.date\n" +
                "      AND ld2.source = ld.source\n" +
                "      AND ld2.id <= ld.id\n" +
                "  ) AS balance\n" +
                "FROM source_data ld\n" +
                "ORDER BY date, source, id";
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> tableColumns = new ArrayList<>();
        // The default columns follow the order of the final SELECT in getSql.
        tableColumns.add(TableColumn.newBuilder().setName(DATE_COLUMN)
                .setReportColumnType(ReportColumnType.date).setWidth(10).build());
        tableColumns.add(TableColumn.newBuilder().setName(TYPE_COLUMN)
                .setReportColumnType(ReportColumnType.type).setWidth(10).build());
        tableColumns.add(TableColumn.newBuilder().setName(NAME_COLUMN)
                .setReportColumnType(ReportColumnType.expensesName).setWidth(20).build());
        tableColumns.add(TableColumn.newBuilder().setName(CATEGORY_COLUMN)
                .setReportColumnType(ReportColumnType.category).setWidth(15).build());
        tableColumns.add(TableColumn.newBuilder().setName(COMMENT_COLUMN)
                .setReportColumnType(ReportColumnType.comment).setWidth(15).build());
        tableColumns.add(TableColumn.newBuilder().setName(RECEIPTS_COLUMN)
                .setReportColumnType(ReportColumnType.receipts).setWidth(10).build());
        tableColumns.add(TableColumn.newBuilder().setName(PAYMENTS_COLUMN)
                .setReportColumnType(ReportColumnType.payments).setWidth(10).build());
        tableColumns.add(TableColumn.newBuilder().setName(BALANCE_COLUMN)
                .setReportColumnType(ReportColumnType.balance).setWidth(10).build());
        return tableColumns;
    }

    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{RECEIPTS_COLUMN, PAYMENTS_COLUMN, BALANCE_COLUMN};
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{RECEIPTS_COLUMN, PAYMENTS_COLUMN, BALANCE_COLUMN};
    }

    @Override
    public String[] getDateColumnsNames() {
        return new String[]{DATE_COLUMN};
    }

    @Override
    public SummaryColumn[] getSummaryColumns() {
        // Receipts and payments each get a summary column keyed by their alias from getSql.
        SummaryColumn summaryColumn1 = SummaryColumn.newBuilder().build();
        summaryColumn1.name = RECEIPTS_COLUMN;
        SummaryColumn summaryColumn2 = SummaryColumn.newBuilder().build();
        summaryColumn2.name = PAYMENTS_COLUMN;

        // balance = receipts - payments
        SummaryColumn.Builder builder = SummaryColumn.newBuilder();
        SummaryColumn summaryColumn3 = builder.build();
        summaryColumn3.name = BALANCE_COLUMN;
        builder.addItem(new ColumnValue(RECEIPTS_COLUMN));
        builder.addItem(new Operation("-"));
        builder.addItem(new ColumnValue(PAYMENTS_COLUMN));

        return new SummaryColumn[]{summaryColumn1, summaryColumn2, summaryColumn3};
    }

    /**
     * Returns a CASE expression, used for both type and category, that maps document type 1 to the
     * localized expense caption and 2 to the revenue caption. Any other type maps to an empty
     * string. The captions are inlined as SQL string literals.
     */
    private String docTypeCaptionClause() {
        return "CASE\n" +
                "  WHEN doc.doc_type = 1 THEN '" + ResUtils.getString(R.string.expense) + "'\n" +
                "  WHEN doc.doc_type = 2 THEN '" + ResUtils.getString(R.string.revenue) + "'\n" +
                "  ELSE ''\n" +
                "END";
    }
}
