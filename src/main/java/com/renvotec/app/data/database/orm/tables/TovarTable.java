/*
 * Builds SQL text for the tovars table: schema and index scripts, single-row updates, lookups by
 * id or barcode, and the larger list, summary, inventory and export queries. The list and export
 * paths share one shape: a tovar query, optionally joined by UNION ALL to a recursive query over
 * tovar_groups, wrapped in an outer select that aggregates and sorts. When the store id in use
 * differs from -3, quantities and minimum quantities come from a stock row joined for that store;
 * with -3 they come from the tovars columns. Several builders write flags back into the
 * TovarListParams they receive, and later steps read those flags, so callers should not expect the
 * params unchanged.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.params.GroupListParams;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.prefs.TovarCustomColumnsPrefs;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.helpers.TovarFilterSqlHelper;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * getCreateTableBodyScript and getScriptTableName supply the BaseTable hooks. The other instance
 * methods feed id-column names into the list queries, and everything else is static string
 * building that never touches the database itself.
 */
public class TovarTable extends BaseTable {
    /**
     * The getFull...Column getters further down spell "tovars." as a literal prefix instead of
     * using this field, so renaming the table means changing both places.
     */
    protected static final String tableName = "tovars";
    /**
     * The three index names are shared by the create and drop index builders, so each drop always
     * targets the index its create made.
     */
    private static final String NAME_INDEX = "tovar_name_id_idx";
    private static final String BARCODE_INDEX = "tovar_barcode_id_idx";
    private static final String GROUP_ID_INDEX = "group_id_idx";

    /**
     * Result column that tells row kinds apart: the tovar queries put 1 in it and
     * getGroupForListSql puts 0, while the export group branch also uses 1.
     */
    static final String typeColumn = "TYPE_COLUMN";
    /**
     * Mutable static page sizes, default 300, shared by every caller in the process; the setters
     * and getters below are the only code here that touches them.
     */
    public static int tovarMainListLimit = 300;
    public static int tovarInventListLimit = 300;
    static final String barcodeColumn = "barcode";
    static final String nameColumn = "name";
    static final String nameLowerColumn = "name_lower";
    static final String imageColumn = "image_file";
    /**
     * Not part of getCreateTableBodyScript; it is only handed out through getImageOldColumn.
     */
    private static final String imageOldColumn = "image_path";
    static final String groupIdColumn = "group_id";
    static final String groupNameColumn = "group_name";
    static final String priceInColumn = "price_in";
    static final String priceOutColumn = "price_out";
    /**
     * Many query strings below spell "decimal_quantity" literally instead of reading this field,
     * so a rename has to cover those literals too.
     */
    static final String quantityColumn = "decimal_quantity";
    static final String minQuantityColumn = "min_quantity";
    static final String measureColumn = "measure";
    static final String descriptionColumn = "description";
    static final String compositeColumn = "composite_column";
    static final String stateIdColumn = "state_id";
    static final String storeColumn = "store";
    private static final String pathColumn = "path";
    private static final String groupPathColumn = "group_path_name";
    /**
     * Like imageOldColumn, this column is absent from the create script and is only exposed by its
     * getter.
     */
    private static final String quantityOldColumn = "quantity";

    public static String getTableName() {
        return tableName;
    }

    public static String getBarcodeColumn() {
        return barcodeColumn;
    }

    public static String getQuantityColumn() {
        return quantityColumn;
    }

    public static String getPriceInColumn() {
        return priceInColumn;
    }

    public static String getPriceOutColumn() {
        return priceOutColumn;
    }

    public static String getMeasureColumn() {
        return measureColumn;
    }

    public static String getGroupIdColumn() {
        return groupIdColumn;
    }

    public static String getImageColumn() {
        return imageColumn;
    }

    public static String getDescriptionColumn() {
        return descriptionColumn;
    }

    public static String getNameColumn() {
        return nameColumn;
    }

    public static String getNameLowerColumn() {
        return nameLowerColumn;
    }

    public static String getGroupNameColumn() {
        return groupNameColumn;
    }

    public static String getStoreColumn() {
        return storeColumn;
    }

    public static String getPathColumn() {
        return pathColumn;
    }

    public static String getTypeColumn() {
        return typeColumn;
    }

    public static String getGroupPathColumn() {
        return groupPathColumn;
    }

    /**
     * The name is a literal here, not a field; no query in this class produces a column with this
     * name.
     */
    public static String getSumColumn() {
        return  "summa";
    }

    public static String getStateIdColumn() {
        return stateIdColumn;
    }

    public static String getQuantityOldColumn() {
        return quantityOldColumn;
    }

    public static String getMinQuantityColumn() {
        return minQuantityColumn;
    }

    /**
     * Only this full-name getter is built from BaseTable's id column; the other full names are
     * fixed literals.
     */
    public static String getFullIdColumn() {
        return "tovars." + BaseTable.getIdColumn();
    }

    public static String getFullBarcodeColumn() {
        return "tovars.barcode";
    }

    public static String getFullDescriptionColumn() {
        return "tovars.description";
    }

    public static String getFullGroupIdColumn() {
        return "tovars.group_id";
    }

    public static String getFullImageColumn() {
        return "tovars.image_file";
    }

    public static String getFullNameColumn() {
        return "tovars.name";
    }

    public static String getFullNameLowerColumn() {
        return "tovars.name_lower";
    }

    public static String getFullPriceInColumn() {
        return "tovars.price_in";
    }

    public static String getFullPriceOutColumn() {
        return "tovars.price_out";
    }

    public static String getFullQuantityColumn() {
        return "tovars.decimal_quantity";
    }

    /**
     * Java string concatenation formats the double, so tovarId 12 and quantity 2.5 give "update
     * tovars set decimal_quantity = 2.5 where _id = 12", and a whole number like 3 shows as "3.0".
     * This writes the tovars column only, not any stock row.
     */
    public static String getUpdateQuantitySql(int tovarId, double tovarQuantity) {
        return "update " + getTableName() + " set " + getQuantityColumn() + " = " +
                tovarQuantity + " where " + getIdColumn() + " = " + tovarId;
    }

    /**
     * Same pattern as getUpdateQuantitySql, but it sets min_quantity on the tovars row; stock rows
     * keep their own min_quantity, which the stock-based queries read instead.
     */
    public static String getUpdateMinQuantitySql(int tovarId, double minQuantity) {
        return "update " + getTableName() + " set " + getMinQuantityColumn() + " = " +
                minQuantity + " where " + getIdColumn() + " = " + tovarId;
    }

    public static String getUpdatePriceInSql(int tovarId, double priceIn) {
        return "update " + getTableName() + " set " + getPriceInColumn() + " = " +
                priceIn + " where " + getIdColumn() + " = " + tovarId;
    }

    public static String getUpdatePriceOutSql(int tovarId, double priceOut) {
        return "update " + getTableName() + " set " + getPriceOutColumn() + " = " +
                priceOut + " where " + getIdColumn() + " = " + tovarId;
    }

    /**
     * ids is pasted into IN (...) as it stands, so it must already be a comma-separated list such
     * as "3,7,9"; every listed tovar moves to groupId in one statement.
     */
    public static String getUpdateGroupSql(String ids, int groupId) {
        return "update " + getTableName() + " set " + getGroupIdColumn() + " = " + groupId +
                " where " + getIdColumn() + " in (" + ids + ")";
    }

    /**
     * Forces raw per-unit prices and keeps params.tovarId, so when ids are set the print query
     * covers only those tovars and skips the group branch.
     */
    public static String getTovarForPrintSql(TovarListParams params) {
        params.usePriceSettings = true;
        return getTovarForExportSql(TovarCustomColumnValueTable.getTovarCustomColumnsQuery(params.tovarCustomColumns, getFullIdColumn()), params);
    }

    /**
     * Switches prices to price × quantity and wraps the export query in totals. Example: rows with
     * quantities 2 and 3 and price_in 10 and 4 become price_in 20 and 12, so the result is count
     * 2, decimal_quantity 5 and price_in 32.
     */
    public static String getTovarSummaryForPrintSql(TovarListParams params) {
        params.usePriceSettings = false;
        String tovarForExportSql = getTovarForExportSql(TovarCustomColumnValueTable.getTovarCustomColumnsQuery(params.tovarCustomColumns, getFullIdColumn()), params);

        return "SELECT \n" +
                "       count(" + BaseTable.getIdColumn() +") " + BaseTable.getCountColumn() + ",\n" +
                "       SUM(decimal_quantity) decimal_quantity,\n" +
                "       SUM(price_in) price_in,\n" +
                "       SUM(price_out) price_out\n" +
                "  FROM (\n" + tovarForExportSql + ")\n ";
    }

