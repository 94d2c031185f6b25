/*
 * Builds SQL text for a cloud_id column added to the custom-list-value table, linking local rows
 * to cloud identifiers. It appends the text column to the parent's schema, names an index on it
 * for create and drop, and produces an update plus one lookup in each direction between local and
 * cloud ids.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudTovarCustomListValueTable extends TovarCustomListValueTable implements CloudTable {

    private static final String cloudIdColumn = "cloud_id";
    /**
     * Both the create and drop statements use this name, so they always refer to the same index.
     */
    private static final String CLOUD_ID_INDEX = "tovar_custom_list_value_id_idx";

    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public String getCreateTableBodyScript() {
        return super.getCreateTableBodyScript() + ", cloud_id text ";
    }

    @Override
    public String getUpdateCloudIdSql(int id, String cloudId) {
        return "update " + TovarCustomListValueTable.getTableName() +
                " set " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'" +
                " where " + BaseTable.getIdColumn() + " = " + id;
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(TovarCustomListValueTable.getTableName(), CLOUD_ID_INDEX, cloudIdColumn);
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    /**
     * Cloud ids are quoted after escapeLiteral doubles single quotes, e.g. a'b becomes 'a''b'.
     */
    public static String getIdSql(String cloudId) {
        return  "Select " + BaseTable.getIdColumn() + " from " + TovarCustomListValueTable.getTableName() +
                " where " + getCloudIdColumn() + " = '" + escapeLiteral(cloudId) + "'";
    }

    /**
     * Looks up by integer id, which is concatenated without quotes.
     */
    public static String getCloudIdSql(int listValueId) {
        return "Select " + getCloudIdColumn() +
                " from " + TovarCustomListValueTable.getTableName() +
                " where " + BaseTable.getIdColumn() + " = " + listValueId;
    }
}
