/*
 * Describes the document_payments table, where each row is one payment tied to a document through
 * doc_pay_id, and builds SQL to create and index it, list payments and total them. Each total
 * returns a summed sum column and a row count, taken per document, per goods item through its
 * document lines, or per contras id through its documents. The goods and contras totals read the
 * selected store from AppPrefs when the SQL is built. Unless its value is -3, they keep only
 * documents whose store or destination store equals it.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.DbUtils;

public class DocumentPaymentsTable extends BaseTable {

    /**
     * Create and drop use this one name, so they must keep agreeing.
     */
    private static final String DOC_ID_INDEX = "doc_pay_id_idx";
    static final String commentColumn = "comment";
    static final String sumColumn = "sum";
    /**
     * The document column is called doc_pay_id, not doc_id as in doc_lines, so joins must go
     * through getDocIdColumn.
     */
    static final String docIdColumn = "doc_pay_id";
    static final String payTypeColumn = "pay_type";
    static final String payDateColumn = "pay_date";

    protected static final String tableName = "document_payments";

    public static String getCreateIndexesSql(){
        return DbUtils.createIndexSql(DocumentPaymentsTable.getTableName(), DOC_ID_INDEX, DocumentPaymentsTable.getDocIdColumn());
    }

    public static String getDropDocIdIndexSql() {
        return DbUtils.dropIndexSql(DOC_ID_INDEX);
    }

    @Override
    public String getCreateTableBodyScript() {
        // doc_pay_id defaults to -1, pay_type to 'ptNone' and sum to 0. pay_date is declared with
        // type date.
        return " " + BaseTable.getIdColumn() + " integer primary key autoincrement, doc_pay_id integer default -1, pay_type text default 'ptNone', comment text, sum real default 0, pay_date date ";
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    public static String getCommentColumn() {
        return commentColumn;
    }

    public static String getSumColumn() {
        return sumColumn;
    }

    public static String getDocIdColumn() {
        return docIdColumn;
    }

    public static String getPayTypeColumn() {
        return payTypeColumn;
    }

    public static String getPayDateColumn() {
        return payDateColumn;
    }

    public static String getTableName() {
        return tableName;
    }

    /**
     * Counts the payments of one document under BaseTable's count alias.
     */
    public static String getCountSql(int docId){
        return "select count(*) as " + BaseTable.getCountColumn() + " from " + getTableName() +
                " where " + getDocIdColumn() + " = " + docId;
    }

    public static String getLinesForDocSql(int docId){
        return "select " + BaseTable.getIdColumn() + " from " + getTableName() + " where " + getDocIdColumn()
                + " = " + docId;
    }

    /**
     * When a document has no payments, SQL's sum yields NULL while the count is 0, so the sum
     * column can be NULL.
     */
    public static String getDocumentSummarySql(int docId) {
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append("sum(").append(getSumColumn()).append(") ").append(getSumColumn())
                .append(",  count(*) ").append(BaseTable.getCountColumn())
                .append(" from ").append(getTableName())
                .append(" where ").append(getDocIdColumn())
                .append(" = ").append(docId);

        return sql.toString();
    }

    /**
     * Joins payments, lines and documents on the document id and keeps the lines of the given
     * goods item. Example: a selected store of 2 adds " and (destination store = 2 or store = 2)",
     * while -3 adds no store condition.
     */
    public static String getTovarSummarySql(int tovarId) {

        int storeId = AppPrefs.getSelectedStore().getValue();
        boolean hideAll = AppPrefs.getSelectedStore().getValue() == -3;

        StringBuilder sql = new StringBuilder();
        sql.append("select ").append("sum(").append(getSumColumn()).append(") ").append(getSumColumn())
                .append(",  count(*) ").append(BaseTable.getCountColumn())
                .append(" from ").append(getTableName())
                .append(", ").append(DocLineTable.getTableName())
                .append(",").append(DocumentTable.getTableName())
                .append(" where ").append(DocumentTable.getFullIdColumn())
                .append(" = ").append(DocLineTable.getFullDocIdColumn())
                .append(" and ").append(DocumentTable.getFullIdColumn())
                .append(" = ").append(getDocIdColumn())
                .append(" and ").append(getDocIdColumn())
                .append(" = ").append(DocumentTable.getFullIdColumn())
                .append(" and ").append(DocLineTable.getTovarIdColumn())
                .append(" = ").append(tovarId);
        sql.append(!hideAll ? " and (" + DocumentTable.getFullDestStoreColumn()
                + " = " + storeId + " or " + DocumentTable.getFullStoreColumn() + " = " + + storeId + ")" : "");

        return sql.toString();
    }

    /**
     * Totals the payments of documents with the given contras id. docStockStateClause is appended
     * right after that id, with no separator added here.
     */
    public static String getContrasSummarySql(int contrasId) {
        // This flag is true for every store value except -3, and only then is the store condition
        // added.
        boolean useAllStores = AppPrefs.getSelectedStore().getValue() != -3;
        int storeId = AppPrefs.getSelectedStore().getValue();

        StringBuilder sql = new StringBuilder();
        sql.append("select ").append("sum(").append(getSumColumn()).append(") ").append(getSumColumn())
                .append(",  count(*) ").append(BaseTable.getCountColumn())
                .append(" from ").append(getTableName())
                .append(",").append(DocumentTable.getTableName())
                .append(" where ").append(DocumentTable.getFullDocContrasColumn())
                .append("=").append(contrasId)
                .append(DocumentTable.docStockStateClause())
                .append(" and ").append(getDocIdColumn())
                .append(" = ").append(DocumentTable.getFullIdColumn())
                .append(useAllStores ? " and (" + DocumentTable.getFullDestStoreColumn() +
                        " = " + storeId + " or " + DocumentTable.getFullStoreColumn() + " = "
                        + storeId + ")" : "");

        return sql.toString();
    }

    /**
     * Returns every column of the payments of one document.
     */
    public static String getPaymentsSql(int docId){
        return "select * from " + DocumentPaymentsTable.getTableName() + " where " + DocumentPaymentsTable.getDocIdColumn() + " = " + docId;
    }

    /**
     * The builder is an inner class, so each call creates a fresh table instance to hold it.
     */
    public static DocumentPaymentBuilder sqlBuilder(){
        return new DocumentPaymentsTable().new DocumentPaymentBuilder();
    }

    public class DocumentPaymentBuilder extends Builder{

        /**
         * Appends the bare id column name, padded with spaces, and returns this builder for
         * chaining.
         */
        public DocumentPaymentBuilder getIdColumn(){
            sql = sql + " " + DocumentPaymentsTable.getIdColumn() + " ";
            return this;
        }

    }

}
