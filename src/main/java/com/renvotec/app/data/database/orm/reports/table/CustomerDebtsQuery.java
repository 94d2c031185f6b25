/*
 * Reuses the contragent debts report unchanged except for its default columns, where the
 * contragent name is put first as a group column of width 40.
 */
package com.renvotec.app.data.database.orm.reports.table;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;

import java.util.List;

public class CustomerDebtsQuery extends ContrasDebtsQuery {

	public CustomerDebtsQuery(boolean useAllColumns) {
		super(useAllColumns);
	}

	@Override
	public List<TableColumn> getDefaultColumns() {
		List<TableColumn> columns = super.getDefaultColumns();
		// super returns a new list on each call, so inserting here alters no shared list.
		columns.add(0, TableColumn.newBuilder()
				.setName(DEBT_CONT_NAME)
				.setReportColumnType(ReportColumnType.customerName)
				.setWidth(40).setIsGroupColumn(true)
				.build());
		return columns;
	}
}
