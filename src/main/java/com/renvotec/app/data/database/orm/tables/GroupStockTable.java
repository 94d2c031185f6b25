/*
 * Builds SQL for a table that holds a minimum quantity for each group and store pair. It covers
 * the create script, indexes on group and store id, read, insert, update and delete statements, a
 * LEFT JOIN clause for other queries, and a seed statement that copies minimums from GroupTable.
 * Ids and quantities are concatenated as numbers. The store id -2 is both the column default and
 * the value in the seed rows.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.utils.DbUtils;

public class GroupStockTable extends BaseTable {

    private static final String tableName = "group_stock";
    private static final String groupIdColumn = "group_id";
    private static final String storeIdColumn = "store_id";
    private static final String minQuantityColumn = "min_quantity";
    /**
     * Index names are built from the table and column, for example group_stock_group_id_idx, and
     * the create and drop scripts share them.
     */
    private static final String GROUP_ID_INDEX = tableName + "_" + groupIdColumn + "_idx";
    private static final String STORE_ID_INDEX = tableName + "_" + storeIdColumn + "_idx";

    public static GroupStockTable.GroupStockBuilder sqlBuilder() {
        return new GroupStockTable().new GroupStockBuilder();
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    @Override
    public String getCreateTableBodyScript() {
        return " " + getIdColumn() + " integer primary key autoincrement, " +
                getMinQuantityColumn() + " real default 0, " +
                getGroupIdColumn() + " integer, " +
                getStoreIdColumn() + " integer default -2 ";
    }

    public static String getTableName() {
        return tableName;
    }

    public static String getGroupIdColumn() {
        return groupIdColumn;
    }

    public static String getStoreIdColumn() {
        return storeIdColumn;
    }

    public static String getMinQuantityColumn() {
        return minQuantityColumn;
    }

    public static String getFullMinQuantityColumn (){
        return getTableName() + "." + getMinQuantityColumn();
    }

    public static String getCreateStoreIndexSql (){
        return DbUtils.createIndexSql(getTableName(), STORE_ID_INDEX, getStoreIdColumn());
    }

    public static String getCreateGroupIndexSql (){
        return DbUtils.createIndexSql(getTableName(), GROUP_ID_INDEX, getGroupIdColumn());
    }

    public static String getDropStoreIdIndexSql (){
        return DbUtils.dropIndexSql(STORE_ID_INDEX);
    }

    public static String getDropGroupIdIndexSql (){
        return DbUtils.dropIndexSql(GROUP_ID_INDEX);
    }

    public static String getFullStoreIdColumn() {
        return getTableName() + "." + getStoreIdColumn();
    }

    public static String getFullGroupIdColumn() {
        return getTableName() + "." + getGroupIdColumn();
    }

    /**
     * Returns no row when the pair has no stock row. It returns more than one if the pair was
     * inserted twice, since the schema has no unique constraint on it.
     */
    public static String getMinQuantitySql(int storeId, int groupId) {
        return "select " + getMinQuantityColumn() + " from " + getTableName() + " where " + getGroupIdColumn() + " = " + groupId +
                " and " + getStoreIdColumn() + " = " + storeId;
    }

    public static String getDeleteGroupStockSql(int groupId){
        return "delete from " + getTableName() + " where " + getGroupIdColumn() + " = " + groupId;
    }

    /**
     * minQuantity is written through Java's double-to-string conversion, so 3 becomes 3.0. Nothing
     * in the schema rejects a second row for the same pair, so use the update form when a row
     * already exists.
     */
    public static String getInsertMinQuantitySql(int storeId, int groupId, double minQuantity) {
        String sql = "insert into " + getTableName();
        sql += "(" + getGroupIdColumn() + ", " + getStoreIdColumn() + ", " + getMinQuantityColumn() + ") " +
                "VALUES (" + groupId + ", " + storeId + ", " + minQuantity + ")";
        return sql;
    }

    /**
     * Changes every row for the store and group pair; if none exists, nothing is written and no
     * row is added.
     */
    public static String getUpdateMinQuantitySql(int storeId, int groupId, double minQuantity) {
        String sql = "update " + getTableName();
        sql += " set " + getMinQuantityColumn() + " = " + minQuantity +
                " where " + getStoreIdColumn() + " = " + storeId +
                " and " + getGroupIdColumn() + " = " + groupId;
        return sql;
    }

    /**
     * objectColumn is the caller's group id expression. Keeping the store test inside ON leaves
     * groups without a stock row in the result, with a null min_quantity. For example, storeId 4
     * and objectColumn g.id give LEFT JOIN group_stock ON (g.id = group_stock.group_id and
     * group_stock.store_id = 4). The embedded newlines are plain whitespace to SQL.
     */
    public static String getGroupStockLeftJoinClause(int storeId, String objectColumn) {
        String sql = " LEFT JOIN " + getTableName();
        sql += " ON (" + objectColumn + " = " + getFullGroupIdColumn() +
                " and " + getFullStoreIdColumn() + " = \n" + storeId +
                ") \n";
        return sql;
    }

    /**
     * Adds one row per GroupTable row, taking its id as group_id and its min quantity, with store
     * id -2; running it twice duplicates every row.
     */
    public static String getInitGroupStockDataSql() {
        String sql = "Insert into " + getTableName() + " (" + getGroupIdColumn() + ", " + getStoreIdColumn() + ", " + getMinQuantityColumn() + ")" +
                " Select " + getIdColumn() + ", -2, " + GroupTable.getMinQuantityColumn() +
                " from " + GroupTable.getTableName() + ";";
        return sql;
    }

    /**
     * The methods append fragments to the inherited sql string in call order, and each returns
     * this for chaining.
     */
    public class GroupStockBuilder extends Builder {

        @Override
        public GroupStockBuilder where() {
            super.where();
            return this;
        }

        @Override
        public GroupStockBuilder equal(String value) {
            super.equal(value);
            return this;
        }
        @Override
        public GroupStockBuilder and() {
            super.and();
            return this;
        }
        public GroupStockBuilder getIdColumn() {
            sql += " " + BaseTable.getIdColumn() + " ";
            return this;
        }

        public GroupStockBuilder getGroupIdColumn() {
            sql += " " + GroupStockTable.getGroupIdColumn() + " ";
            return this;
        }

        public GroupStockBuilder getStoreIdColumn() {
            sql += " " + GroupStockTable.getStoreIdColumn() + " ";
            return this;
        }
    }


}
