/*
 * Builds the SQL and column metadata for a report of what each contragent still owes per document
 * over a period. getSql nests several SELECTs. Document lines are priced and matched to
 * contragents, then summed per document together with that document's payments. The result is
 * grouped and ordered by the column lists this class supplies, and finally turned into paid,
 * pending and pending-percent figures. The column-name constants tie the SQL aliases to the
 * currency, number, date, group and summary metadata, so an alias renamed in one place must be
 * renamed in the SQL too.
 */
package com.renvotec.app.data.database.orm.reports.table;

import app.text.TextHelper;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.DebtsPeriodReportConditions;
import com.renvotec.app.data.models.reports.summary.ColumnValue;
import com.renvotec.app.data.models.reports.summary.ConstantValue;
import com.renvotec.app.data.models.reports.summary.Operation;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ContrasDebtsQuery extends ReportQuery<DebtsPeriodReportConditions> {
	public static final String CONTRAS_DEBTS_QUERY = "CONTRAS_DEBTS_QUERY";

	/**
	 * Each constant is both a SQL alias that getSql produces and the key by which the metadata
	 * methods below refer to that column.
	 */
	public static final String DEBT_DOC_DATE = "doc_date";
	public static final String DEBT_DOC_NUM = "doc_num";
	public static final String DEBT_DOC_SUM = "doc_sum";
	public static final String DEBT_DOC_PAID = "doc_paid";
	public static final String DEBT_DOC_PENDING = "doc_pending";
	public static final String DEBT_DOC_PENDING_PERCENT = "doc_pending_percent";
	public static final String DEBT_CONT_NAME = "cont_name";
	public static final String DEBT_CONT_EMAIL = "cont_email";
	public static final String DEBT_CONT_PHONE = "cont_phone";

	public ContrasDebtsQuery(boolean useAllColumns) {
		super(useAllColumns);
	}

	@Override
	public String[] getCurrencyColumnsNames() {
		return new String[]{
				DEBT_DOC_SUM,
				DEBT_DOC_PAID,
				DEBT_DOC_PENDING
		};
	}

	@Override
	public String getQueryTag() {
		return CONTRAS_DEBTS_QUERY;
	}

	/**
	 * The three money columns are given by name only. The percent column is instead given as an
	 * expression over doc_pending, doc_sum and a ConstantValue, and is marked rounded, so its
	 * summary comes from those columns rather than from its own name.
	 */
	@Override
	public SummaryColumn[] getSummaryColumns() {
		return new SummaryColumn[]{
				SummaryColumn.newBuilder()
						.setName(DEBT_DOC_SUM)
						.build(),
				SummaryColumn.newBuilder()
						.setName(DEBT_DOC_PAID)
						.build(),
				SummaryColumn.newBuilder()
						.setName(DEBT_DOC_PENDING)
						.build(),
				SummaryColumn.newBuilder()
						.setRounded(true)
						.setName(DEBT_DOC_PENDING_PERCENT)
						.addItem(new ColumnValue(DEBT_DOC_PENDING))
						.addItem(new Operation("/"))
						.addItem(new ColumnValue(DEBT_DOC_SUM))
						.addItem(new Operation("*"))
						.addItem(new ConstantValue())
						.build(),
		};
	}

	/**
	 * Returns a new list on every call, in display order. The contragent name column is absent
	 * here; CustomerDebtsQuery inserts it in front.
	 */
	@Override
	public List<TableColumn> getDefaultColumns() {
		List<TableColumn> columns = new ArrayList<>();
		columns.add(TableColumn.newBuilder().setName(DEBT_CONT_EMAIL).setReportColumnType(ReportColumnType.email).setWidth(40).build());
		columns.add(TableColumn.newBuilder().setName(DEBT_CONT_PHONE).setReportColumnType(ReportColumnType.phone).setWidth(40).build());
		columns.add(TableColumn.newBuilder().setName(DEBT_DOC_NUM).setReportColumnType(ReportColumnType.no).setWidth(10).build());
		columns.add(TableColumn.newBuilder().setName(DEBT_DOC_DATE).setReportColumnType(ReportColumnType.date).setWidth(10).build());
		columns.add(TableColumn.newBuilder().setName(DEBT_DOC_SUM).setReportColumnType(ReportColumnType.docSum).setWidth(10).build());
		columns.add(TableColumn.newBuilder().setName(DEBT_DOC_PAID).setReportColumnType(ReportColumnType.docPaid).setWidth(10).build());
		columns.add(TableColumn.newBuilder().setName(DEBT_DOC_PENDING).setReportColumnType(ReportColumnType.docPending).setWidth(10).build());
		columns.add(TableColumn.newBuilder().setName(DEBT_DOC_PENDING_PERCENT).setReportColumnType(ReportColumnType.docPendingPercent).setWidth(10).build());
		return columns;
	}

	@Override
	public String[] getDateColumnsNames() {
		return new String[]{DEBT_DOC_DATE};
	}

	@Override
	public String getSummaryCaptionColumn() {
		return DEBT_CONT_NAME;
	}

	@Override
	public String[] getNumberColumnsNames() {
		return new String[]{ DEBT_DOC_SUM, DEBT_DOC_PAID, DEBT_DOC_PENDING, DEBT_DOC_PENDING_PERCENT };
	}

	@Override
	public String[] getGroupColumnsNames() {
		return new String[]{ DEBT_CONT_NAME };
	}

	/**
	 * Both lists pass the same leading flag and candidate columns, but the order list leaves out
	 * doc_num, so doc_num can take part in grouping but never in ordering.
	 */
	@Override
	public String getGroupConcatColumns() {
		return getVisibleConcatColumns(false, TextHelper.newColumn(DEBT_CONT_NAME), TextHelper.newColumn(DEBT_CONT_EMAIL), TextHelper.newColumn(DEBT_CONT_PHONE), TextHelper.newColumn(DEBT_DOC_DATE), TextHelper.newColumn(DEBT_DOC_NUM));
	}

	@Override
	public String getOrderConcatColumns() {
		return getVisibleConcatColumns(false, TextHelper.newColumn(DEBT_CONT_NAME), TextHelper.newColumn(DEBT_CONT_EMAIL), TextHelper.newColumn(DEBT_CONT_PHONE), TextHelper.newColumn(DEBT_DOC_DATE));
	}

	@Override
	public String getSql(DebtsPeriodReportConditions condition) {
		// An empty select list makes the outermost query fall back to SELECT *. Empty group or
		// order lists drop those clauses entirely rather than leave a bare GROUP BY or ORDER BY.
		String concatSelectColumns = getSelectConcatColumns();
		boolean hasSelectColumns = !TextUtils.isEmpty(concatSelectColumns);
		String concatGroupColumns = getGroupConcatColumns();
		boolean hasGroupColumns = !TextUtils.isEmpty(concatGroupColumns);
		String concatOrderColumns = getOrderConcatColumns();
		boolean hasOrderColumns = !TextUtils.isEmpty(concatOrderColumns);
		// contragent type filter; document type 2 for a non-zero contragent kind, 1 otherwise
		String contFilterStr = " IFNULL(c.cont_type, " + condition.contragentKind + ") = " + condition.contragentKind + " AND doc.doc_type = ";
		// With contragentKind 0 the filter reads IFNULL(c.cont_type, 0) = 0 AND doc.doc_type = 1;
		// with 1 it reads IFNULL(c.cont_type, 1) = 1 AND doc.doc_type = 2. The IFNULL lets a
		// contragent with no type pass for whichever kind is requested.
		contFilterStr = contFilterStr + (condition.contragentKind != 0 ? 2 : 1) + " ";

		// without the flag only documents with a non-zero pending amount are shown
		String pendingSql = condition.debtsOnly ? "" : " WHERE " + CommonUtils.roundQuantityColumn(DEBT_DOC_PENDING) +  " <> " + CommonUtils.roundQuantityColumn("0") +
				" ";

		// From the inside out: each document line yields doc_sum as price times quantity, and
		// doc_paid as the same amount only for a dsPaid document without payment rows, so payments
		// are not counted twice. Lines are summed per document and that document's payment total
		// is attached as doc_payments. Rows are then summed over the group list and ordered. The
		// next layer adds doc_paid and doc_payments into doc_paid, and subtracts that from doc_sum
		// to give doc_pending. The outer SELECT picks the columns and appends pendingSql. Example:
		// doc_sum 200, stored paid 0 and payments 50 give doc_paid 50 and doc_pending 150.
		return "SELECT "+ (!hasSelectColumns ? "*\n" : concatSelectColumns) + " FROM ( \n" +
				" SELECT "+ DEBT_DOC_DATE +", "+ DEBT_DOC_NUM +", "+ DEBT_CONT_NAME +", "+ DEBT_CONT_EMAIL +", "+ DEBT_CONT_PHONE +", "+ DEBT_DOC_SUM +", (doc_paid + doc_payments) " + DEBT_DOC_PAID + ", " +
				"        (doc_sum - (doc_paid + doc_payments)) " + DEBT_DOC_PENDING + ", \n" +
				"        ROUND((doc_sum - (doc_paid + doc_payments)) / doc_sum * 100) " + DEBT_DOC_PENDING_PERCENT + " \n" +
				" FROM ( \n" +
				" SELECT "+ DEBT_DOC_DATE +", "+ DEBT_DOC_NUM +", doc_id, "+ DEBT_CONT_NAME +", "+ DEBT_CONT_EMAIL +", "+ DEBT_CONT_PHONE +", sum("+ DEBT_DOC_SUM +") "+ DEBT_DOC_SUM +", sum("+ DEBT_DOC_PAID +") "+ DEBT_DOC_PAID +", \n" +
				"  sum(doc_payments) doc_payments " +
				"  FROM (  SELECT "+ DEBT_DOC_DATE +", "+ DEBT_DOC_NUM +", doc_id, "+ DEBT_CONT_NAME +", "+ DEBT_CONT_EMAIL +", "+ DEBT_CONT_PHONE +", sum("+ DEBT_DOC_SUM +") "+ DEBT_DOC_SUM +", sum("+ DEBT_DOC_PAID +") "+ DEBT_DOC_PAID +", \n" +
				"  IFNULL((select sum(" + DocumentPaymentsTable.getSumColumn() + ") " +
				"   from " + DocumentPaymentsTable.getTableName() +
				"   where " + DocumentPaymentsTable.getDocIdColumn() + " = doc_id " +
				"   ), 0) doc_payments " +
				"FROM ( \n" +
				" SELECT doc.doc_date doc_date,\n" +
				"       doc._id doc_id,\n" +
				"       doc.doc_num doc_num,\n" +
				"       IFNULL(c.cont_name, '') cont_name,\n" +
				"       IFNULL(c.cont_email, '') cont_email,\n" +
				"       IFNULL(c.cont_phone, '') cont_phone,\n" +
				"  IFNULL(dl.price * dl.decimal_quantity, 0) as " + DEBT_DOC_SUM + ",  " +
				" IFNULL(CASE WHEN " + DocumentTable.getDocumentStateColumn() + " = 'dsPaid' " +
				"   AND NOT EXISTS (SELECT " + BaseTable.getIdColumn() + " from " + DocumentPaymentsTable.getTableName() +
				"    WHERE " + DocumentPaymentsTable.getDocIdColumn() + " = doc._id" +
				"     ) THEN dl.price * dl.decimal_quantity " +
				"    ELSE 0 END, 0) as " + DEBT_DOC_PAID + " \n" +
				"  FROM documents doc\n" +
				"       LEFT JOIN doc_lines dl ON (dl.doc_id = doc._id)\n" +
				"        LEFT JOIN contragents c ON (doc.doc_contras_id = c._id)\n" +
				"        LEFT JOIN tovars ON (dl.tovar_id = tovars._id)\n" +
				"  WHERE " + condition.getPeriodSql("doc.doc_date") +
				docStockStateClause() +
				"  AND doc.doc_contras_id > 0 " + condition.getContragentFilter() +
				"  AND " + contFilterStr +
				(ReportQuery.useStock() ? (" AND (doc.doc_store_id = " + AppPrefs.getSelectedStore().d() + " OR doc.doc_dest_store_id = " + AppPrefs.getSelectedStore().d() + ")") : "") + ")" +
				"  GROUP BY doc_date, doc_num, doc_id, cont_name, cont_email, cont_phone ) " +
				(hasGroupColumns ? " GROUP BY " + concatGroupColumns : "") +
				"\n" + (hasOrderColumns ? " ORDER BY " + concatOrderColumns : "") + ")) "
				+ pendingSql;
	}
}
