/*
 * Builds SQL text for the expenses table: its create script, a category id index, and queries for
 * a filtered list, one category's expenses, a total sum, a row count, distinct names and a single
 * expense. The list query LEFT JOINs stores and expense categories, so an expense whose store or
 * category row is missing still appears, with null names. The type filter comes from
 * getExpenseFilterSql. Each query that limits by store reads the selected store from AppPrefs and
 * must choose " where " or " and " depending on whether a where clause is already present.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.models.filters.ExpenseFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;

public class ExpensesTable extends BaseTable {

    protected static final String tableName = "expenses";
    static final String dateColumn = "expense_date";
    static final String summaColumn = "expense_summa";
    static final String nameColumn = "expense_name";
    static final String nameLowerColumn = "expense_name_lower";
    static final String storeColumn = "expense_store_id";
    public static final String categoryNameColumn = "expense_category_name";
    private static final String categoryIdColumn = "expense_category_id";
    private static final String storeNameColumn = "expense_store_name";
    /**
     * The create and drop index scripts both use this name, which keeps the two paired.
     */
    private static final String CATEGORY_ID_INDEX = "expense_category_id_idx";

    /**
     * Makes a throwaway table instance because ExpenseBuilder is an inner class.
     */
    public static ExpensesTable.ExpenseBuilder sqlBuilder() {
        return new ExpensesTable().new ExpenseBuilder();
    }

    /**
     * Returns an empty string in three cases: the filter type has no case here, a date filter
     * lacks either bound, or a name filter has no value. Otherwise the clause starts with " where
     * ". Dates are written through formatIsoDate and compared with between, which includes both
     * bounds. The name value is escaped as one quoted like pattern.
     */
    public static String getExpenseFilterSql(ExpenseFilter filter) {
        String sqlResult = "";
        boolean withValue = filter.hasValueFilter();
        String filterValue = filter.valueFilter;
        switch (filter.filterType) {
            case ftDate:
                if (filter.startDate != null && filter.endDate != null) {
                    sqlResult = " where (" + getDateColumn() +
                            " between '" + ConvertUtils.formatIsoDate(filter.startDate) + "'" +
                            " and '" + ConvertUtils.formatIsoDate(filter.endDate) + "')";
                }
                break;
            case ftName:
                if (withValue) {
                    sqlResult = " where (" + ExpensesTable.getNameColumn() +
                            " like " + DatabaseUtils.sqlEscapeString("%" + filterValue + "%") + ")";
                }
                break;
        }
        return sqlResult;
    }

    /**
     * True only for ftName, whose value getExpenseFilterSql already puts into its like clause.
     */
    private static boolean isNameSearch(ExpenseFilter filter) {
        switch (filter.filterType) {
            case ftName:
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets valueFilter on the caller's filter to the type filter and category condition while the
     * query is built, then restores it. The condition uses " and " only when a where clause is before it.
     */
    public static String getExpensesByCategoryListSql(int categoryId, ExpenseFilter filter, String orderBy) {
        // Example: a name filter "milk" and categoryId 5 set valueFilter to where (expense_name
        // like '%milk%') and expenses.expense_category_id = 5. getExpensesListSql, called with
        // isWithFilter false, appends that as raw SQL and joins the store condition with and.
        String filterSql = getExpenseFilterSql(filter);
        String valueFilter = filter.valueFilter;
        filter.valueFilter = filterSql + (filterSql.length() > 0 ? " and " : " where ") + getFullCategoryIdColumn() + " = " + categoryId + " ";
        String sql = getExpensesListSql(false, filter, orderBy);
        // Restores the caller's search text after the list builder has read the SQL from it.
        filter.valueFilter = valueFilter;
        return sql;
    }

    /**
     * valueFilter is appended as raw SQL text unless it is empty, or unless isWithFilter is set
     * for a name search, where the like clause from getExpenseFilterSql already carries it.
     * afterWhere records whether any where clause was emitted, so the store condition is joined
     * with and instead of opening a second where. orderBy must not be null.
     */
    public static String getExpensesListSql(boolean isWithFilter, ExpenseFilter filter, String orderBy) {
        int storeId = AppPrefs.getSelectedStore().d();
        // -3 means all stores are selected
        boolean isWithStore = storeId != -3;
        String whereValue = TextUtils.isEmpty(filter.valueFilter) || (isWithFilter && isNameSearch(filter)) ? "" : filter.valueFilter;
        boolean afterWhere = false;
        if (!TextUtils.isEmpty(whereValue)
                || (isWithFilter && getExpenseFilterSql(filter).length() > 0)) {
            afterWhere = true;
        }

        // The store and category names are aliased to expense_store_name and expense_category_name
        // so they do not collide with columns of expenses.*. With no filter, no orderBy and
        // storeId 7, the query ends with where expense_store_id = 7.
        return "select " + getTableName() + ".*" + ", " + StoreTable.getFullNameColumn() +
                " " + getStoreNameColumn() + ", " + ExpenseCategoriesTable.getFullNameColumn() + " " + getCategoryNameColumn() +
                " from " + getTableName() +
                " LEFT JOIN " + StoreTable.getTableName() + " on (" +
                getFullStoreColumn() + " = " + StoreTable.getFullIdColumn() + ")" +
                " LEFT JOIN " + ExpenseCategoriesTable.getTableName() + " on (" +
                getFullCategoryIdColumn() + " = " + ExpenseCategoriesTable.getFullIdColumn() + ") " +
                ((isWithFilter) ? getExpenseFilterSql(filter) : "") +
                whereValue +
                (isWithStore ? (afterWhere ? " and " : " where ") + " " + getStoreColumn() + " = " + storeId + " " : "") +
                ((orderBy.length() > 0) ? " Order by " + orderBy : "");
    }

    @Override
    public String getCreateTableBodyScript() {
        // The category id default of -3 is the id of the default row that ExpenseCategoriesTable
        // inserts; the amount defaults to 0.
        return " " + getIdColumn() + " integer primary key autoincrement, " +
                getStoreColumn() + " integer, " +
                getNameColumn() + " text, " +
                getNameLowerColumn() + " text, " +
                getDateColumn() + " date, " +
                getSummaColumn() + " real default 0, " +
                getCategoryIdColumn() + " integer default -3 ";
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    public static String getTableName() {
        return tableName;
    }

    public static String getDateColumn() {
        return dateColumn;
    }

    public static String getFullStoreColumn() {
        return getTableName() + "." + storeColumn;
    }

    public static String getStoreColumn() {
        return storeColumn;
    }

    public static String getStoreNameColumn() {
        return storeNameColumn;
    }

    public static String getCategoryNameColumn() {
        return categoryNameColumn;
    }

    public static String getSummaColumn() {
        return summaColumn;
    }

    public static String getNameLowerColumn() {
        return nameLowerColumn;
    }

    public static String getNameColumn() {
        return nameColumn;
    }

    /**
     * Sums amounts under the same type filter as the list, but without the raw valueFilter text.
     * The store condition is joined with and when the filter produced a where clause. SQL SUM
     * gives null, not 0, when no rows match.
     */
    public static String getSummarySql(ExpenseFilter expenseFilter) {
        int storeId = AppPrefs.getSelectedStore().d();
        boolean isWithStore = storeId != -3;
        boolean isWithFilter = getExpenseFilterSql(expenseFilter).length() > 0;
        return "select sum(" + getSummaColumn() + ") " + getSummaColumn() + " from " + getTableName() +
                getExpenseFilterSql(expenseFilter) + (isWithStore ? (isWithFilter ? " and " : " where ") +
                " " + getStoreColumn() + " = " + storeId : "");
    }

    /**
     * Group by yields one row per distinct name, sorted by name.
     */
    public static String getUniqueExpensesListSql() {
        String sql = "select " + getNameColumn() + " from " + getTableName();
        sql += " Group by " + getNameColumn() + " Order by " + getNameColumn();
        return sql;
    }

    public static String getFullCategoryIdColumn() {
        return getTableName() + "." + getCategoryIdColumn();
    }

    public static String getFullCategoryNameColumn() {
        return getTableName() + "." + getCategoryNameColumn();
    }

    public static String getFullIdColumn() {
        return getTableName() + "." + BaseTable.getIdColumn();
    }

    /**
     * Appends fragments to the inherited sql string in call order. between wraps both dates in
     * single quotes and gives an inclusive range, so it belongs after getDateColumn.
     */
    public class ExpenseBuilder extends Builder {

        public ExpenseBuilder between(String dateFrom, String dateTo) {
            sql += " between " + "'" + dateFrom + "'" + " and " + "'" + dateTo + "'" + " ";
            return this;
        }

        public ExpenseBuilder getCategoryIdColumn() {
            sql += " " + ExpensesTable.getCategoryIdColumn() + " ";
            return this;
        }

        public ExpenseBuilder getDateColumn() {
            sql += " " + ExpensesTable.getDateColumn() + " ";
            return this;
        }

        @Override
        public ExpenseBuilder where() {
            super.where();
            return this;
        }

        @Override
        public ExpenseBuilder equal(String value) {
            super.equal(value);
            return this;
        }

        @Override
        public ExpenseBuilder and() {
            super.and();
            return this;
        }

        public ExpenseBuilder getIdColumn() {
            sql += " " + BaseTable.getIdColumn() + " ";
            return this;
        }
    }

    public static String getCategoryIdColumn() {
        return categoryIdColumn;
    }

    /**
     * Indexes the category id column that category joins and category filters compare against.
     */
    public static String getCreateExpenseCategoryIndexSql() {
        return DbUtils.createIndexSql(ExpensesTable.getTableName(), CATEGORY_ID_INDEX, getCategoryIdColumn());
    }

    public static String getDropCategoryIdIndexSql() {
        return DbUtils.dropIndexSql(CATEGORY_ID_INDEX);
    }

    /**
     * Unlike the list query, this joins only the category, so the row has the category name alias
     * but no store name. An unknown id returns no rows.
     */
    public static String getExpense(int expenseId) {
        String sql = "select " + getTableName() + ".*" + ", " + ExpenseCategoriesTable.getFullNameColumn() + " " + getCategoryNameColumn() +
                " from " + getTableName() +
                " LEFT JOIN " + ExpenseCategoriesTable.getTableName() + " on (" +
                getFullCategoryIdColumn() + " = " + ExpenseCategoriesTable.getFullIdColumn() + ")" +
                " where " + getFullIdColumn() + " = " + expenseId;
        return sql;
    }

    /**
     * Counts every expense when all stores are selected, and otherwise only rows whose store
     * column equals storeId. The count is aliased to BaseTable's count column.
     */
    public static String getCountSql() {
        int storeId = AppPrefs.getSelectedStore().d();
        boolean isWithStore = storeId != -3;
        String sql = "select count(*) as " + getCountColumn() + " from " + getTableName();
        sql += (isWithStore ? " where " + getStoreColumn() + " = " + storeId : "");
        return sql;
    }
}
