/*
 * Builds SQL for a link table that pairs group ids with store ids. It covers the create script, a
 * query listing a group's stores with their names, a row count, and a delete of all links to one
 * store. The builder appends column and operator fragments in call order.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;

public class GroupStoreTable extends BaseTable {

    protected static final String tableName = "group_stores";
    static final String groupIdColumn = "group_id";
    static final String storeIdColumn = "store_id";

    public static GroupStoreTable.GroupStoreBuilder sqlBuilder() {
        return new GroupStoreTable().new GroupStoreBuilder();
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    @Override
    public String getCreateTableBodyScript() {
        return " " + getIdColumn() + " integer primary key autoincrement, " +
                getGroupIdColumn() + " integer, " +
                getStoreIdColumn() + " integer ";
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

    /**
     * The comma join with the store id test keeps only links whose store row exists. The link id
     * is qualified so it cannot clash with the id column of stores. For groupId 3, the result
     * lists each store linked to group 3 with its name.
     */
    public String getGroupStoresSql (int groupId){
        String sql = "select " + getListIdsColumns() + ", " + getGroupIdColumn() + ", " + getStoreIdColumn() + ", " + StoreTable.getFullNameColumn() +
                " from " +  getTableName() + ", " + StoreTable.getTableName() +
                " where " + getStoreIdColumn() + " = " + StoreTable.getFullIdColumn() +
                " and " + getGroupIdColumn() + " = " + groupId;
        return sql;
    }

    public String getListIdsColumns(){
        return getFullIdColumn();
    }

    public static String getFullIdColumn(){
        return getTableName() + "." + getIdColumn();
    }

    /**
     * Counts all links across every group and store, with no store filter.
     */
    public static String getCountSql (){
        String sql = "select count(*) as " + BaseTable.getCountColumn() + " from " + getTableName();
        return sql;
    }

    /**
     * Removes every group link to the store; only this link table is touched.
     */
    public static String getDeleteStoreSql(int storeId){
        String sql = "delete from " + getTableName() + " where " + getStoreIdColumn() + " = " + storeId;
        return sql;
    }

    /**
     * Each method appends to the inherited sql string and returns this; the overrides only narrow
     * the return type.
     */
    public class GroupStoreBuilder extends Builder {

        @Override
        public GroupStoreBuilder equal(String value) {
            super.equal(value);
            return this;
        }
        @Override
        public GroupStoreBuilder and() {
            super.and();
            return this;
        }
        public GroupStoreBuilder getIdColumn() {
            sql += " " + BaseTable.getIdColumn() + " ";
            return this;
        }

        public GroupStoreBuilder getGroupIdColumn() {
            sql += " " + GroupStoreTable.getGroupIdColumn() + " ";
            return this;
        }

        public GroupStoreBuilder getStoreIdColumn() {
            sql += " " + GroupStoreTable.getStoreIdColumn() + " ";
            return this;
        }
    }

}