    /**
     * Clears tovarId before building, so an export always covers the whole list or group, unlike
     * getTovarForPrintSql, which keeps a selection.
     */
    public static String getTovarForExportSql(TovarListParams params) {
        params.tovarId = null;
        params.usePriceSettings = true;
        return getTovarForExportSql(TovarCustomColumnValueTable.getTovarCustomColumnsQuery(params.tovarCustomColumns, getFullIdColumn()), params);
    }

    /**
     * Decides stock, group and store handling from the selected store and preferences, writes
     * those choices into params, builds the tovar part (plus the group part when browsing a
     * group), and wraps both in a select that adds the store name, optional group path and
     * custom-column values.
     */
    public static String getTovarForExportSql(String customColumnsQuery, TovarListParams params) {
        // The store comes from AppPrefs, not from params, and overwrites params.storeId, so
        // whatever the caller put there is ignored.
        int storeId = AppPrefs.getSelectedStore().d();
        // A group is used only when one is chosen (groupId other than -1) and the group-display
        // preference is on; with the preference off, the export lists every tovar with no group
        // filter.
        boolean useGroup = params.groupId != -1;
        if (!StockApp.getPrefsManager().showTovarGroupSetting.getListener.getBooleanValue()) {
            useGroup = false;
        }
        // Either store case turns stock on. withoutStoreFilter covers params.useStore with store
        // -3: the stock join then drops its store condition, so each stock row of a tovar, one per
        // store, becomes its own output row.
        boolean useStock = params.useStore || storeId != -3;
        boolean withoutStoreFilter = params.useStore && storeId == -3;
        params.useStock = useStock;
        params.useGroup = useGroup;
        params.storeId = storeId;
        String tovarListSql = getTovarForExportSql(params, withoutStoreFilter);
        // The group branch is skipped when specific tovar ids were requested, because then the
        // tovar part already filters by id.
        if (useGroup && params.tovarId == null) {
            GroupListParams groupForListParams = GroupListParams.builder()
                    .setUseStock(useStock)
                    .setUseGroup(useGroup)
                    .setStoreId(storeId)
                    .setGroupId(params.groupId)
                    .setHasGroupStockSettings(params.hasGroupStockSettings)
                    .build();
            tovarListSql += " \nUNION ALL\n " + getGroupForExportSql(groupForListParams, withoutStoreFilter);
        }
        // The derived table is aliased tovars so that tovars.group_id inside getParentGroupPathSql
        // still resolves. sortColumns is appended right after TYPE_COLUMN with no separator, so
        // when not null it must begin with its own comma, e.g. ", name_lower". Hiding here uses
        // decimal_quantity > 0, which also drops negative quantities.
        return "SELECT        1 AS " + getTypeColumn() + "," +
                "        " + BaseTable.getIdColumn() + ",\n" +
                "       barcode,\n" +
                "       group_id,\n" +
                "       name,\n" +
                "       name_lower,\n" +
                "       measure,\n" +
                "       image_file,\n" +
                "       decimal_quantity,\n" +
                "       min_quantity,\n" +
                "       price_in price_in,\n" +
                "       price_out price_out,\n" +
                customColumnsQuery + "                  " + (params.useGroupPath ? getParentGroupPathSql() : "'' ") + getGroupPathColumn() + ",\n" +
                "       description\n," +
                "       (select name from stores where _id = store_id) " + getStoreColumn() + "," +
                "        group_name as " + GroupTable.getNameSelectColumn() +
                "  FROM (\n" + tovarListSql + ") tovars\n " +
                (AppPrefs.getHideNullTovarsInList().d() ? " WHERE decimal_quantity > 0 " : "") + " ORDER BY " + getTypeColumn() + (params.sortColumns != null ? params.sortColumns : "");
    }

    /**
     * Tovar half of the export union. Its column list must match getGroupForExportSql position by
     * position, including the optional parent_id, because UNION ALL pairs columns by position. The
     * group id is taken from the joined group row, so a tovar whose group_id matches no group gets
     * NULL there.
     */
    private static String getTovarForExportSql(TovarListParams params, boolean withoutStoreFilter) {
        boolean checkTovarIds = params.tovarId != null;

        // With stock, a tovar without a stock row for the store reads as quantity 0 instead of
        // NULL, so the sums and the price × quantity products stay numeric.
        String tovarQuantity = params.useStock ? "IFNULL(" + StockTable.getFullQuantityColumn() + ", 0) " : getFullQuantityColumn();
        // store_id is the literal -99 without stock. When prices are not per-unit, each price is
        // multiplied by the same quantity expression. WHERE 0 = 0 lets each optional condition
        // start with "and". The id list takes priority over the group filter, and the
        // null-quantity clause is added only in the group case, with doc type -1.
        return "           SELECT 1 AS " + getTypeColumn() + ",\n" +
                "                  " + getFullIdColumn() + ",\n" +
                "                  " + getFullBarcodeColumn() + ",\n" +
                "                  " + GroupTable.getFullIdColumn() + " as group_id," +
                "                  " + GroupTable.getFullNameColumn() + " as group_name," +
                "                  " + getFullNameColumn() + ",\n" +
                "                  " + getFullNameLowerColumn() + ",\n" +
                "                  tovars.measure,\n" +
                "                  " + getFullImageColumn() + ",\n" +

                (params.useStock && params.hasGroupStockSettings ? getParentGroupIdSql(getFullGroupIdColumn()) + " parent_id\n," : "") +

                "                  " + (params.useStock ? "stock.min_quantity, " : "tovars.min_quantity,") + "\n" +
                "                  " + (params.useStock ? "stock.store_id" : -99) + " store_id,                   " + tovarQuantity + " " + getQuantityColumn() + ",\n" +
                "                  " + (params.useStock ? "(select name from stores where _id = store_id) " : "'' ") + getStoreColumn() + ",                   " + getFullDescriptionColumn() + ",\n" +
                (params.usePriceSettings ? getFullPriceInColumn() : " " + getFullPriceInColumn() + " * " + tovarQuantity + " price_in ") + ",\n" +
                (params.usePriceSettings ? getFullPriceOutColumn() : " " + getFullPriceOutColumn() + " * " + tovarQuantity + " price_out ") + "\n" +
                "          FROM " + TovarTable.getTableName() + " \n" +
                (params.useStock ? getStockLeftJoinClause(params.storeId, getFullIdColumn(), !withoutStoreFilter) : "") +
                "                  left join " + GroupTable.getTableName() + " on " +
                "                       " + getFullGroupIdColumn() + " = " + GroupTable.getFullIdColumn() +
                (params.useStock && params.hasGroupStockSettings ? " LEFT JOIN tovar_groups gr ON (parent_id = gr._id)" : "") +
                "     WHERE 0 = 0 " +
                (checkTovarIds ? " and " + getFullIdColumn() + " IN (" + params.getTovarIdsSql()  + ")" : (params.useGroup ? " and " + getFullGroupIdColumn() + " = " + params.groupId + getNullQuantityTovarClause(false, -1, params.useStock) : "")) +
                (params.useStock && params.hasGroupStockSettings ? " and (IFNULL(parent_id, -99) = -99 OR (gr.for_all_stores = 1 or gr._id  in (select " + GroupStoreTable.getGroupIdColumn() + " from " + GroupStoreTable.getTableName() + " where " + GroupStoreTable.getStoreIdColumn() + " = " + params.storeId + ")))" : "");
    }

    /**
     * The recursive CTE starts from groups whose _id_id is -1, each paired with itself, and passes
     * that starting id down to every descendant, so the result is the top-level ancestor. Example:
     * group 3 (_id_id -1), 7 under 3 and 9 under 7 give rows (3,3), (7,3), (9,3), so id 9 yields
     * 3. An id outside the tree yields NULL, which the callers turn into -99 with IFNULL.
     */
    public static String getParentGroupIdSql(String id) {
        return "(SELECT parent_id from (  WITH RECURSIVE m (_id, parent_id)  AS (      SELECT _id, _id parent_id FROM tovar_groups WHERE _id_id = -1      UNION ALL      SELECT t._id, m.parent_id FROM tovar_groups t,m WHERE t._id_id = m._id     )  SELECT * FROM m)WHERE _id = " + id + ")";
    }

