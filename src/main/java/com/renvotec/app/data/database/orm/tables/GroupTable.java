/*
 * Builds SQL text for the tovar_groups table of goods groups: its create script, bare and
 * table-qualified column names, select, update and count statements, and an index on the parent
 * column. Groups form a tree through the _id_id column, which holds the parent group's id and
 * defaults to -1. getCheckSingleMinQuantitySql walks that tree recursively, and
 * getGroupForGroupList lists one level of it, filtered by the store read from AppPrefs. Every
 * method only returns a string, so nothing reaches the database until a caller runs it.
 * GroupBuilder extends the shared Builder so a fluent chain can append this table's column names.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.DbUtils;

public class GroupTable extends BaseTable {

    /**
     * getTableName, getScriptTableName and every table-qualified column getter reuse this name, so
     * changing it here changes all generated SQL together.
     */
    protected static final String tableName = "tovar_groups";

    static final String nameColumn = "name";
    static final String nameLowerColumn = "name_lower";
    static final String imageColumn = "image_file";
    static final String colorColumn = "color";
    static final String minQuantityColumn = "min_quantity";
    /**
     * Holds the parent group's id. The create script gives it the default -1, which
     * getGroupForGroupList treats as the root level.
     */
    static final String parentIdColumn = "_id_id";
    static final String barcodeColumn = "barcode";
    static final String compositeColumn = "composite_column";
    static final String forAllStoresColumn = "for_all_stores";
    /**
     * This is an alias name, not a column in the create script; the recursive query in
     * getCheckSingleMinQuantitySql uses the same group_name alias for a group's name.
     */
    private static final String nameSelectColumn = "group_name";
    /**
     * The CASE expression in getGroupForGroupList produces this alias; it is not a stored column.
     */
    static final String hiddenColumn = "hidden";

    private static final String PARENT_ID_INDEX = "_id_id_idx";

    @Override
    public String getCreateTableBodyScript() {
        // Column definitions only, without the table name. The parent and color default to -1,
        // min_quantity to 0 and for_all_stores to 1, so a new group sits at the root and passes
        // the store filter in getGroupForGroupList.
        return " " + BaseTable.getIdColumn() + " integer primary key autoincrement, barcode text, "
                + "_id_id integer default -1, min_quantity real default 0, for_all_stores integer default 1, "
                + "name text, color integer default -1, image_file text, name_lower text ";
    }

    public static String getNameSelectColumn() {
        return nameSelectColumn;
    }

    public static String getNameColumn() {
        return nameColumn;
    }
    public static String getNameLowerColumn() {
        return nameLowerColumn;
    }

    public static String getImageColumn() {
        return imageColumn;
    }


    public static String getColorColumn() {
        return colorColumn;
    }

    public static String getMinQuantityColumn() {
        return minQuantityColumn;
    }

    public static String getParentIdColumn() {
        return parentIdColumn;
    }

    public static String getTableName() {
        return tableName;
    }

    /**
     * Use the qualified form wherever the query also reads another table that has an _id column,
     * so the reference is not ambiguous.
     */
    public static String getFullIdColumn(){
        return getTableName() + "." + BaseTable.getIdColumn();
    }

    public static String getFullBarcodeColumn() {
        return getTableName() + "." + barcodeColumn;
    }

    public static String getBarcodeColumn() {
        return barcodeColumn;
    }

    public static String getCompositeColumn() {
        return compositeColumn;
    }

    /**
     * Passing -1 leaves off the final "_id =" filter, so the count covers every group below its
     * minimum.
     */
    public static String getCheckAllMinQuantitySql(boolean useStoreStocks) {
        return getCheckSingleMinQuantitySql(-1, useStoreStocks);
    }

    /**
     * ids is pasted between the parentheses as it is, so it must already be a comma-separated list
     * such as "3,7", which gives "... where _id in (3,7)".
     */
    public static String getNamesListSql(String ids) {
        return "select " + getNameColumn() + " from " + getTableName() +
                " where " + BaseTable.getIdColumn() + " in (" + ids + ")";
    }

    public static String getCompositeGroupsSql() {
        return "select " + BaseTable.getIdColumn() + ", " + GroupTable.getNameColumn() + " from " + getTableName();
    }

    public static String getGroups() {
        return "select * from " + getTableName() + " order by " + getNameColumn();
    }

    public static String getMinQuantitySql(int groupId) {
        return "select " + getMinQuantityColumn() + " from " + getTableName() + " where " + BaseTable.getIdColumn() + " = " + groupId;
    }

    /**
     * Reparents every group in ids under groupId. Moving groups to -1 also sets for_all_stores to
     * 1: for ids "4,5" and groupId -1 the result is "update tovar_groups set _id_id = -1,
     * for_all_stores = 1 where _id in (4,5)".
     */
    public static String getUpdateGroupSql(String ids, int groupId) {
        return "update " + getTableName()
                + " set " + getParentIdColumn()
                + " = " + groupId
                + (groupId == -1 ? ", " + getForAllStoresColumn() + " = 1" : "")
                + " where " + BaseTable.getIdColumn()
                + " in (" + ids + ")";
    }

    public static String getForAllStoresColumn() {
        return forAllStoresColumn;
    }

    /**
     * minQuantity goes through Java's double-to-string conversion, so 3 becomes "3.0" and 2.5
     * stays "2.5"; both are valid numeric literals for the real column.
     */
    public static String getUpdateMinQuantitySql(int groupId, double minQuantity) {
        return "update " + getTableName() + " set " + getMinQuantityColumn() + " = " + minQuantity + " where " + BaseTable.getIdColumn() + " = " + groupId;
    }

    // Counts groups whose summed stock, including goods of nested groups, is below their minimum quantity
    public static String getCheckSingleMinQuantitySql(int groupId, boolean useStoreStocks) {
        // When groupId is not -1, the whole tree is still evaluated, and the grouped result is
        // then narrowed to that one id.
        boolean singleGroup = groupId != -1;

        // The recursive CTE starts with one row per group and each of its goods; a group with no
        // goods gives one row with a null quantity. It then keeps adding child groups whose _id_id
        // matches a collected _id, carrying over the starting group_id and its min_quantity. The
        // sum per starting group therefore covers all descendants. For example, group 1 with
        // minimum 10 and goods 3, plus child group 2 with goods 4, sums to 7 and is counted.
        // IFNULL turns missing quantities into 0. A null minimum, such as one from an unmatched
        // group_stock join, never compares true.
        return "Select count(*) " + BaseTable.getCountColumn() + " " +
                "from (SELECT  _id,\n" +
                "       min_quantity,\n" +
                "       SUM(decimal_quantity) decimal_quantity\n" +
                "  FROM (\n" +
                "           SELECT group_id _id,\n" +
                "                  min_quantity,\n" +
                "                  IFNULL(decimal_quantity, 0) decimal_quantity\n" +
                "             FROM (\n" +
                "                  WITH RECURSIVE group_tovars (\n" +
                "                          group_id,\n" +
                "                          _id,\n" +
                "                          tovar_id,\n" +
                "                          group_name,\n" +
                "                          name,\n" +
                "                          description,\n" +
                "                          barcode,\n" +
                "                          name_lower,\n" +
                "                          image_file,\n" +
                "                          price_in,\n" +
                "                          price_out,\n" +
                "                          min_quantity,\n" +
                "                          decimal_quantity\n" +
                "                      )\n" +
                "                      AS (\n" +
                "                          SELECT                                  gr._id group_id,\n" +
                "                                 gr._id,\n" +
                "                                 t._id tovar_id,\n" +
                "                                 gr.name group_name,\n" +
                "                                 t.name,\n" +
                "                                 t.description,\n" +
                "                                 t.barcode,\n" +
                "                                 t.name_lower,\n" +
                "                                 t.image_file,\n" +
                "                                 t.price_in,\n" +
                "                                 t.price_out,\n" +
                "                                 " + (useStoreStocks ? "group_stock.min_quantity" : "gr.min_quantity") + " min_quantity,\n" +
                "                                 t.decimal_quantity\n" +
                "                            FROM tovar_groups gr\n" +
                "                                 LEFT JOIN\n" +
                "                                 tovars t ON t.group_id = gr._id \n" +
                (useStoreStocks ? getGroupStockLeftJoinClause("gr._id") : "") +
                "                          UNION\n" +
                "                          SELECT                                  group_tovars.group_id,\n" +
                "                                 gr._id _id,\n" +
                "                                 t._id tovar_id,\n" +
                "                                 gr.name group_name,\n" +
                "                                 t.name,\n" +
                "                                 t.description,\n" +
                "                                 t.barcode,\n" +
                "                                 t.name_lower,\n" +
                "                                 t.image_file,\n" +
                "                                 t.price_in,\n" +
                "                                 t.price_out,\n" +
                "                                 group_tovars.min_quantity min_quantity,\n" +
                "                                 t.decimal_quantity\n" +
                "                            FROM group_tovars, \n" +
                "                                 tovar_groups gr\n" +
                "                                 LEFT JOIN tovars t ON (gr._id = t.group_id) " +
                (useStoreStocks ? getGroupStockLeftJoinClause("gr._id") : "") +
                "                            where gr._id_id = group_tovars._id \n" +
                "                      )\n" +
                "                      SELECT                           group_id,\n" +
                "                          _id,\n" +
                "                          tovar_id,\n" +
                "                          group_name,\n" +
                "                          name,\n" +
                "                          description,\n" +
                "                          barcode,\n" +
                "                          name_lower,\n" +
                "                          image_file,\n" +
                "                          price_in,\n" +
                "                          price_out,\n" +
                "                          min_quantity,\n" +
                "                          decimal_quantity\n" +
                "                        FROM group_tovars\n" +
                "                  )\n" +
                "       )\n" +
                "  GROUP BY _id,\n" +
                "          min_quantity) where decimal_quantity < min_quantity" +
                (singleGroup ? " and _id = " + groupId : "");
    }

    /**
     * groupId is an SQL expression, not a value: passing "gr._id" yields " LEFT JOIN group_stock
     * ON  (gr._id = ", then GroupStockTable's qualified group id column and ") ". The leading
     * space and trailing newline keep it apart from the surrounding fragments.
     */
    public static String getGroupStockLeftJoinClause(String groupId) {
        String clause = " LEFT JOIN group_stock ON  (" + groupId + " = " + GroupStockTable.getFullGroupIdColumn() +
                ") \n";
        return clause;
    }

    public static String getFullParentIdColumn() {
        return getTableName() + "." + parentIdColumn;
    }

    public static String getFullColorColumn() {
        return getTableName() + "." + colorColumn;
    }

    public static String getFullImageColumn() {
        return getTableName() + "." + imageColumn;
    }

    public static String getFullNameColumn() {
        return getTableName() + "." + nameColumn;
    }

    /**
     * Delegates to DbUtils to index the parent column, which the recursive walk and
     * getGroupForGroupList filter on. getDropGroupIndexSql uses the same index name to remove it.
     */
    public static String getCreateGroupIndexSql(){
        StringBuilder indexSql = new StringBuilder();
        return indexSql.append(DbUtils.createIndexSql(tableName, PARENT_ID_INDEX, parentIdColumn))
                .toString();
    }

    /**
     * Returns the direct children of groupId, ordered by name. Each child's hidden value is 1 when
     * for_all_stores is not 1 and the group has no GroupStoreTable row for the selected store;
     * otherwise it is 0. Rows are dropped only at the root level (groupId -1), and only when
     * showAllStoresGoods is false and the selected store id is not -3. In that case only groups
     * with for_all_stores = 1 or a link to that store remain. Deeper levels always return every
     * child and rely on the hidden flag.
     */
    public static String getGroupForGroupList(int groupId, boolean showAllStoresGoods) {
        boolean showRootGroups = groupId == -1;
        // The store is read when this method builds the string, so the SQL reflects the store
        // selected at that moment, not when the query runs.
        int selectedStoreId = AppPrefs.getSelectedStore().getValue();
        boolean applyStoreFilter = selectedStoreId != -3;
        return "select " + getFullIdColumn() + "," + getFullNameColumn() + "," +
                getFullParentIdColumn() + "," + getFullColorColumn() + "," + getFullImageColumn() +
                ", (CASE WHEN " + getForAllStoresColumn() + " <> 1 and " + BaseTable.getIdColumn() +
                " not  in (select " + GroupStoreTable.getGroupIdColumn() + " from " +
                GroupStoreTable.getTableName() + " where " + GroupStoreTable.getStoreIdColumn() +
                " = " + selectedStoreId + ") THEN 1 ELSE 0 END) " + hiddenColumn + " from " + tableName +
                " where " + getFullParentIdColumn() + "=" + groupId +
                (!showAllStoresGoods && applyStoreFilter && showRootGroups ?
                        " and (" +
                                GroupTable.getForAllStoresColumn() + " = 1 or " +
                                getFullIdColumn() + " in (select " + GroupStoreTable.getGroupIdColumn() + " from " +
                                GroupStoreTable.getTableName() + " where " + GroupStoreTable.getStoreIdColumn() +
                                " = " + selectedStoreId + "))" : "") +
                " order by " + getFullNameColumn();
    }

    public static String getDropGroupIndexSql() {
        return DbUtils.dropIndexSql(PARENT_ID_INDEX);
    }

    public static String getCountSql() {
        return "select count(*) as " + BaseTable.getCountColumn() + " from " + getTableName();
    }

    public static String getHiddenColumn() {
        return hiddenColumn;
    }

    /**
     * Despite its name, tovarId is matched against this table's _id. A null icon is stored as an
     * empty string, and single quotes are doubled, so "a'b.png" becomes 'a''b.png'.
     */
    public static String getUpdateImageSql(int tovarId, String icon) {
        return "update " + getTableName() + " set " + getImageColumn() + " = '" + (icon == null ? "" : icon.replace("'", "''")) + "' " +
                " where " + BaseTable.getIdColumn() + " = " + tovarId;
    }

    /**
     * GroupBuilder is an inner class, so it needs an enclosing GroupTable instance; each call
     * starts a new builder.
     */
    public static GroupBuilder sqlBuilder() {
        return new GroupTable().new GroupBuilder();
    }

    @Override
    public String getScriptTableName() {
        return getTableName();
    }

    /**
     * Each column method appends its name, padded with spaces, to the inherited sql text and
     * returns this. equal, notEqual and and are overridden only to return GroupBuilder, so a chain
     * can keep calling the column methods after them.
     */
    public class GroupBuilder extends Builder {

        public GroupBuilder getIdColumn() {
            // getIdColumn here resolves to the static id-column name from BaseTable; the
            // surrounding spaces keep it apart from the previous and next tokens.
            sql = sql.concat(" ").concat(GroupTable.getIdColumn()).concat(" ");
            return this;
        }

        public GroupBuilder getNameColumn() {
            sql = sql.concat(" ").concat(GroupTable.getNameColumn()).concat(" ");
            return this;
        }

        public GroupBuilder getBarcodeColumn() {
            sql = sql.concat(" ").concat(GroupTable.getBarcodeColumn()).concat(" ");
            return this;
        }

        public GroupBuilder getParentIdColumn() {
            sql = sql.concat(" ").concat(GroupTable.getParentIdColumn()).concat(" ");
            return this;
        }

        public GroupBuilder equal(String value) {
            super.equal(value);
            return this;
        }

        public GroupBuilder notEqual(String value) {
            super.notEqual(value);
            return this;
        }

        public GroupBuilder and() {
            super.and();
            return this;
        }
    }
}
