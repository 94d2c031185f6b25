/*
 * Reuses the contractor debts report and adds a supplier name column ahead of the inherited ones.
 */
package com.renvotec.app.data.database.orm.reports.table;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;

import java.util.List;

public class SupplierDebtsQuery extends ContrasDebtsQuery {
    public SupplierDebtsQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> colNames = super.getDefaultColumns();
        // Inserting at index 0 needs the parent's list to be mutable; the new column groups rows
        // by cont_name.
        colNames.add(0, TableColumn.newBuilder().setName("cont_name").setReportColumnType(ReportColumnType.supplierName).setWidth(40).setIsGroupColumn(true).build());
        return colNames;
    }
}
