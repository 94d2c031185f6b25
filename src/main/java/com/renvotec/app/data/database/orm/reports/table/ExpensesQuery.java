/*
 * Builds the SQL and the column settings for an expenses report over a period; each row is one
 * expense with its name, date, rounded amount, store name and category name. getSql filters by
 * period and, when set, by category and by the selected store. It orders rows by store, then
 * category, then newest date first. Store and category names are the report's group columns, and
 * hasGroup depends on the inherited groupColumnsIsNotEmpty.
 */
package com.renvotec.app.data.database.orm.reports.table;

import app.text.TextHelper;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.orm.tables.ExpenseCategoriesTable;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.models.reports.MultiLayerGroupQuery;
import com.renvotec.app.data.models.reports.reportConditions.ExpenseCategoryPeriodReportCondition;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpensesQuery extends MultiLayerGroupQuery<ExpenseCategoryPeriodReportCondition> {

    public static final String EXPENSES_QUERY = "EXPENSES_QUERY";

    /**
     * getSql reads name, date and amount by these same column names from the expenses table. The
     * store and category aliases in getSql come from ExpensesTable methods, not from the two
     * constants below.
     */
    public static final String EXPENSES_NAME = "expense_name";
    public static final String EXPENSES_DATE = "expense_date";
    public static final String EXPENSES_SUM = "expense_summa";
    public static final String EXPENSES_STORE_NAME = "expense_store_name";
    public static final String EXPENSES_CATEGORY_NAME = "expense_category_name";

    public ExpensesQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getQueryTag() {
        return EXPENSES_QUERY;
    }

    @Override
    public String getSummaryCaptionColumn() {
        return EXPENSES_DATE;
    }

    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{EXPENSES_SUM};
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{EXPENSES_SUM};
    }

    @Override
    public String[] getDateColumnsNames() {
        return new String[]{EXPENSES_DATE};
    }

    @Override
    public String[] getGroupColumnsNames() {
        return new String[]{EXPENSES_STORE_NAME, EXPENSES_CATEGORY_NAME};
    }

    /**
     * The date column goes in first with width 30 and is marked as a group column; one
     * addColumnChain link then adds the name with width 50 and the amount with width 20.
     */
    @Override
    public List<TableColumn> getDefaultColumns() {
        ArrayList<TableColumn> columns = new ArrayList<>();
        columns.add(TableColumn.newBuilder().setName(EXPENSES_DATE).setReportColumnType(ReportColumnType.expensesDate).setWidth(30).setIsGroupColumn(true).build());
        TextHelper.addColumn(TextHelper.addColumnChain(TableColumn.newBuilder().setName(EXPENSES_NAME),
                ReportColumnType.expensesName, 50, columns, EXPENSES_SUM), ReportColumnType.expensesAmount, 20, columns);
        return columns;
    }

    @Override
    public boolean hasGroup() {
        return groupColumnsIsNotEmpty();
    }

    @Override
    public String getSql(ExpenseCategoryPeriodReportCondition conditions) {
        // Read before the SQL is built, but used only when useStock() is true, to keep only the
        // selected store's expenses.
        int storeId = AppPrefs.getSelectedStore().getValue();
        String selectColumns = getSelectConcatColumns();
        boolean selectColumnsIsNotEmpty = !TextUtils.isEmpty(selectColumns);
        // Store and category names are always selected ahead of the optional columns, and the
        // ORDER BY follows the closing parenthesis, so it sorts the outer query. Store id -3 shows
        // the localized all_stores label instead of a joined store name. A category filter is
        // added only when expenseCategory is non-null and its categoryId is not -1; for example,
        // id 5 adds " AND " plus the category id column plus " = 5".
        return "SELECT " + ExpensesTable.getStoreNameColumn() + ", " + ExpensesTable.getCategoryNameColumn() + " "
                + (selectColumnsIsNotEmpty ? TextHelper.concat(", ", selectColumns) : "")
                + " FROM ( SELECT expense_name, expense_date, "
                + CommonUtils.roundQuantityColumn(EXPENSES_SUM) + " expense_summa, "
                + "(case when expense_store_id = -3"
                + " then '" + ResUtils.getString(R.string.all_stores) + "' "
                + "else " + StoreTable.getFullNameColumn() + " end) " + ExpensesTable.getStoreNameColumn() + ", "
                + ExpenseCategoriesTable.getFullNameColumn() + " as " + ExpensesTable.getCategoryNameColumn()
                + " from " + ExpensesTable.getTableName()
                + " LEFT JOIN " + StoreTable.getTableName() + " on (" + ExpensesTable.getFullStoreColumn() + " = " + StoreTable.getFullIdColumn() + ") "
                + " LEFT JOIN " + ExpenseCategoriesTable.getTableName()
                + " on (" + ExpenseCategoriesTable.getFullIdColumn() + " = " + ExpensesTable.getFullCategoryIdColumn() + ") "
                + " where " + conditions.getPeriodSql(EXPENSES_DATE)
                + ((conditions.expenseCategory != null && conditions.expenseCategory.categoryId != -1)
                ? TextHelper.buildThree(" AND ", ExpensesTable.getFullCategoryIdColumn(), " = ").append(conditions.expenseCategory.categoryId).toString()
                : "")  + (useStock() ? (" and " + ExpensesTable.getFullStoreColumn() + " = " + storeId)  : "")
                + ") order by " + ExpensesTable.getStoreNameColumn() + ", " + ExpensesTable.getCategoryNameColumn() + ", " + EXPENSES_DATE + " desc";
    }

    /**
     * Only the expense amount gets a total.
     */
    @Override
    public SummaryColumn[] getSummaryColumns() {
        SummaryColumn sumColumn = SummaryColumn.newBuilder().build();
        sumColumn.name = EXPENSES_SUM;
        return new SummaryColumn[]{sumColumn};
    }
}
