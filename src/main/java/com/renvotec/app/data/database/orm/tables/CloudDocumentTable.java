/*
 * Extends the document table with cloud_id and owner text columns plus a cloud_id index. It builds
 * SQL around them: id and cloud id lookups, singly and by list, an owner check across a list of
 * documents, and updates of cloud id and modified time. It also overrides the quantity
 * expressions, so type-0 documents read quantities from the backup table and the line stock_diff
 * while other types use the line quantity directly. Lists of ids arrive as ready comma-separated
 * text and are inserted as given.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.utils.DbUtils;

public class CloudDocumentTable extends DocumentTable implements CloudTable {
	
    private static final String cloudIdColumn = "cloud_id";
    /**
     * Holds the store id a document belongs to, and is read by getNotOwnedDocumentsSql.
     */
    static final String owner = "owner";
    private static final String CLOUD_ID_INDEX = "document_cloud_id_idx";

    public static String getCloudIdColumn() {
        return cloudIdColumn;
    }

    public static String getOwner() {
        return owner;
    }

    @Override
    public String getIdColumnName() {
        return BaseTable.getIdColumn();
    }

    @Override
    public String getCreateTableBodyScript() {
        return super.getCreateTableBodyScript() +
                ", " + getCloudIdColumn() + " text " +
                ", " + getOwner() + " text ";
    }

    public static String getCreateCloudIndexSql() {
        return DbUtils.createIndexSql(getTableName(), CLOUD_ID_INDEX, getCloudIdColumn());
    }

    public static String getDropCloudIdIndexSql() {
        return DbUtils.dropIndexSql(CLOUD_ID_INDEX);
    }

    /**
     * docIds is inserted verbatim, so "4,9" yields "... in (4,9)". Each result row pairs an id
     * with its document type.
     */
    public static String getDocumentListSql(String docIds) {
        StringBuilder sb = new StringBuilder();
        sb.append("select ").append(BaseTable.getIdColumn()).append(",").append(DocumentTable.getTypeColumn());
        sb.append(" from ").append(DocumentTable.getTableName());
        sb.append(" where ").append(BaseTable.getIdColumn()).append(" in (");
        sb.append(docIds).append(")");
        return sb.toString();
    }

    // Выражение количества товара в документе
    @Override
    public  String getTovarDocumentQuantity(String tovarId) {
        StringBuilder sb = new StringBuilder();
        sb.append("case when ").append(DocumentTable.getTypeColumn()).append(" <> 0 then ");
        sb.append(DocLineTable.getFullQuantityColumn()).append(" - ").append(tovarId);
        sb.append(" else ").append(CloudDocLineTable.getStockDiff()).append(" end");
        return sb.toString();
    }

    // подсчёт документов из списка, принадлежащих не текущему магазину
    public static String getNotOwnedDocumentsSql(String documentIds, String storeId){
        StringBuilder sql = new StringBuilder("select count(*) ");
        sql.append(BaseTable.getCountColumn());
        sql.append(" from ").append(DocumentTable.getTableName());
        sql.append(" where ").append(BaseTable.getIdColumn());
        sql.append(" in (").append(documentIds).append(")");
        sql.append(" and ");
        sql.append("IFNULL(").append(getOwner()).append(", '*')");
        sql.append(" <> ").append(sqlString(storeId));

        return sql.toString();
    }

    // Формирование sql для получения id по Id из облака
    public static String getIdSql(String cloudId) {
        return "Select " + getIdColumn() + " from " +  getTableName() + " where " + getCloudIdColumn() + " = " + sqlString(cloudId);
    }

    // Формирование sql для получения Id из облака по id
    public static String getCloudIdSql(int Id) {
        return "Select " + getCloudIdColumn() + " from " +  getTableName() + " where " + getIdColumn() + " = " + Id;
    }

    // Формирование sql для получения списка cloudIds по списку Id
    public static String getCloudIdsSql(String Id) {
        // Id is a comma-separated list inserted as given, so "1,2" selects the cloud ids of
        // documents 1 and 2.
        return "Select " + getCloudIdColumn() + " from " +  getTableName() + " where " + getIdColumn() + " in (" + Id + ")";
    }

    // Update
    @Override
    public String getUpdateCloudIdSql(int docId, String cloudId) {
        return "update " + getTableName() + " set " + getCloudIdColumn() + " = " + sqlString(cloudId) + " where " +
                getIdColumn() + " = " + docId;
    }

    public static String getUpdateModifiedTimeSql(int docId, long time) {
        // The time is written as an integer literal, and the document is matched on the base id
        // column.
        return "update " + getTableName() + " set " + getModifiedTimeColumn() + " = " + time + " where " + BaseTable.getIdColumn() + " = " + docId;
    }

    @Override
    public String getDocQuantityColumn() {
        StringBuilder sb = new StringBuilder();

        return sb.append(" (case ").append(DocumentTable.getFullTypeColumn()).
                append(" when 0 then ").
                append("(select ").append(BackupTable.getFullQuantityStoreColumn()).append(" + ").append(CloudDocLineTable.getFullStockDiff()).append(" from ").append(BackupTable.getTableName()).append(" where ").append(BackupTable.getFullDocLineIdColumn()).append("=").append(DocLineTable.getFullIdColumn()).append(" and ").append(BackupTable.getFullDocIdColumn()).append("=").append(DocLineTable.getFullDocIdColumn()).append(") ").
                append(" else ").
                append(DocLineTable.getFullQuantityColumn()).append(" end)").toString();

    }

    @Override
    public String getListIdsColumns() {
        // Appends owner and the table-qualified cloud_id to the parent's column list.
        return super.getListIdsColumns() + ", " + getOwner() + "," + getTableName() + "." + getCloudIdColumn();
    }

    @Override
    public String getIdListSql() {
        return getIdsSql();
    }

    private static String sqlString(String value) {
        // Null becomes the literal 'null', and inner single quotes are doubled inside the
        // surrounding quotes.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