    /**
     * Group half of the export union. For every group directly under params.groupId it walks the
     * whole subtree and emits one row per tovar found, keeping group_id as that direct child while
     * group_name comes from the group that holds the tovar. A group with no tovars still yields a
     * row, with NULL tovar fields, because of the left join.
     */
    private static String getGroupForExportSql(GroupListParams params, boolean withoutStoreFilter) {
        // The alias is part of the string because the expression is used as a select item inside
        // the CTE, where the column must be named decimal_quantity.
        String tovarQuantity = params.useStock ? "IFNULL(stock.decimal_quantity, 0) decimal_quantity" : "t.decimal_quantity";
        return "           SELECT 1 AS " + getTypeColumn() + ",\n" +
                "                  tovar_id _id,\n" +
                "                  barcode,\n" +
                "                  group_id,\n" +
                "                  group_name,\n" +
                "                  name,\n" +
                "                  name_lower,\n" +
                "                  measure,\n" +
                "                  image_file,\n" +

                (params.useStock && params.hasGroupStockSettings ? " parent_id\n," : "") +

                "                  min_quantity,\n" +
                "                  store_id,\n" +
                "                  IFNULL(decimal_quantity, 0) decimal_quantity,\n" +
                "                  null as " + getStoreColumn() + ",                   description,\n" +
                "                  tovars.price_in,  \n" +
                "                  tovars.price_out              FROM (\n" +
                "                  WITH RECURSIVE group_tovars (\n" +
                "                          group_id,\n" +
                "                          _id,\n" +
                "                          tovar_id,\n" +
                "                          group_name,\n" +
                "                          name,\n" +
                "                          description,\n" +
                "                          barcode,\n" +
                "                          name_lower,\n" +
                "                          measure,\n" +
                "                          image_file,\n" +
                "                          price_in,\n" +
                "                          price_out,\n" +
                "                          store_id,\n" +
                "                          min_quantity,\n" +
                (params.useStock && params.hasGroupStockSettings ? " parent_id\n," : "") +
                "                          decimal_quantity\n" +
                "                      )\n" +
                "                      AS (\n" +
                "                          SELECT gr._id group_id,\n" +
                "                                 gr._id,\n" +
                "                                 t._id tovar_id,\n" +
                "                                 gr.name group_name,\n" +
                "                                 t.name,\n" +
                "                                 t.description,\n" +
                "                                 t.barcode,\n" +
                "                                 t.name_lower,\n" +
                "                                 t.measure,\n" +
                "                                 t.image_file,\n" +
                "                                 t.price_in,\n" +
                "                                 t.price_out,\n" +
                "                                 " + (params.useStock ? "stock.store_id" : -99) + " store_id,                                  " +
                (params.useStock ? "stock.min_quantity, " : "t.min_quantity,") + "\n" +
                (params.useStock && params.hasGroupStockSettings ? getParentGroupIdSql("gr._id") + " parent_id\n," : "") +
                "                                 " + tovarQuantity +"\n" +
                "                            FROM tovar_groups gr\n" +
                "                            LEFT JOIN\n" +
                "                                 tovars t ON t.group_id = gr._id \n" +
                ( params.useStock && params.hasGroupStockSettings ? " LEFT JOIN tovar_groups parent_gr ON (parent_id = parent_gr._id) " : "") +
                "                             " + (params.useStock ? getStockLeftJoinClause(params.storeId, "t._id", !withoutStoreFilter) : "") +
                "                            WHERE gr._id_id = " + params.groupId +
                ( params.useStock && params.hasGroupStockSettings ? " and  (parent_gr.for_all_stores = 1 or parent_gr._id " + " in (select " + GroupStoreTable.getGroupIdColumn() + " from " + GroupStoreTable.getTableName() + " where " + GroupStoreTable.getStoreIdColumn() + " = " + params.storeId + "))" : "") +
                "                          UNION\n" +
                "                          SELECT group_tovars.group_id,\n" +
                "                                 gr._id _id,\n" +
                "                                 t._id tovar_id,\n" +
                "                                 gr.name group_name,\n" +
                "                                 t.name,\n" +
                "                                 t.description,\n" +
                "                                 t.barcode,\n" +
                "                                 t.name_lower,\n" +
                "                                 t.measure,\n" +
                "                                 t.image_file,\n" +
                "                                 t.price_in,\n" +
                "                                 t.price_out,\n" +
                "                                 " + (!params.useStock ? -99 : "stock.store_id") + " store_id,                                  " +
                (params.useStock ? "stock.min_quantity, " : "t.min_quantity,") + "\n" +
                (params.useStock && params.hasGroupStockSettings ? " group_tovars.parent_id\n," : "") +
                "                                 " + tovarQuantity + "\n" +
                "                            FROM group_tovars, \n" +
                "                                 tovar_groups gr\n" +
                "                            LEFT JOIN tovars t ON (gr._id = t.group_id)                              " + (params.useStock ? getStockLeftJoinClause(params.storeId, "t._id",  !withoutStoreFilter) : "") +
                "                            WHERE gr._id_id = group_tovars._id \n" +
                "                      )\n" +
                "                      SELECT group_id,\n" +
                "                             tovar_id,\n" +
                "                             group_name,\n" +
                "                             name,\n" +
                "                             description,\n" +
                "                             barcode,\n" +
                "                             name_lower,\n" +
                "                             measure,\n" +
                "                             image_file,\n" +
                "                             price_in,\n" +
                "                             price_out,\n" +
                "                             store_id,\n" +
                "                             min_quantity,\n" +
                (params.useStock && params.hasGroupStockSettings ? "parent_id,\n" : "") +
                "                             decimal_quantity\n" +
                "                        FROM group_tovars\n" +
                "                  ) tovars";
    }


    /**
     * Reads min_quantity from the tovars row, not from stock, so a per-store minimum is not
     * reflected here.
     */
    public static String getMinQuantitySql(int tovarId) {
        return "select " + getMinQuantityColumn() + " from " + getTableName() + " where " + BaseTable.getIdColumn() + " = " + tovarId;
    }

    /**
     * Counts tovars whose own quantity is below their own minimum. With the default minimum of 0,
     * only negative quantities count.
     */
    public static String getCheckMinQuantitySql() {
        return "select count(*) " + BaseTable.getCountColumn() + " from " + getTableName() + " where " + getQuantityColumn() + " < " + getMinQuantityColumn();
    }

    /**
     * Same check for one tovar; the count is 1 when it is below its minimum and 0 otherwise,
     * including when the id does not exist.
     */
    public static String getCheckSingleTovarMinQuantitySql(int tovarId) {
        return "select count(*) " + BaseTable.getCountColumn() + " from " + getTableName() + " where " + getQuantityColumn() + " < " + getMinQuantityColumn() + " AND " + getIdColumn() + " = " + tovarId;
    }

    /**
     * Flat list of tovars with the group name joined on outside the inner select, sorted by name.
     * The store comes from AppPrefs. The filter fragment is appended directly after FROM and its
     * joins with no WHERE before it, so it has to open its own WHERE.
     */
    public static String getTovarListSql(boolean needFilter, TovarFilter tovarList) {
        int storeId = AppPrefs.getSelectedStore().d();
        boolean useStock = storeId != -3;
        String tovarQuantity = (useStock ? "IFNULL(" + StockTable.getFullQuantityColumn() + ", 0) " : getFullQuantityColumn()) + " " + getQuantityColumn();
        // The hide test is decimal_quantity > 0, so negative quantities are hidden too, unlike
        // getNullQuantityTovarClause, which only drops values that round to zero.
        return "select tovars_list.*," + GroupTable.getFullNameColumn() + " as " + GroupTable.getNameSelectColumn() + " from " +
            "(select 1 AS " + typeColumn + ", " +
                getFullIdColumn() + "," + getFullBarcodeColumn() + "," +
                getFullGroupIdColumn() + "," + getFullNameColumn() + "," +
                getFullNameLowerColumn() + "," + getImageColumn() + "," +
                tovarQuantity + "," +
                (useStock ? "stock.min_quantity, " : "tovars.min_quantity,") +
                getPriceInColumn() + "," + getPriceOutColumn() + "," + getDescriptionColumn() +
                " from " + getTableName() +
                (useStock ? getStockLeftJoinClause(AppPrefs.getSelectedStore().d(), getFullIdColumn()) : "") +

                (needFilter ? TovarFilterSqlHelper.buildFilterSql(1, getTableName(), tovarList, new ArrayList<>(), "", true) : "") +

            ") as tovars_list" +
                " left join " + GroupTable.getTableName() + " on tovars_list.group_id = " + GroupTable.getFullIdColumn() +
                (AppPrefs.getHideNullTovarsInList().d() ? " where tovars_list.decimal_quantity > 0 " : "") +
                " Order by " + "tovars_list." + getNameColumn();
    }

