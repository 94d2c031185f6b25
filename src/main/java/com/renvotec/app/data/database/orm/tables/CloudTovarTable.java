/*
 * Extends the product table with a text cloud_id column and builds the SQL that uses it. It maps
 * local ids to cloud ids and back, singly or for comma-separated lists, and finds other products
 * that share a cloud id together with their group name. It creates or drops a cloud_id index and
 * adds cloud_id to each inherited column list, so list queries carry it. It also lists or clears
 * product images. Single cloud ids are escaped by quoteLiteral, while list arguments are appended
 * exactly as given.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudTovarTable extends TovarTable implements CloudTable {

    /**
     * The same name is written literally in the create-table body below, so a rename must change
     * both places.
     */
    private static final String cloudIdColumn = "cloud_id";
    private static final String CLOUD_ID_INDEX = "tovar_cloud_id_idx";

    @Override
    public String getCreateTableBodyScript() {
        // Appends to the parent's column list, giving "<parent columns>, cloud_id text ".
        StringBuilder sql = new StringBuilder(super.getCreateTableBodyScript());
        sql.append(", cloud_id text ");
        return sql.toString();
    }

    @Override
    public String getUpdateCloudIdSql(int id, String cloudId) {
        // For id 5 and cloud id a'b the result is: update <table> set cloud_id = 'a''b' where <id
        // column> = 5.
        StringBuilder sql = new StringBuilder("update ")
                .append(getTableName())
                .append(" set ")
                .append(getCloudIdColumn())
                .append(" = '")
                .append(quoteLiteral(cloudId))
                .append("' where ")
                .append(getIdColumn())
                .append(" = ")
                .append(id);
        return sql.toString();
    }

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    public static String getCloudIdSql(int id) {
        StringBuilder sql = new StringBuilder("Select ")
                .append(getCloudIdColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getIdColumn())
                .append(" = ")
                .append(id);
        return sql.toString();
    }

    public static String getIdSql(String cloudId) {
        StringBuilder sql = new StringBuilder("Select ")
                .append(getIdColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getCloudIdColumn()).append(" = '")
                .append(quoteLiteral(cloudId)).append("'");
        return sql.toString();
    }

    /**
     * Doubles single quotes. String.valueOf writes a null cloud id as the text 'null', not as SQL
     * NULL.
     */
    private static String quoteLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns the bind arguments for getCloudIdDuplicateWithGroupQuery, so both must be called
     * with the same excludeId. With an excludeId the query has two placeholders, id first and then
     * cloud id, so excludeId 7 and cloud id x give ["7", "x"]. Without an excludeId the result is
     * only ["x"].
     */
    public static String[] getCloudIdDuplicateQueryArgs(String cloudId, Integer excludeId) {
        if (excludeId != null) {
            return new String[]{String.valueOf(excludeId), cloudId};
        }
        return new String[]{cloudId};
    }

    public static String getCloudIdDuplicateWithGroupQuery(Integer excludeId) {
        // The left join keeps products whose group id matches no group row, and those products
        // return a null group name. The group side is matched on the same id column name that is
        // used for the product.
        StringBuilder query = new StringBuilder("SELECT t.")
                .append(getIdColumn())
                .append(", t.")
                .append(getCloudIdColumn())
                .append(", g.")
                .append(GroupTable.getNameColumn())
                .append(" FROM ")
                .append(getTableName())
                .append(" t LEFT JOIN ")
                .append(GroupTable.getTableName())
                .append(" g ON t.")
                .append(getGroupIdColumn())
                .append(" = g.")
                .append(getIdColumn());

        query.append(" WHERE t.");
        // With an excludeId the condition reads t.<id> != ? AND t.cloud_id = ?, which leaves that
        // one product out. Without it, only the cloud id is compared.
        if (excludeId != null) {
            query.append(getIdColumn()).append(" != ? AND t.");
        }
        query.append(getCloudIdColumn()).append(" = ?");

        return query.toString();
    }
    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(getTableName(), CLOUD_ID_INDEX, getCloudIdColumn());
    }

    /**
     * tovarIdString is appended unchanged inside in(...), so it must already be a comma-separated
     * list such as 1,2,3.
     */
    public static String getCloudIdsSql(String tovarIdString) {
        StringBuilder sql = new StringBuilder("select ")
                .append(getCloudIdColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getIdColumn())
                .append(" in (")
                .append(tovarIdString)
                .append(")");

        return sql.toString();
    }

    /**
     * cloud_id is text, so each cloud id in the list must already be quoted, for example 'a','b'.
     */
    public static String getIdsSql(String tovarCloudIdString) {
        StringBuilder sql = new StringBuilder("select ")
                .append(getIdColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getCloudIdColumn())
                .append(" in (")
                .append(tovarCloudIdString)
                .append(")");

        return sql.toString();
    }

    /**
     * Filters on the table-qualified id from getFullIdColumn. As in getCloudIdsSql, the id list is
     * appended as given.
     */
    public static String getCloudTovarsByIdsSql(String tovarIdString) {
        StringBuilder sql = new StringBuilder("Select *  from ")
                .append(getTableName())
                .append(" where ")
                .append(getFullIdColumn())
                .append(" in (")
                .append(tovarIdString)
                .append(")");

        return sql.toString();
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    @Override
    public String getIdColumnName() {
        return getIdColumn();
    }

    /**
     * The Main, Secondary and getTovarListIdsColumns variants prefix cloud_id with a fixed alias
     * (list, list_data, gr, group_tovars, tovars). The query these lists are spliced into must
     * define that alias.
     */
    @Override
    public String getResultTovarListIdsColumnsMain() {
        StringBuilder columns = new StringBuilder(super.getResultTovarListIdsColumnsMain())
                .append(",").append("list").append(".cloud_id");
        return columns.toString();
    }

    @Override
    public String getResultTovarListIdsColumnsSecondary() {
        StringBuilder columns = new StringBuilder(super.getResultTovarListIdsColumnsSecondary())
                .append(",").append("list_data").append(".cloud_id");
        return columns.toString();
    }

    @Override
    public String getGroupListIdsColumnsMain() {
        StringBuilder columns = new StringBuilder(super.getGroupListIdsColumnsMain())
                .append(",").append("gr").append(".cloud_id");
        return columns.toString();
    }

    @Override
    public String getGroupListIdsColumnsSecondary() {
        StringBuilder columns = new StringBuilder(super.getGroupListIdsColumnsSecondary())
                .append(",").append("group_tovars").append(".cloud_id");
        return columns.toString();
    }

    /**
     * Appends the bare column name with no alias, as getGroupListIdsColumnsRecursiveNames and
     * getTovarListIdsColumnsNames also do.
     */
    @Override
    public String getGroupListIdsColumnsRecursive() {
        StringBuilder columns = new StringBuilder(super.getGroupListIdsColumnsRecursive())
                .append(",").append(getCloudIdColumn());
        return columns.toString();
    }

    @Override
    public String getGroupListIdsColumnsRecursiveNames() {
        StringBuilder columns = new StringBuilder(super.getGroupListIdsColumnsRecursiveNames())
                .append(",").append(getCloudIdColumn());
        return columns.toString();
    }

    @Override
    public String getTovarListIdsColumns() {
        StringBuilder columns = new StringBuilder(super.getTovarListIdsColumns())
                .append(",").append("tovars").append(".cloud_id");
        return columns.toString();
    }

    @Override
    public String getTovarListIdsColumnsNames() {
        StringBuilder columns = new StringBuilder(super.getTovarListIdsColumnsNames())
                .append(",").append(getCloudIdColumn());
        return columns.toString();
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    /**
     * Returns only rows with a non-null, non-empty image value, giving image, id and cloud id in
     * that order.
     */
    public static String getImagesSql() {
        StringBuilder sql = new StringBuilder("select ")
                .append(getImageColumn())
                .append(",")
                .append(getIdColumn())
                .append(",")
                .append(getCloudIdColumn())
                .append(" from ")
                .append(getTableName())
                .append(" where ")
                .append(getImageColumn())
                .append(" is not null and ")
                .append(getImageColumn())
                .append(" <> ''");
        return sql.toString();
    }

    /**
     * There is no where clause, so this clears the image of every product.
     */
    public static String getClearImagesSql() {
        StringBuilder sql = new StringBuilder("update ")
                .append(getTableName())
                .append(" set ")
                .append(getImageColumn())
                .append(" = null");

        return sql.toString();
    }

}
