/*
 * Builds the SQL text for the expense category table: its create script, a default category row,
 * and a list query that adds each category's expense total from the expenses table. Table and
 * column names come from static getters, which ExpensesTable also uses for its joins. The inner
 * builder appends fragments to one SQL string in call order. The list query's summa column is
 * computed in the query, not stored.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.models.filters.BaseFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ResUtils;

public class ExpenseCategoriesTable extends BaseTable {

    private static final String tableName = "expense_categories";
    private static final String categoryNameColumn = "category_name";
    private static final String summaColumn = "summa";

    /**
     * The builder is an inner class, so it needs an enclosing table instance; a fresh one is made
     * for each call.
     */
    public static ExpenseCategoriesTable.ExpenseCategoryBuilder sqlBuilder() {
        return new ExpenseCategoriesTable().new ExpenseCategoryBuilder();
    }

    /**
     * Matches ASCII letters without regard to case; SQLite LIKE and LOWER only fold ASCII, so other
     * letters match when typed as stored or when the lowered text matches. Each
     * pattern is escaped as one quoted literal, so a quote in the search text cannot end it.
     * searchText must not be null. The result starts with " where ", so it must be the first
     * condition.
     */
    public static String getCategoryFilterSql(BaseFilter filter) {
        String likePart = " like " + DatabaseUtils.sqlEscapeString("%" + filter.valueFilter.toLowerCase() + "%");
        String filterSql = " where ";
        // For valueFilter "Food" this yields where ( category_name like '%Food%' or
        // LOWER(category_name) like '%food%' ), so a mixed-case name is still found through the
        // lowered pattern.
        filterSql += " (" + getCategoryNameColumn() + " like " + DatabaseUtils.sqlEscapeString("%" + filter.valueFilter + "%")
                + " or LOWER(" + getCategoryNameColumn() + ") " + likePart + ") ";
        return filterSql;
    }

    /**
     * orderBy must not be null, since its length is read before withOrder is checked. An empty
     * orderBy or a false withOrder passes an empty string, and the other overload then leaves out
     * the Order by clause.
     */
    public static String getExpenseCategoriesListSql(String orderBy, BaseFilter filter, boolean withFilter, boolean withOrder) {
        if (orderBy.length() <= 0 || !withOrder) {
            orderBy = "";
        }
        return getExpenseCategoriesListSql(withFilter, filter, orderBy);
    }

    /**
     * Each category row gets a correlated subquery that sums its expenses. The store condition
     * sits inside that subquery, so every category that passes the name filter is listed. IFNULL
     * turns a category with no matching expenses into 0 instead of null. Example: expenses of 10.5
     * and 4.5 for category 5, both with store 2, give summa 15.0 for that row when storeId is 2.
     */
    public static String getExpenseCategoriesListSql(boolean isWithFilter, BaseFilter filter, String orderBy) {
        //добавить для каждой категории поле с суммой
        int storeId = AppPrefs.getSelectedStore().d();
        // -3 means all stores are selected
        boolean isWithStore = storeId != -3;
        boolean isWithOrder = !TextUtils.isEmpty(orderBy);
        return "select *, " + "IFNULL((select sum("+ ExpensesTable.getSummaColumn() + ") " +
                " from " + ExpensesTable.getTableName() + " where " + ExpensesTable.getFullCategoryIdColumn() + " = " + getFullIdColumn() +
                (isWithStore? " and " + ExpensesTable.getStoreColumn() + " = " + storeId : "") +
                "), 0) " + getSummaColumn() +
                " from " + getTableName() +
                (isWithFilter? getCategoryFilterSql(filter): "") +
                (isWithOrder ? " Order by " + orderBy : "");
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    @Override
    public String getCreateTableBodyScript() {
        // Only id and name are stored here; summa is not a column, and the list query computes it.
        return " " + getIdColumn() + " integer primary key autoincrement, " +
                getCategoryNameColumn() + " text " ;
    }

    /**
     * The fixed id -3 matches the default of the category id column in ExpensesTable, so expenses
     * inserted without a category join to this row. The localized name is escaped into a quoted
     * literal.
     */
    public String getCreateDefaultCategorySql(){
        String sql = "Insert into " + getTableName() + " ( " + getIdColumn() + ", " + getCategoryNameColumn();
        sql += " ) VALUES ( -3,  " + DatabaseUtils.sqlEscapeString(ResUtils.getString(R.string.without_category)) + " );";
        return sql;
    }

    public static String getTableName() {
        return tableName;
    }

    public static String getCategoryNameColumn() {
        return categoryNameColumn;
    }

    public static String getSummaColumn() {
        return summaColumn;
    }

    public static String getFullNameColumn (){
        return getTableName() + "." + getCategoryNameColumn();

    }

    public static String getFullIdColumn() {
        return getTableName() + "." + getIdColumn();
    }

    /**
     * Each method appends its fragment, padded with spaces, to the inherited sql string and
     * returns this, so calls must follow the order the SQL reads. For example,
     * sqlBuilder().orderBy().getNameColumn().asc() appends Order by, category_name and asc in
     * turn. The overrides only narrow the return type so chains stay typed.
     */
    public class ExpenseCategoryBuilder extends Builder {

        @Override
        public ExpenseCategoriesTable.ExpenseCategoryBuilder like(String value) {
            super.like(value);
            return this;
        }

        public ExpenseCategoriesTable.ExpenseCategoryBuilder asc() {
            sql += " asc ";
            return this;
        }

        public ExpenseCategoriesTable.ExpenseCategoryBuilder orderBy() {
            sql += " Order by ";
            return this;
        }

        public ExpenseCategoriesTable.ExpenseCategoryBuilder getIdColumn() {
            sql += " " + BaseTable.getIdColumn() + " ";
            return this;
        }

        public ExpenseCategoriesTable.ExpenseCategoryBuilder getNameColumn() {
            sql += " " + getCategoryNameColumn() + " ";
            return this;
        }

        @Override
        public ExpenseCategoriesTable.ExpenseCategoryBuilder where() {
            super.where();
            return this;
        }

        @Override
        public ExpenseCategoriesTable.ExpenseCategoryBuilder equal(String value) {
            super.equal(value);
            return this;
        }

        @Override
        public ExpenseCategoriesTable.ExpenseCategoryBuilder notEqual(String value) {
            super.notEqual(value);
            return this;
        }

        @Override
        public ExpenseCategoriesTable.ExpenseCategoryBuilder and() {
            super.and();
            return this;
        }

    }

}