    /**
     * Barcode lookup with no stock figures: quantity and min_quantity are the constant 0 and path
     * is NULL. A null barcode becomes the text "null" through String.valueOf before it is quoted.
     * Matches through barcode-type custom columns are appended by TovarFilterSqlHelper.
     */
    public static String getTovarListSql(String barcode, List<TovarCustomColumn> tovarCustomColumns) {
        return "select 1 AS " + typeColumn + ", " +
                getFullIdColumn() + "," + getFullBarcodeColumn() + "," +
                getFullGroupIdColumn() + "," + getFullNameColumn() + "," +
                getFullNameLowerColumn() + "," + getImageColumn() + ",0 " + getQuantityColumn() +
                ", 0 min_quantity,NULL " + getPathColumn() + "," +
                getPriceInColumn() + "," + getPriceOutColumn() + "," + getDescriptionColumn() +
                " from " + getTableName() +
                " where " + getBarcodeColumn() + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(barcode)) + " " +
                TovarFilterSqlHelper.buildCustomColumnsCondition(barcode, CustomColumnType.ctBarcode, null, tovarCustomColumns, getFullIdColumn(), false) +
                " order by " + getNameColumn() + "," + getBarcodeColumn();
    }

    public static String getCountSql() {
        return "select count(*) as " + getCountColumn() + " from " + getTableName();
    }

    /**
     * Two positional arguments, name first and barcode second. Only the stored values are trimmed
     * and stripped of CHAR(10) and CHAR(13), so callers must pass values already normalized the
     * same way for a match.
     */
    public static String getSearchTovarSql() {
        return "Select " + getIdColumn() + " from " + getTableName() +
                " where replace(replace(trim(" + getNameColumn() + "), CHAR(10), ''), CHAR(13), '') = ? " +
                " and replace(replace(trim(" + barcodeColumn + "), CHAR(10), ''), CHAR(13), '') = ?";
    }

    /**
     * Produces the same trim and line-break stripping expression that getSearchTovarSql writes out
     * inline, for any column name passed in.
     */
    private static String replaceBreaks(String column) {
        return " replace(replace(trim(" + column + "), CHAR(10), ''), CHAR(13), '') ";
    }

    /**
     * ids is inserted unchanged into IN (...), e.g. "3,7,9"; the result lists which of those ids
     * exist.
     */
    public static String getTovarsByIdsSql(String ids) {
        return "Select " + getIdColumn() + " from " + getTableName() + " where " + getIdColumn() + " in (" + ids + ")";
    }

    /**
     * Same comma-separated ids rule as getTovarsByIdsSql; names come back in whatever order the
     * database returns them.
     */
    public static String getNamesListSql(String ids) {
        return "select " + getNameColumn() + " from " + getTableName() + " where " + getIdColumn() + " in (" + ids + ")";
    }

    public static String getCompositeTovarsSql() {
        return "select " + getIdColumn() + ", " + getNameColumn() + ", " + getBarcodeColumn() + ", " + getGroupIdColumn() +
                "  from " + getTableName();
    }

    /**
     * A null path is stored as an empty string, not NULL; getAllTovarsImages excludes both, so a
     * cleared image is left out either way.
     */
    public static String getUpdateImageSql(int tovarId, String imagePath) {
        return "update " + getTableName() + " set " + getImageColumn() + " = "
                + DatabaseUtils.sqlEscapeString(imagePath == null ? "" : imagePath)
                + "  where " + getIdColumn() + " = " + tovarId;
    }

    public static String getAllTovarsImages() {
        return "SELECT " + getImageColumn() + " FROM " + getTableName() +
            " WHERE " + getImageColumn() + " IS NOT NULL AND " + getImageColumn() + " <> ''";
    }

    /**
     * Groups keep their image in the same image_file column name, so the same NULL and
     * empty-string exclusion applies.
     */
    public static String getAllTovarGroupsImages() {
        return "SELECT " + getImageColumn() + " FROM tovar_groups" +
            " WHERE " + getImageColumn() + " IS NOT NULL AND " + getImageColumn() + " <> ''";
    }

    /**
     * Affects every row and writes only the tovars columns: quantity and purchase price become 0,
     * while min_quantity, price_out and any stock rows keep their values.
     */
    public static String getClearTovarMovementSql() {
        return "Update " + getTableName() + " set " + getQuantityColumn() + " = 0, " + getPriceInColumn() + " = 0";
    }

    public static String getCompositeColumn() {
        return compositeColumn;
    }

    public static void setTovarMainListLimit(int tovarListLimit) {
        TovarTable.tovarMainListLimit = tovarListLimit;
    }

    public static void setTovarInventListLimit(int tovarInventListLimit) {
        TovarTable.tovarInventListLimit = tovarInventListLimit;
    }

    public static int getTovarInventListLimit() {
        return tovarInventListLimit;
    }

    public static int getTovarMainListLimit() {
        return tovarMainListLimit;
    }

    /**
     * Must be called with the same excludeTovarId as getDuplicateWithGroupQuery so the number of
     * arguments matches its placeholders. Example: barcode "4601" and id 17 give {"4601", "17"},
     * bound to barcode = ? and _id != ?.
     */
    public static String[] getDuplicateQueryArgs(String barcode, Integer excludeTovarId) {
        if (excludeTovarId != null) {
            return new String[]{barcode, String.valueOf(excludeTovarId)};
        }
        return new String[]{barcode};
    }

    /**
     * Finds other tovars carrying the barcode, each with its group name. The left join keeps
     * tovars that have no matching group, with a NULL group name. A non-null excludeTovarId leaves
     * out the tovar being edited.
     */
    public static String getDuplicateWithGroupQuery(Integer excludeTovarId) {
        if (excludeTovarId != null) {
            return "SELECT t." + BaseTable.getIdColumn() + ", t." + getBarcodeColumn() + ", g." + GroupTable.getNameColumn() +
                   " FROM " + getTableName() + " t LEFT JOIN " + GroupTable.getTableName() + " g ON t." + getGroupIdColumn() + " = g." + BaseTable.getIdColumn() +
                   " WHERE t." + getBarcodeColumn() + " = ? AND t." + BaseTable.getIdColumn() + " != ?";
        }
        else {
            return "SELECT t." + BaseTable.getIdColumn() + ", t." + getBarcodeColumn() + ", g." + GroupTable.getNameColumn() +
                   " FROM " + getTableName() + " t LEFT JOIN " + GroupTable.getTableName() + " g ON t." + getGroupIdColumn() + " = g." + BaseTable.getIdColumn() +
                   " WHERE t." + getBarcodeColumn() + " = ?";
        }
    }

    /**
     * TRIM on both sides ignores leading and trailing spaces only; line breaks are not removed,
     * unlike getSearchTovarSql.
     */
    public static String searchByBarcode(String barcode) {
        return " select " + getIdColumn() + " from " + getTableName() + " where " +
            "TRIM(" + barcodeColumn + ") = TRIM(" + DatabaseUtils.sqlEscapeString(barcode) + ")";
    }

    /**
     * Adds an OR branch for each barcode-type custom column, so a tovar matches by its main
     * barcode or by any such custom value. The custom values are compared exactly, without TRIM.
     */
    public static String searchByBarcode(String barcode, List<TovarCustomColumn> tovarCustomColumns) {
        return " select " + getIdColumn() + " from " + getTableName() + " WHERE " +
            "TRIM(" + barcodeColumn + ") = TRIM(" + DatabaseUtils.sqlEscapeString(barcode) + ") " +
            getCustomColumnByBarcodeSql(barcode, tovarCustomColumns, TovarTable.getFullIdColumn());
    }

    /**
     * Returns an empty string when tovarId is empty, and in that case the column list is not read.
     * Otherwise each ctBarcode column adds "or (select value ...) = 'barcode'" using the where
     * clause from TovarCustomColumnValueTable; other column types add nothing.
     */
    private static String getCustomColumnByBarcodeSql(String barcode, List<TovarCustomColumn> tovarCustomColumns, String tovarId) {
        StringBuilder customColumnSql = new StringBuilder();
        if (!TextUtils.isEmpty(tovarId)) {
                for (BaseCustomColumn barcodeColumn: tovarCustomColumns) {
                    if (barcodeColumn.columnType == CustomColumnType.ctBarcode) {
                        customColumnSql.append("\n or ")
                            .append("( select ")
                            .append(TovarCustomColumnValueTable.getFullValueColumn())
                            .append(TovarCustomColumnValueTable.getTovarCustomColumnQueryWhereClause(barcodeColumn.columnId, tovarId))
                            .append(" ) = ")
                            .append(DatabaseUtils.sqlEscapeString(barcode))
                            .append(" ");
                    }
                }
        }
        return customColumnSql.toString();
    }

    /**
     * Column list for the table body. Numeric columns default to 0 and group_id defaults to -1;
     * the legacy image_path and quantity columns are not part of it.
     */
    @Override
    public String getCreateTableBodyScript() {
        return " " + BaseTable.getIdColumn() + " integer primary key autoincrement, " + barcodeColumn + " text, " + nameColumn + " text, " + nameLowerColumn + " text, " +
            imageColumn + " text, " + descriptionColumn + " text, " + measureColumn + " text, " + quantityColumn + " real default 0, " +
            minQuantityColumn + " real default 0, " + priceInColumn + " real default 0, " + priceOutColumn + " real default 0, " +
            groupIdColumn + " integer default -1 ";
    }

    /**
     * These id-column getters are the names the list queries use. getGroupForListSql exposes
     * group_id as _id so group rows line up with tovar rows in the union, and the "list" and
     * "list_data" ones name the two wrapper layers in getTovarForListWithGroupSql.
     */
    public String getGroupListIdsColumnsRecursiveNames() {
        return "group_id _id";
    }

    public String getGroupListIdsColumnsMain() {
        return "gr._id group_id";
    }

    public String getGroupListIdsColumnsRecursive() {
        return "group_id";
    }

    public String getGroupListIdsColumnsSecondary() {
        return "group_tovars.group_id";
    }

    public String getTovarListIdsColumnsNames() {
        return BaseTable.getIdColumn();
    }

    public String getTovarListIdsColumns() {
        return getFullIdColumn();
    }

    public String getResultTovarListIdsColumnsMain() {
        return "list._id";
    }

    public String getResultTovarListIdsColumnsSecondary() {
        return "list_data._id";
    }

    /**
     * Main paged list. getTovarForListSql supplies tovar rows and, when groups are shown,
     * getGroupForListSql adds subgroup rows through UNION ALL. A middle layer sums per row, an
     * outer layer joins tags, and the result is sorted and optionally limited.
     */
    public String getTovarForListWithGroupSql(TovarListParams tovarListParams) {
        // Group rows carry a NULL description, so a description search leaves the group branch out
        // entirely. When useFilter is true, filter must be non-null.
        boolean useDescriptionFilter = tovarListParams.useFilter && tovarListParams.filter.isFiltered() && tovarListParams.filter.filterType == TovarFilter.FilterType.ftDescription;
        boolean useGroup = StockApp.getPrefsManager().showTovarGroupSetting.getListener.getBooleanValue();

        // Unlike the export path, the store comes from the params here, not from AppPrefs.
        boolean useStock = tovarListParams.storeId != -3;
        // Only visible custom columns are added as result columns, while the full list in
        // tovarListParams is still what the filter builder receives.
        ArrayList<TovarCustomColumn> tovarCustomColumns = TovarCustomColumnsPrefs.filterVisible(tovarListParams.tovarCustomColumns);
        // The offset is emitted only inside the LIMIT branch below, so useOffset has no effect
        // unless useLimit is also set.
        String offsetClause = tovarListParams.useOffset ? " OFFSET " + tovarListParams.offsetValue + " " : "";
        Log.d("tovar_offset", "offset clause = " + offsetClause + " limit = " + tovarListParams.limitValue);
        tovarListParams.useStock = useStock;
        tovarListParams.usePriceSettings = true;
        // Filtering by the current group needs both the caller's flag and the group-display
        // preference.
        tovarListParams.useGroup = tovarListParams.useGroup && useGroup;
        String sql = getTovarForListSql(tovarListParams);
        String tovarCustomColumnsQuery = TovarCustomColumnValueTable.getTovarCustomColumnsQuery(tovarCustomColumns, "list_data." + BaseTable.getIdColumn());
        String tovarCustomcolumnsFields = TovarCustomColumnValueTable.getTovarCustomColumnNamesQuery(tovarCustomColumns);

        // This text is used twice, as the outer select list and as the outer GROUP BY, so every
        // entry added here must be a plain expression valid in both places.
        String listSelectFields = TovarTable.getTypeColumn() + ",\n" +
            "       " + getResultTovarListIdsColumnsMain() + ",\n" +
            "       list.color,\n" +
            "       barcode,\n" +
            "       list.name,\n" +
            "       group_name,\n" +
            "       list.name_lower,\n" +
            "       measure,\n" +
            "       image_file,\n" +
            "       path,\n" +
            "       description,\n" +
            "       min_quantity,\n" +
            "       decimal_quantity,\n" +
            "       price_in,\n" +
            "   " + tovarCustomcolumnsFields +
            "       price_out\n";


        // The group branch is added only when the preference shows groups and no description
        // filter is active. Its select must keep the same 15 columns in the same order as
        // getTovarForListSql.
        if (useGroup && !useDescriptionFilter) {
            GroupListParams groupListParams = GroupListParams.builder()
                    .setUseStock(useStock)
                    .setUseGroup(tovarListParams.useGroup)
                    .setUseFilter(tovarListParams.useFilter)
                    .setFilter(tovarListParams.filter)
                    .setGroupId(tovarListParams.groupId)
                    .setStoreId(tovarListParams.storeId)
                    .setHasGroupStockSettings(tovarListParams.hasGroupStockSettings)
                    .build();
            sql += " \nUNION ALL\n " + getGroupForListSql(groupListParams);
        }

        // Sums happen before tags are joined; joining tags first would repeat each row once per
        // tag and multiply its totals. Example: child group 5 holding a tovar with quantity 2 and
        // price 10, and a deeper group holding one with quantity 3 and price 4, gives two rows
        // with _id 5, then one row with quantity 5 and price_in 32. Tags join only rows with
        // TYPE_COLUMN 1 and are concatenated as name::color joined by "//", e.g.
        // "sale::5//new::3".
        StringBuilder resultSql = new StringBuilder();
        resultSql.append("SELECT ")
                .append(listSelectFields)
                .append(",        GROUP_CONCAT(tags.name || '::' || CAST(tags.color AS TEXT), '//') AS ").append(tagValuesColumn()).append("\n")
                .append(" FROM ( SELECT TYPE_COLUMN,\n")
                .append("       ").append(getResultTovarListIdsColumnsSecondary()).append(",\n")
                .append("       list_data.color,\n")
                .append("       barcode,\n")
                .append("       list_data.name,\n")
                .append("       group_name,\n")
                .append("       list_data.name_lower,\n")
                .append("       measure,\n")
                .append("       image_file,\n")
                .append("       path,\n")
                .append("       description,\n")
                .append("       min_quantity,\n")
                .append("       SUM(decimal_quantity) decimal_quantity,\n")
                .append("       SUM(price_in) price_in,\n")
                .append("   ").append(tovarCustomColumnsQuery)
                .append("       SUM(price_out) price_out\n")
                .append("  FROM (\n")
                .append(sql)
                .append(")\n list_data")
                .append(" GROUP BY TYPE_COLUMN,\n")
                .append("          ").append(getResultTovarListIdsColumnsSecondary()).append(",\n")
                .append("          barcode,\n")
                .append("          list_data.name,\n")
                .append("          list_data.color,\n")
                .append("          group_name,\n")
                .append("          list_data.name_lower,\n")
                .append("          measure,\n")
                .append("          image_file,\n")
                .append("          min_quantity,\n")
                .append("          path\n")
                .append("   ) list")
                .append("       LEFT JOIN tovar_tags ON (list._id = tovar_tags.tovar_id and TYPE_COLUMN = 1)\n")
                .append("        LEFT JOIN tags ON tags._id = tovar_tags.tag_id\n")
                .append("  GROUP BY ").append(listSelectFields)
                .append(" ORDER BY ")
                .append(getSortColumns(tovarListParams))
                .append(tovarListParams.useLimit ? " LIMIT " + tovarListParams.limitValue + " " + offsetClause : "");

        return resultSql.toString();
    }

    /**
     * Totals for the same rows as the list, without paging, tags or custom columns. Prices are
     * forced to price × quantity, so the sums are stock values. The count covers every row of the
     * union, including each per-tovar row the group branch produces.
     */
    public String getTovarsSummarySql(TovarListParams params) {
        boolean useDescriptionFilter = params.useFilter && params.filter.isFiltered() && params.filter.filterType == TovarFilter.FilterType.ftDescription;
        boolean useGroup = StockApp.getPrefsManager().showTovarGroupSetting.getListener.getBooleanValue();

        boolean useStock = params.storeId != -3;
        params.useStock = useStock;
        params.usePriceSettings = false;
        params.useGroup = params.useGroup && useGroup;
        // The flags written into params just above change what getTovarForListSql builds, so they
        // must be set before this call.
        String sql = getTovarForListSql(params);

        if (useGroup && !useDescriptionFilter) {
            GroupListParams groupListParams = GroupListParams.builder()
                    .setUseStock(useStock)
                    .setUseGroup(params.useGroup)
                    .setUseFilter(params.useFilter)
                    .setFilter(params.filter)
                    .setGroupId(params.groupId)
                    .setStoreId(params.storeId)
                    .setHasGroupStockSettings(params.hasGroupStockSettings)
                    .build();
            sql += " \nUNION ALL\n " + getGroupForListSql(groupListParams);
        }

        return "SELECT \n" +
                "       count(" + BaseTable.getIdColumn() +") " + BaseTable.getCountColumn() + ",\n" +
                "       SUM(decimal_quantity) decimal_quantity,\n" +
                "       SUM(price_in) price_in,\n" +
                "       SUM(price_out) price_out\n" +
                "  FROM (\n" + sql + ")\n ";
    }

    /**
     * List for an inventory document: the tovar part of the list minus every tovar already on
     * document docId. A LIMIT is always added, so limitValue must be set, and sorting is applied
     * only when sortColumns is not empty. useGroup and usePriceSettings are taken from params as
     * given.
     */
    public String getTovarListForInventSql(int docId, TovarListParams params) {
        params.useStock = params.storeId != -3;
        String offsetClause = params.useOffset ? " OFFSET " + params.offsetValue + " " : "";
        Log.d("tovar_invent_offset", "offset clause = " + offsetClause + " limit = " + params.limitValue + " sort = " + params.sortColumns);
        // The WHERE sits outside getTovarForListSql's closing parenthesis, so it filters the
        // wrapped result by its _id column.
        return getTovarForListSql(params) + " WHERE " + getIdColumn() + " not in" +
                " (select " + DocLineTable.getTovarIdColumn() +
                " from " + DocLineTable.getTableName() +
                " where " + DocLineTable.getDocIdColumn() + " = " + docId + ") " +
                (!TextUtils.isEmpty(params.sortColumns) ? " ORDER BY " + params.sortColumns : "") +
                " LIMIT " + params.limitValue + " " + offsetClause;
    }

    /**
     * sortColumns must not be null here because contains is called on it. The name_lower reference
     * is qualified with list so it binds to the list subquery once the tag tables are joined in
     * the outer query.
     */
    private static String getSortColumns(TovarListParams params) {
        String sortColumns = params.sortColumns;
        return sortColumns.contains("name_lower") ? sortColumns.replace("name_lower", "list.name_lower") : sortColumns;
    }

    @Override
    public String getScriptTableName() {
        return TovarTable.getTableName();
    }

    /**
     * The import table holds only barcode and name, the two values getImportedStateIdsSql matches
     * on.
     */
    public String getCreateImportTableScript() {
        return "create table if not exists " + getImportTableName() + " (" + barcodeColumn + " text, " + nameColumn + " text);";
    }

    public static String getImportTableName() {
        return "tovars_import";
    }

    /**
     * For each import row, looks up a tovar with the same name and barcode. Example: an import row
     * that matches tovar 15 gives state_id 15, and a row with no match gives -2.
     */
    public static String getImportedStateIdsSql() {
        return "SELECT IFNULL( (\n" +
                "                   SELECT " + getIdColumn() + "\n" +
                "                     FROM " + getTableName() + " t\n" +
                "                    WHERE im." + getNameColumn() + " = t." + getNameColumn() + " AND im." + getBarcodeColumn() + " = t." + getBarcodeColumn() + " \n" +
                "               ), -2) " + stateIdColumn + "\n" +
                "  FROM " + getImportTableName() + " im";
    }

    /**
     * Tovars with a value in the given custom column, joined on that column's id. Besides the NULL
     * and blank checks, the bare "AND value" has SQLite test the value itself as a boolean through
     * numeric conversion.
     */
    public static String getTovarsForExpiryCheck(int customColumnId) {
        return "SELECT  t._id, t.name\n" +
                "FROM tovars t\n" +
                "JOIN tovar_custom_column_values tccv ON t._id = tccv.tovar_id \n" +
                "         AND tccv.tovar_custom_column_id = " + customColumnId + " \n" +
                "         AND value AND tccv.value IS NOT NULL\n" +
                "         AND TRIM(tccv.value) <> ''";
    }

    public static String getDeleteTovarSql(int tovarId) {
        return "delete from " + getTableName() + " where " + getIdColumn() + " = " + tovarId;
    }

    /**
     * Each create builder has a matching drop builder that uses the same index-name constant.
     */
    public static String getCreateNameIndexSql() {
        return DbUtils.createIndexSql(getTableName(), NAME_INDEX, getNameColumn());
    }

    public static String getCreateBarcodeIndexSql() {
        return DbUtils.createIndexSql(getTableName(), BARCODE_INDEX, getBarcodeColumn());
    }

    public static String getCreateGroupIndexSql() {
        return DbUtils.createIndexSql(getTableName(), GROUP_ID_INDEX, getGroupIdColumn());
    }

    public static String getDropNameIndexSql() {
        return DbUtils.dropIndexSql(NAME_INDEX);
    }

    public static String getDropBarcodeIndexSql() {
        return DbUtils.dropIndexSql(BARCODE_INDEX);
    }

    public static String getDropGroupIndexSql() {
        return DbUtils.dropIndexSql(GROUP_ID_INDEX);
    }

    /**
     * TovarBuilder is an inner, non-static class, so a throwaway TovarTable instance is created to
     * enclose it.
     */
    public static TovarTable.TovarBuilder sqlBuilder() {
        return new TovarTable().new TovarBuilder();
    }

    /**
     * The overrides only narrow the return type to TovarBuilder so calls can be chained with the
     * column methods below. Each column method appends the bare column name padded with spaces to
     * the inherited sql text.
     */
    public class TovarBuilder extends BaseTable.Builder {
        public TovarBuilder getIdColumn() {
            sql += " " + TovarTable.getIdColumn() + " ";
            return this;
        }

        @Override
        public TovarBuilder where() {
            super.where();
            return this;
        }

        @Override
        public TovarBuilder and() {
            super.and();
            return this;
        }

        @Override
        public TovarBuilder or() {
            super.or();
            return this;
        }

        @Override
        public TovarBuilder equal(String s) {
            super.equal(s);
            return this;
        }

        @Override
        public TovarBuilder like(String s) {
            super.like(s);
            return this;
        }

        @Override
        public TovarBuilder notEqual(String s) {
            super.notEqual(s);
            return this;
        }

        @Override
        public TovarBuilder leftBrace() {
            super.leftBrace();
            return this;
        }

        @Override
        public TovarBuilder rightBrace() {
            super.rightBrace();
            return this;
        }

        public TovarBuilder getNameColumn() {
            sql += " " + nameColumn + " ";
            return this;
        }

        public TovarBuilder getNameLowerColumn() {
            sql += " " + nameLowerColumn + " ";
            return this;
        }

        public TovarBuilder getGroupIdColumn() {
            sql += " " + groupIdColumn + " ";
            return this;
        }

        public TovarBuilder getBarcodeColumn() {
            sql += " " + barcodeColumn + " ";
            return this;
        }

        public TovarBuilder getDescriptionColumn() {
            sql += " " + descriptionColumn + " ";
            return this;
        }
    }

    public static String getImageOldColumn() {
        return imageOldColumn;
    }

    /**
     * Returns a new list on each call, name_lower first and barcode second, so callers may change
     * it freely.
     */
    public static List<String> getGroupSortColumns(){
        ArrayList<String> groupSort = new ArrayList<>();
        groupSort.add(nameLowerColumn);
        groupSort.add(barcodeColumn);
        return groupSort;
    }

    /**
     * Starts with AND, so it must follow an existing WHERE. The recursion includes groupId itself
     * plus all its descendants: for group 4 with child 6 and grandchild 11 the set is {4, 6, 11}.
     * Callers pass a tovar's group_id or a group's _id_id as the column to test.
     */
    public static String isInGroupScopeClause(int groupId, String groupIdColumn) {
        return  "    AND EXISTS (\n" +
                "       SELECT 1\n" +
                "       FROM (\n" +
                "            WITH RECURSIVE subgroup_hierarchy AS (\n" +
                "                SELECT _id   FROM tovar_groups WHERE _id = " + groupId +
                "                UNION ALL\n" +
                "                SELECT tg._id  FROM tovar_groups tg JOIN subgroup_hierarchy sh ON tg._id_id = sh._id\n" +
                "            )\n" +
                "            SELECT _id\n" +
                "            FROM subgroup_hierarchy\n" +
                "       ) AS hierarchy\n" +
                "       WHERE hierarchy._id = " + groupIdColumn + "\n" +
                "   )";
    }

    /**
     * Tovar half of the list union. The outer select fixes the column order TYPE_COLUMN, _id,
     * color, barcode, name, group_name, name_lower, measure, image_file, min_quantity,
     * decimal_quantity, description, price_in, path, price_out, which getGroupForListSql repeats,
     * because UNION ALL pairs columns by position.
     */
    private String getTovarForListSql(TovarListParams tovarsListParam) {

        boolean filterResult = tovarsListParam.useFilter && tovarsListParam.filter.isFiltered();
        String tovarQuantity = tovarsListParam.useStock ? "IFNULL(" + StockTable.getFullQuantityColumn() + ", 0) " : getFullQuantityColumn();
        // With a tag filter and a chosen group, results are limited to that group's whole subtree
        // through isInGroupScopeClause.
        boolean searchInAllGroups = filterResult && tovarsListParam.filter.isTagsFiltered && tovarsListParam.groupId != -1;

        // Tovars get color -1 and an empty group_name. path holds the full group path only while a
        // filter is in use. The optional parent_id joins the tovar to its top-level group so the
        // store check keeps tovars with no group (-99) and tovars whose top group is for all
        // stores or linked to this store.
        return "  SELECT " + getTypeColumn() + ",\n" +
                "         " + getTovarListIdsColumnsNames() + ",\n" +
                "         -1 color,\n" +
                "         barcode,\n" +
                "         name,\n" +
                "         group_name,\n" +
                "         name_lower,\n" +
                "         measure,\n" +
                "         image_file,\n" +
                "         min_quantity,\n" +
                "         " + getQuantityColumn() + ",\n" +
                "         description,\n" +
                "         price_in,\n" +
                "         path,\n" +
                "         price_out\n" +
                "  FROM (" + "    SELECT 1 AS " + getTypeColumn() + ",\n" +
                "                  " + getTovarListIdsColumns() + ",\n" +
                "                  " + getFullBarcodeColumn() + ",\n" +
                "                  " + getFullNameColumn() + ",\n" +
                "                  '' group_name,\n" +
                "                  " + getFullNameLowerColumn() + ",\n" +
                "                  tovars.measure,\n" +
                "                  " + getFullImageColumn() + ",\n" +
                "                  " +

                (tovarsListParam.useStock && tovarsListParam.hasGroupStockSettings ? getParentGroupIdSql(getFullGroupIdColumn()) + " parent_id\n," : "") +

                "                  " + (tovarsListParam.useStock ? "stock.min_quantity, " : "tovars.min_quantity,") + "\n" +
                "                  " + tovarQuantity + " " + getQuantityColumn() + ",\n" +
                "                  " + getFullDescriptionColumn() + ",\n" +
                (tovarsListParam.usePriceSettings ? getTovarPriceInColumn(tovarQuantity) : " " + getFullPriceInColumn() + " * " + tovarQuantity + " price_in ") + ",\n" +
                (tovarsListParam.useFilter ? getParentGroupPathSql() : " null") + " as " +  TovarTable.getPathColumn() + ",\n" +
                (tovarsListParam.usePriceSettings ? getTovarPriceOutColumn(tovarQuantity) : " " + getFullPriceOutColumn() + " * " + tovarQuantity + " price_out ") + "\n" +
                "     FROM " + getTableName() + " \n" +
                (tovarsListParam.useStock ? getStockLeftJoinClause(tovarsListParam.storeId, getFullIdColumn()) : "") + "\n" +
                (tovarsListParam.useStock && tovarsListParam.hasGroupStockSettings ? " LEFT JOIN tovar_groups gr ON (parent_id = gr._id)" : "") +
                "     WHERE 0 = 0 " +

                (tovarsListParam.useFilter ? TovarFilterSqlHelper.buildFilterSql(1, getTableName(), tovarsListParam.filter, tovarsListParam.tovarCustomColumns, getFullIdColumn(),false) : "") +
                "\n" +
                (tovarsListParam.useGroup ?
                        " and " + getFullGroupIdColumn() + " = " + tovarsListParam.groupId : "") + "\n" +
                (tovarsListParam.checkHideNullQuantityTovars ? getNullQuantityTovarClause(false, tovarsListParam.docType, tovarsListParam.useStock) : "") +

                (tovarsListParam.useStock && tovarsListParam.hasGroupStockSettings ?

                        " and (IFNULL(parent_id, -99) = -99 OR (gr.for_all_stores = 1 or gr._id " +
                                " in (select " +
                                GroupStoreTable.getGroupIdColumn() +
                                " from " +
                                GroupStoreTable.getTableName() +
                                " where " +
                                GroupStoreTable.getStoreIdColumn() +
                                " = " +
                                tovarsListParam.storeId + ")))" : "") +


                (searchInAllGroups ? isInGroupScopeClause(tovarsListParam.groupId, getFullGroupIdColumn()) : "") +

                "  )";

    }

    /**
     * Returns an empty string while the hide preference is off. When it is on, the tovars quantity
     * must round to something other than zero, and with stock the stock quantity (NULL read as 0)
     * must too; both values go through CommonUtils.roundPriceColumn. useWhere picks WHERE or and
     * as the opening word.
     */
    private static String getNullQuantityTovarClause(boolean useWhere, int docType, boolean useStock) {
        Log.d("null_quantity", "hide null doc type = " + docType);
        String result = "";
        String operator = " and ";
        if (useWhere) {
            operator = " WHERE  ";
        }
        String quantityClause = "";
        if (useStock) {
            quantityClause = " and " + CommonUtils.roundPriceColumn("IFNULL(" + StockTable.getFullQuantityColumn() + ", 0)")  + " <> " + CommonUtils.roundPriceColumn("0");
        }
        BooleanPreference hideNullTovarsPref;
        // Doc type 1 reads its own BooleanPreference stored under a separate key; every other doc
        // type, including the -1 passed by the export path, uses the list-wide preference from
        // AppPrefs.
        if (docType == 1) {
            BooleanPreference.Builder builder = BooleanPreference.c("preferences_hide_null_tovars_in_list_for_inner");
            builder.b(false);
            hideNullTovarsPref = builder.a();
        } else {
            hideNullTovarsPref = AppPrefs.getHideNullTovarsInList();
        }
        if (hideNullTovarsPref.d()) {
            result = operator + CommonUtils.roundPriceColumn(getFullQuantityColumn()) + " <> " + CommonUtils.roundPriceColumn("0") + " " + quantityClause;
        }
        return result;
    }

    public static String tagValuesColumn() {
        return "tags_values";
    }

    /**
     * Builds a path for tovars.group_id by walking down from groups with _id_id -1 and joining
     * names with a backslash: root "Food" with child "Milk" gives "Food\Milk". It reads
     * tovars.group_id, so the surrounding query must have a table or alias named tovars in scope.
     */
    public static String getParentGroupPathSql() {
        return "(SELECT path from (  WITH RECURSIVE m (depth,path,_id,name)  AS (      SELECT 1,name path,_id,name FROM tovar_groups WHERE _id_id = -1      UNION ALL      SELECT depth + 1,path || '\\' || t.name,t._id,t.name FROM tovar_groups t,m WHERE t._id_id = m._id     )  SELECT * FROM m)WHERE _id = " + getFullGroupIdColumn() + ")";
    }

    /**
     * Group half of the list union: one row per tovar found under each group below params.groupId,
     * with _id set to that child group and name, color, barcode and min_quantity copied from it,
     * so the outer SUM yields per-group totals. The filter fragment opens the WHERE, which is why
     * the conditions after it switch between WHERE and and.
     */
    private String getGroupForListSql(GroupListParams params) {
        // The alias is part of the string because the expression is used as a select item inside
        // the CTE, where the column must be named decimal_quantity.
        String tovarQuantity = params.useStock ? "IFNULL(stock.decimal_quantity, 0) decimal_quantity" : "t.decimal_quantity";
        boolean filterResult = params.useFilter && params.filter.isFiltered();
        // Same rule as in getTovarForListSql: a tag filter inside a chosen group keeps only groups
        // whose parent lies in that group's subtree.
        boolean searchInAllGroups = filterResult && params.filter.isTagsFiltered && params.groupId != -1;
        // Prices are multiplied by quantity here whatever the price settings are, with NULLs from
        // empty groups read as 0, so a group row always carries stock value rather than a unit
        // price.
        return "      SELECT 0 AS " + getTypeColumn() + ",\n" +
                "                  " + getGroupListIdsColumnsRecursiveNames() + ",\n" +
                "                  color,\n" +
                "                  barcode,\n" +
                "                  name,\n" +
                "                  name_lower group_name,\n" +
                "                  name_lower,\n" +
                "                  '' " + getMeasureColumn() + ",\n" +
                "                  " + getImageColumn() + ",\n" +
                "                  " + getMinQuantityColumn() + ",\n" +
                "                  IFNULL(" + getQuantityColumn() + ", 0) " + getQuantityColumn() + ",\n" +
                "                  null as " + getDescriptionColumn() + ",\n" +
                "                  (IFNULL(" + getPriceInColumn() + ", 0) * IFNULL(" + getQuantityColumn() + ", 0)) " + getPriceInColumn() + ",\n" +
                "                  NULL AS " + getPathColumn() + ",\n" +
                "                  (IFNULL(" + getPriceOutColumn() + ", 0) * IFNULL(" + getQuantityColumn() + ", 0)) " + getPriceOutColumn() + "\n" +
                "        FROM (\n" +
                "                  WITH RECURSIVE group_tovars (\n" +
                "                          " + getGroupListIdsColumnsRecursive() + ",\n" +
                "                          _id,\n" +
                "                          tovar_id,\n" +
                "                          min_quantity,\n" +
                "                          name,\n" +
                "                          color,\n" +
                "                          barcode,\n" +
                "                          name_lower,\n" +
                "                          image_file,\n" +
                "                          price_in,\n" +
                "                          price_out,\n" +
                (params.useStock && params.hasGroupStockSettings ? " parent_id\n," : "") +
                "                          decimal_quantity\n" +
                "                      )\n" +
                "                      AS (\n" +
                "                          SELECT " + getGroupListIdsColumnsMain() + ",\n" +
                "                                 gr._id,\n" +
                "                                 t._id tovar_id,\n" +
                "                                 " + (params.useStock ? "group_stock.min_quantity" : "gr." + minQuantityColumn) + ",\n" +
                "                                 gr.name,\n" +
                "                                 gr.color,\n" +
                "                                 gr.barcode,\n" +
                "                                 gr.name_lower,\n" +
                "                                 gr.image_file,\n" +
                "                                 t.price_in,\n" +
                "                                 t.price_out,\n" +
                (params.useStock && params.hasGroupStockSettings ? getParentGroupIdSql("gr._id") + " parent_id\n," : "") +
                "                                 " + tovarQuantity +"\n" +
                "                            FROM tovar_groups gr\n" +
                "                            LEFT JOIN\n" +
                "                                 tovars t ON t.group_id = gr._id \n" +
                ( params.useStock && params.hasGroupStockSettings ? " LEFT JOIN tovar_groups parent_gr ON (parent_id = parent_gr._id) " : "") +
                (params.useStock ? getStockLeftJoinClause(params.storeId, "t._id") : "") +
                (params.useStock ? GroupStockTable.getGroupStockLeftJoinClause(params.storeId, "gr._id") : "") +
                (filterResult ? TovarFilterSqlHelper.buildFilterSql(0, "gr", params.filter, new ArrayList<>(), "", true) : "") + "\n" +
                (params.useGroup ? (filterResult ? " and " : " WHERE ") + " gr._id_id = " + params.groupId : " ") +
                (searchInAllGroups ? isInGroupScopeClause(params.groupId, "gr._id_id") : "") +

                (params.useStock && params.hasGroupStockSettings ?
                        ((!params.useGroup && !filterResult) ? " where " : " and ") +
                        " (parent_gr.for_all_stores = 1 or parent_gr._id " +
                        " in (select " +
                        GroupStoreTable.getGroupIdColumn() +
                        " from " +
                        GroupStoreTable.getTableName() +
                        " where " +
                        GroupStoreTable.getStoreIdColumn() +
                        " = " +
                        params.storeId + "))" : "") +


                "                          UNION\n" +
                "                          SELECT " + getGroupListIdsColumnsSecondary() + ",\n" +
                "                                 gr._id _id,\n" +
                "                                 t._id tovar_id,\n" +
                "                                 group_tovars.min_quantity,\n" +
                "                                 group_tovars.name,\n" +
                "                                 group_tovars.color,\n" +
                "                                 group_tovars.barcode,\n" +
                "                                 group_tovars.name_lower,\n" +
                "                                 group_tovars.image_file,\n" +
                "                                 t.price_in,\n" +
                "                                 t.price_out,\n" +
                (params.useStock && params.hasGroupStockSettings ? " group_tovars.parent_id\n," : "") +
                "                                 " + tovarQuantity + "\n" +
                "                            FROM group_tovars, \n" +
                "                                 tovar_groups gr\n" +
                "                            LEFT JOIN tovars t ON (gr._id = t.group_id) " + (params.useStock ? getStockLeftJoinClause(params.storeId, "t._id") : "") +

                (filterResult ? TovarFilterSqlHelper.buildFilterSql(0, "gr", params.filter, new ArrayList<>(), "", true) : "") + "\n" +
                (filterResult ? " and " : " WHERE ") + " gr._id_id = group_tovars._id \n" +
                "                      )\n" +
                "                      SELECT " + getGroupListIdsColumnsRecursive() + ",\n" +
                "                             name,\n" +
                "                             color,\n" +
                "                             min_quantity,\n" +
                "                             barcode,\n" +
                "                             name_lower,\n" +
                "                             image_file,\n" +
                "                             price_in,\n" +
                "                             price_out,\n" +
                (params.useStock && params.hasGroupStockSettings ? "parent_id,\n" : "") +
                "                             decimal_quantity\n" +
                "                        FROM group_tovars\n" +
                "        )";
    }

    /**
     * Mode 1 multiplies the price by the quantity expression, mode 0 passes the plain column,
     * which keeps the name price_in, and mode 2 yields a literal 0 aliased price_in so the union
     * and the outer sums still find the column.
     */
    private static String getTovarPriceInColumn(String tovarQuantity) {
        switch (getTovarListSummaryListValueForSql()) {
            case 1:
                return " (" + getFullPriceInColumn() + " * " + tovarQuantity + ") " + priceInColumn + " ";
            case 0:
                return " " + getFullPriceInColumn() + " ";
            default:
                return "0" + " " + priceInColumn;
        }
    }

    private static String getTovarPriceOutColumn(String tovarQuantity) {
        switch (getTovarListSummaryListValueForSql()) {
            case 1:
                return " (" + getFullPriceOutColumn() + " * " + tovarQuantity + ") " + priceOutColumn + " ";
            case 0:
                return " " + getFullPriceOutColumn() + " ";
            default:
                return "0" + " " + priceOutColumn;
        }
    }

    // 0 - price only, 1 - price multiplied by quantity, 2 - no price column
    private static int getTovarListSummaryListValueForSql() {
        // Several stored settings share one SQL mode: 0, 4 and 6 map to 0; 1, 3 and 5 map to 1; 2
        // and every other value map to 2.
        int summaryListValue = AppPrefs.getTovarSummaryListValue().d();
        switch (summaryListValue) {
            case 0:
            case 4:
            case 6:
                return 0;
            case 1:
            case 3:
            case 5:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Same shape as the unfiltered getTovarListSql, but the caller supplies the store id instead
     * of it being read from AppPrefs.
     */
    public static String getTovarListSearchSql(int storeId) {
        boolean useStock = storeId != -3;
        String tovarQuantity = (useStock ? "IFNULL(" + StockTable.getFullQuantityColumn() + ", 0) " : getFullQuantityColumn()) + " " + getQuantityColumn();
        return "select tovars_list.*," + GroupTable.getFullNameColumn() + " as " + GroupTable.getNameSelectColumn() + " from " +
            "(select 1 AS " + typeColumn + ", " +
            getFullIdColumn() + "," + getFullBarcodeColumn() + "," +
            getFullGroupIdColumn() + "," + getFullNameColumn() + "," +
            getFullNameLowerColumn() + "," + getImageColumn() + "," +
            tovarQuantity + "," +
            (useStock ? "stock.min_quantity, " : "tovars.min_quantity,") +
            getPriceInColumn() + "," + getPriceOutColumn() + "," + getDescriptionColumn() +
            " from " + getTableName() +
            (useStock ? getStockLeftJoinClause(storeId, getFullIdColumn()) : "") +
            ") as tovars_list" +
            " left join " + GroupTable.getTableName() + " on tovars_list.group_id = " + GroupTable.getFullIdColumn() +
            (AppPrefs.getHideNullTovarsInList().d() ? " where tovars_list.decimal_quantity > 0 " : "") +
            " Order by " + "tovars_list." + getNameColumn();
    }

    /**
     * Always limits the stock join to storeId, so each tovar meets at most the stock rows of that
     * one store.
     */
    public static String getStockLeftJoinClause(int storeId, String tovarIdColumn) {
        return " LEFT JOIN stock ON (" + tovarIdColumn + " = " + StockTable.getFullTovarIdColumn() +
                " and " + StockTable.getFullStoreIdColumn() + " = \n" + storeId + ") " + "\n";
    }

    /**
     * With useStoreId false the join takes every store's stock rows, which is how the export emits
     * one row per tovar and store.
     */
    public static String getStockLeftJoinClause(int storeId, String tovarIdColumn, boolean useStoreId) {
        return " LEFT JOIN stock ON (" + tovarIdColumn + " = " + StockTable.getFullTovarIdColumn() + (useStoreId ? " and " + StockTable.getFullStoreIdColumn() + " = " + storeId + ")" : ")");
    }

    /**
     * Per-store quantities for one tovar, grouped and sorted by store name. A tovar with no stock
     * rows gives a single row with a NULL store and quantity 0.
     */
    public static String getStockViewSql(int tovarId) {
        return "select " +
                "sum(" + "IFNULL(" + StockTable.getFullQuantityColumn() + ", 0)) " + getQuantityColumn() + ", " +
                StoreTable.getFullIdColumn() + ", " +
                StoreTable.getFullNameColumn() + ", " +
                getMeasureColumn() +
                " from " +  getTableName() +
                " LEFT JOIN " + StockTable.getTableName() + " ON (" + getFullIdColumn() + " = " + StockTable.getFullTovarIdColumn() + ") " +
                " LEFT JOIN " + StoreTable.getTableName() + " ON (" + StockTable.getFullStoreIdColumn() + " = " + StoreTable.getFullIdColumn() + ") " +
                " where " + getFullIdColumn() + " = " + tovarId + " group by " + StoreTable.getFullNameColumn() +
                " order by " + StoreTable.getFullNameColumn();
    }

}
