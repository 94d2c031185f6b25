/*
 * Describes the doc_lines table, where each row is one goods line of a document, and builds the
 * raw SQL strings that create it, index it and read or change its rows. Column names are static
 * constants, exposed both bare and qualified with the table name, and the query builders join them
 * with column helpers from TovarTable, BackupTable, GroupTable and the other tables. Document ids,
 * goods ids and prices are concatenated straight into the text, so each method returns a finished
 * statement for the caller to run. In the line queries that compute sums, document type 0 adds a
 * join to the backup table, and types 0 and 3 read the line price from price_in instead of price.
 */
package com.renvotec.app.data.database.orm.tables;

import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.prefs.TovarCustomColumnsPrefs;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.helpers.TovarFilterSqlHelper;

import java.util.ArrayList;

public class DocLineTable extends BaseTable {

    /**
     * Both getTableName and getScriptTableName return this value, so the create script and every
     * query name the same table.
     */
    protected static final String tableName = "doc_lines";

    static final String docIdColumn = "doc_id";
    static final String tovarIdColumn = "tovar_id";
    static final String quantityColumn = "decimal_quantity";
    static final String tovarPriceInColumn = "tovar_price_in";
    static final String tovarPriceOutColumn = "tovar_price_out";
    static final String priceInColumn = "price_in";
    static final String priceOutColumn = "price_out";
    static final String priceColumn = "price";
    static final String modifiedTimeColumn = "modified_time";
    /**
     * This column is not in the create script below; it is only exposed through
     * getQuantityOldColumn and getFullOldQuantityColumn.
     */
    private static final String quantityOldColumn = "quantity";
    /**
     * A mutable static value shared by every caller through the getter and setter. It starts at
     * 300, and no query in this class reads it.
     */
    public static int docLinesMainListLimit = 300;

    /**
     * The same index names are passed to DbUtils for both create and drop, so a renamed index
     * would no longer be dropped by the drop methods.
     */
    private static final String DOC_ID_INDEX = "doc_line_doc_id_idx";
    private static final String TOVAR_ID_INDEX = "doc_line_tov_id_idx";

    public static String getTovarPriceInColumn() {
        return tovarPriceInColumn;
    }

    public static String getPriceInColumn() {
        return priceInColumn;
    }

    public static String getPriceOutColumn() {
        return priceOutColumn;
    }

    public static String getTovarPriceOutColumn() {
        return tovarPriceOutColumn;
    }

    /**
     * summa is not a stored column; the line queries compute it as price times decimal_quantity
     * and give it this alias.
     */
    public static String getSumColumn() {
        return "summa";
    }

    /**
     * summa_in is also only an alias, computed as price_in times decimal_quantity.
     */
    public static String getSumInColumn() {
        return "summa_in";
    }

    public static String getTableName() {
        return tableName;
    }

    @Override
    public String getCreateTableBodyScript() {
        // Quantity is stored in decimal_quantity, and the prices and the quantity default to 0.
        // tovar_price_in, tovar_price_out and the sums are not created here; they exist only as
        // aliases in queries.
        return " " + BaseTable.getIdColumn() + " integer primary key autoincrement, doc_id integer, tovar_id integer, modified_time integer, price real default 0, price_out real default 0, price_in real default 0, decimal_quantity real default 0 ";
    }

    @Override
    public String getScriptTableName() {
        return tableName;
    }

    /**
     * The id is qualified with the table name because the list queries also join tovars, which has
     * its own _id column.
     */
    public String getListIdsColumns() {
        return getFullIdColumn();
    }

    public static String getDocIdColumn() {
        return docIdColumn;
    }

    public static String getFullDocIdColumn() {
        return getTableName() + "." + getDocIdColumn();
    }

    public static String getTovarIdColumn() {
        return tovarIdColumn;
    }

    public static String getFullTovarIdColumn() {
        return getTableName() + "." + getTovarIdColumn();
    }

    public static String getQuantityColumn() {
        return quantityColumn;
    }

    public static String getFullQuantityColumn() {
        return getTableName() + "." + getQuantityColumn();
    }

    public static String getFullOldQuantityColumn() {
        return getTableName() + "." + getQuantityOldColumn();
    }

    public static String getModifiedTimeColumn() {
        return modifiedTimeColumn;
    }

    public static String getFullModifiedTimeColumn() {
        return getTableName() + "." + getModifiedTimeColumn();
    }

    public static String getPriceColumn() {
        return priceColumn;
    }

    public static String getFullPriceOutColumn() {
        return getTableName() + "." + getPriceOutColumn();
    }

    public static String getFullPriceInColumn() {
        return getTableName() + "." + getPriceInColumn();
    }

    public static String getFullPriceColumn() {
        return getTableName() + "." + getPriceColumn();
    }

    public static String getQuantityOldColumn() {
        return quantityOldColumn;
    }

    /**
     * Selects the lines of one document for one goods item, with goods fields, the per-type price
     * aliased as price, and both sums. Example: docType 0, docId 12, tovarId 5, useDocPrice false
     * gives a join with the backup table, "doc_lines.tovar_id = 5 and doc_lines.doc_id=12", and
     * backup conditions tying its doc line id to doc_lines._id and its doc id to 12. With
     * useDocPrice true, docPrice is added as Java prints a double, so 10 becomes "price = 10.0".
     */
    public static String getDocLinesSql(int docType, int docId, int tovarId, boolean useDocPrice, double docPrice){
        StringBuilder sql = new StringBuilder();
        sql.append("select ").append(getFullIdColumn())
                .append(",").append(getFullTovarIdColumn())
                .append(",").append(getFullModifiedTimeColumn())
                .append(",").append(getFullQuantityColumn())
                .append(",").append(TovarTable.getFullNameColumn())
                .append(",").append(TovarTable.getFullNameLowerColumn())
                .append(",").append(TovarTable.getFullBarcodeColumn())
                .append(",").append(TovarTable.getFullImageColumn())
                .append(",").append(TovarTable.getFullPriceOutColumn())
                .append(",").append(TovarTable.getFullDescriptionColumn())
                .append(",").append(getDocLinesPrice(docType))
                .append(" as ").append(getPriceColumn())
                .append(",").append(getFullPriceInColumn())
                .append(", (").append(getDocLinesPrice(docType)).append(" * ").append(getFullQuantityColumn())
                .append(") as ").append(getSumColumn())
                .append(", (").append(getFullPriceInColumn()).append(" * ").append(getFullQuantityColumn())
                .append(") as ").append(getSumInColumn())
                .append(docType == 0 ? "," + BackupTable.getFullQuantityStoreColumn() +
                        " as " + BackupTable.getQuantitySelectColumn() : "")
                .append(" from ").append(getTableName())
                .append(",").append(TovarTable.getTableName())
                .append(docType == 0 ? "," + BackupTable.getTableName() : "")
                .append(" where ").append(getFullTovarIdColumn()).append("=")
                .append(TovarTable.getFullIdColumn())
                .append(" and ").append(getFullTovarIdColumn()).append(" = ").append(tovarId)
                .append(" and ").append(getFullDocIdColumn()).append("=").append(docId)
                .append(useDocPrice ? " and " + getFullPriceColumn() + " = " + docPrice : "")
                .append(docType == 0 ? " and " + BackupTable.getFullDocLineIdColumn() + "=" + getFullIdColumn() +
                " and " + BackupTable.getFullDocIdColumn() + "=" + docId : "");

        return sql.toString();
    }

    /**
     * For types 3 and 0 the price is the line's price_in, falling back to the goods' price-in
     * column when the line value is NULL. Since price_in defaults to 0, the fallback only applies
     * when NULL was stored explicitly. Any other type, for example 1, gives just
     * "doc_lines.price". With price 2.5 and quantity 4, summa is 10.
     */
    private static String getDocLinesPrice(int docType){
        return docType == 3 || docType == 0 ? " IFNULL(" + getFullPriceInColumn() + ", "
                + TovarTable.getFullPriceInColumn() + ") " : getFullPriceColumn();
    }

    /**
     * Builds the list query for one document from the params. In single-line mode only the line id
     * filters the rows. Otherwise the custom filter, the sort and the limit are appended in that
     * order, as SQL needs WHERE conditions before ORDER BY and ORDER BY before LIMIT.
     */
    public String getDocLinesSql(DocLineParams params){

        // A docLineId of -1 means no single-line filter. Any other value selects just that line
        // and drops the doc id condition, although for docType 0 the backup join still compares
        // against params.docId.
        boolean filterByLine = params.docLineId != -1;

        // The offset is only written inside the LIMIT clause below, so useOffset without useLimit
        // has no effect. Example: limit 300 and offset 600 give " LIMIT 300  OFFSET 600 ".
        String offsetClause = params.useOffset ? " OFFSET " + params.offsetValue + " " : "";
        Log.d("doc_line_offset", "offset clause = " + offsetClause + " limit = " + params.limitValue + " sort = " + params.sortColumns);

        StringBuilder sql = new StringBuilder();
        // Quantity comes from getDocQuantityColumn and is aliased back to decimal_quantity. The
        // group name subquery is wrapped in IFNULL, so goods without a matching group get ''. The
        // custom-column fragment uses only the visible columns and is followed by the price
        // expression with no comma added here, so a non-empty fragment must end with its own
        // separator.
        sql.append("select ").append(getListIdsColumns())
                .append(",").append(getFullDocIdColumn())
                .append(",").append(getFullTovarIdColumn())
                .append(",").append(getFullModifiedTimeColumn())
                .append(",").append(getDocQuantityColumn(params.docType)).append(" as ").append(getQuantityColumn())
                .append(",").append(getGroupPath()).append(" path")
                .append(",IFNULL((select ").append(GroupTable.getNameColumn()).append(" from ").append(GroupTable.getTableName())
                        .append(" where ").append(GroupTable.getFullIdColumn()).append(" = ")
                        .append(TovarTable.getFullGroupIdColumn())
                        .append("), '') as ").append(GroupTable.getNameSelectColumn())
                .append(",").append(TovarTable.getFullNameColumn())
                .append(",").append(TovarTable.getFullNameLowerColumn())
                .append(",").append(TovarTable.getMeasureColumn())
                .append(",").append(TovarTable.getFullBarcodeColumn())
                .append(",").append(TovarTable.getFullImageColumn())
                .append(",").append(TovarTable.getFullPriceOutColumn())
                .append(",").append(TovarTable.getFullDescriptionColumn())
                .append(",").append(params.useGroupPath ? TovarTable.getParentGroupPathSql() : "'' ").append(TovarTable.getGroupPathColumn())
                .append(",\n").append(TovarCustomColumnValueTable.getTovarCustomColumnsQuery(TovarCustomColumnsPrefs.filterVisible(params.tovarCustomColumns), TovarTable.getFullIdColumn()))
                .append(getDocLinesPrice(params.docType))
                .append(" as ").append(getPriceColumn())
                .append(",").append(getFullPriceInColumn())
                .append(", (").append(getDocLinesPrice(params.docType)).append(" * ").append(getFullQuantityColumn())
                .append(") as ").append(getSumColumn())
                .append(", (").append(getFullPriceInColumn()).append(" * ").append(getFullQuantityColumn())
                .append(") as ").append(getSumInColumn())
                .append(params.docType == 0 ? "," + BackupTable.getFullQuantityStoreColumn() +
                        " as " + BackupTable.getQuantitySelectColumn() : "")
                .append(" from ").append(getTableName())
                .append(",").append(TovarTable.getTableName())
                .append(params.docType == 0 ? "," + BackupTable.getTableName() : "")
                .append(" where ").append(getFullTovarIdColumn()).append("=")
                .append(TovarTable.getFullIdColumn())
                .append(filterByLine ? "" : " and " + getFullDocIdColumn() + "=" + params.docId)
                .append(params.docType == 0 ? " and " + BackupTable.getFullDocLineIdColumn()
                        + "=" + getFullIdColumn() + " and " + BackupTable.getFullDocIdColumn() + "=" + params.docId : "");

        StringBuilder filterSql = new StringBuilder();
        if (filterByLine) {
            filterSql
                    .append(" and ").append(getFullIdColumn()).append(" = ").append(params.docLineId);
        } else {
            filterSql.append(params.useFilter ? TovarFilterSqlHelper.buildFilterSql(1, TovarTable.getTableName(), params.filter, params.tovarCustomColumns, "tovars._id", false) : "")
                    .append(TextUtils.isEmpty(params.sortColumns) ? "" : " Order by " + params.sortColumns)
                    .append(params.useLimit ? " LIMIT " + params.limitValue + " " + offsetClause : "");
        }

        sql.append(filterSql.toString());

        return sql.toString();

    }

    /**
     * Builds a three-level query. The innermost select takes line and goods columns and renames
     * the goods prices to tovar_price_in and tovar_price_out. With useStore it joins documents and
     * then left-joins stores, so a line whose store is missing gets ''. That select is aliased
     * tovars so that the middle level can take tovars.* and left-join groups by group id, which
     * keeps lines without a group. The outermost level is aliased doc_lines and ordered.
     */
    public static String getFullDocLinesSql(DocLineParams params) {
        // The outer "Order by" is always written, so an empty sort becomes " null ". That keeps
        // the SQL valid and imposes no particular order.
        String sortColumns = TextUtils.isEmpty(params.sortColumns) ? " null " : params.sortColumns;
        // This method takes the whole custom column list, not the visible subset used by the list
        // query, and keys the values by the line's tovar_id. The filter further down is given an
        // empty custom column list instead of this one.
        String tovarCustomColumnsQuery = TovarCustomColumnValueTable.getTovarCustomColumnsQuery(params.tovarCustomColumns, getFullTovarIdColumn());
        String tovarCustomColumnNamesQuery = TovarCustomColumnValueTable.getTovarCustomColumnNamesQuery(params.tovarCustomColumns);

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ( select tovars.*,").append(tovarCustomColumnNamesQuery)
                .append(GroupTable.getFullNameColumn()).append(" as ").append(GroupTable.getNameSelectColumn())
                .append(" from (select ").append(getFullIdColumn())
                .append(",").append(tovarCustomColumnsQuery).append(getFullTovarIdColumn())
                .append(",").append(TovarTable.getFullGroupIdColumn())
                .append(",").append(getFullQuantityColumn())
                .append(",").append(getFullPriceColumn())
                .append(",").append(getFullPriceInColumn())
                .append(",").append(getFullPriceOutColumn())
                .append(",").append(TovarTable.getFullPriceInColumn()).append(" ").append(getTovarPriceInColumn())
                .append(",").append(TovarTable.getFullPriceOutColumn()).append(" ").append(getTovarPriceOutColumn())
                .append(",").append(TovarTable.getFullNameColumn())
                .append(",").append(TovarTable.getFullNameLowerColumn())
                .append(",").append(TovarTable.getFullBarcodeColumn())
                .append(",").append(TovarTable.getFullImageColumn())
                .append(",").append(TovarTable.getMeasureColumn())
                .append(",").append(params.useGroupPath ? TovarTable.getParentGroupPathSql() : "'' ").append(TovarTable.getGroupPathColumn())
                .append(",\n").append(TovarTable.getFullImageColumn())
                .append(",").append(TovarTable.getFullDescriptionColumn())
                .append(params.useStore ? ", IFNULL(" + StoreTable.getFullNameColumn() + ", '') as " + TovarTable.getStoreColumn() : "")
                .append(params.docType == 0 ? "," + BackupTable.getFullQuantityStoreColumn() +
                        " as " + BackupTable.getQuantitySelectColumn() : "")
                .append(" from ").append(getTableName())
                .append(",").append(TovarTable.getTableName())
                .append(params.docType == 0 ? "," + BackupTable.getTableName() : "")
                .append(params.useStore ? " join " + DocumentTable.getTableName() + " on " + getFullDocIdColumn() + "="
                        + DocumentTable.getFullIdColumn() + " left join " + StoreTable.getTableName() + " on "
                        + DocumentTable.getFullStoreColumn() + "=" + StoreTable.getFullIdColumn() : "")
                .append(" where ").append(getFullTovarIdColumn()).append("=").append(TovarTable.getFullIdColumn())
                .append(" and ").append(getFullDocIdColumn()).append("=").append(params.docId)
                .append(params.docType == 0 ? " and " + BackupTable.getFullTovarIdColumn() + "=" + getFullTovarIdColumn()
                        + " and " + BackupTable.getFullDocLineIdColumn() + "=" + getFullIdColumn()
                        + " and " + BackupTable.getFullDocIdColumn() + "=" + params.docId : "")
                .append(params.useFilter ? TovarFilterSqlHelper.buildFilterSql(1, TovarTable.getTableName(), params.filter, new ArrayList<>(), "tovars._id", false) : "")
                .append(") as ").append(TovarTable.getTableName())
                .append(" left join ").append(GroupTable.getTableName())
                .append(" on ").append(TovarTable.getFullGroupIdColumn()).append("=").append(GroupTable.getFullIdColumn())
                .append(" ) AS doc_lines  Order by ").append(sortColumns);

        return sql.toString();
    }

    /**
     * Reads the stored price, not price_in, of one line by its id. The bare id is enough because
     * only one table is queried.
     */
    public static String getPriceSql(int id){
        return "select " + getPriceColumn() + " from " + getTableName() + " where " + BaseTable.getIdColumn() + " = " + id;
    }

    /**
     * Returns the qualified decimal_quantity column for every docType value.
     */
    public String getDocQuantityColumn(int docType){
        return getFullQuantityColumn();
    }
    /**
     * Counts the lines of one document under BaseTable's count alias.
     */
    public static String getCountSql(int docId){
        return "select count(*) as " + BaseTable.getCountColumn() + " from " + getTableName() +
                " where " + getDocIdColumn() + "=" + docId;
    }

    /**
     * Sets the quantity of one line to 0 and keeps the row.
     */
    public static String getSetZeroQuantitySql(int id){
        return "update " + getTableName() + " set " + getQuantityColumn() + " = 0 where " + BaseTable.getIdColumn()
                + " = " + id;
    }

    /**
     * Needed wherever tovars is joined, because both tables have an _id column.
     */
    public static String getFullIdColumn() {
        return getTableName() + "." + BaseTable.getIdColumn();
    }

    /**
     * This index on doc_id serves the doc_id conditions used by nearly every query here.
     */
    public static String getCreateDocIndexSql() {
        return DbUtils.createIndexSql(DocLineTable.getTableName(), DOC_ID_INDEX, DocLineTable.getDocIdColumn());
    }

    public static String getCreateTovarIndexSql() {
        return DbUtils.createIndexSql(DocLineTable.getTableName(), TOVAR_ID_INDEX, DocLineTable.getTovarIdColumn());
    }

    public static String getDropDocIdIndexSql() {
        return DbUtils.dropIndexSql(DOC_ID_INDEX);
    }

    public static String getDropTovarIdIndexSql() {
        return DbUtils.dropIndexSql(TOVAR_ID_INDEX);
    }

    /**
     * The ids are AUTOINCREMENT, so ordering by id DESC lists the most recently inserted lines
     * first.
     */
    public static String getLinesForDocSql(int docId){
        return "select " + BaseTable.getIdColumn() + " from " + getTableName() + " where " + getDocIdColumn()
                + " = " + docId + " Order by " + BaseTable.getIdColumn() + " DESC";
    }

    /**
     * tovarId is placed inside IN (...), so it may carry a comma-separated list such as "5,7". The
     * join with documents keeps only lines whose document row exists. Rows are ordered by newest
     * document, then newest line.
     */
    public static String getLinesForTovarSql(String tovarId){
        return "select " + getFullIdColumn() + ", " + getFullDocIdColumn() + " from " + getTableName() +
                ", " + DocumentTable.getTableName() + " where " + getTovarIdColumn() + " in (" + tovarId + ") " +
                " and " + getFullDocIdColumn() + " = " + DocumentTable.getFullIdColumn() +
                " Order by " + getFullDocIdColumn() + " DESC, " + getFullIdColumn() + " DESC";
    }

    public static int getDocLinesMainListLimit() {
        return docLinesMainListLimit;
    }

    /**
     * The new limit applies to every caller, because the field is static.
     */
    public static void setDocLinesMainListLimit(int docLinesLimit) {
        DocLineTable.docLinesMainListLimit = docLinesLimit;
    }

    /**
     * Deletes every line of this goods item in every document.
     */
    public static String getDeleteTovarLinesSql(int tovarId) {
        return "delete from " + getTableName() + " where " + getTovarIdColumn() + " = " + tovarId;
    }

    // Builds the full group path of the tovar's group with a recursive query over tovar_groups
    public static String getGroupPath() {
        // Root groups (_id_id = -1) start at depth 1 with their own name, and each child level
        // appends '>' and its name. Example: root "Food" with id 1 and "Milk" with id 4 and _id_id
        // 1 give rows "Food" for id 1 and "Food>Milk" for id 4, so goods in group 4 get
        // "Food>Milk". A group whose parent chain never reaches a root gets NULL.
        return "(SELECT path from " +
                "(WITH RECURSIVE m (depth,path,_id,name)" +
                "AS (" +
                "    SELECT 1,name path,_id,name " +
                "FROM tovar_groups WHERE _id_id = -1 " +
                "   UNION ALL " +
                "   SELECT depth + 1,path || '>' || t.name,t._id,t.name FROM tovar_groups t,m" +
                " WHERE t._id_id = m._id)SELECT * FROM m)" +
                "WHERE _id = " + TovarTable.getFullGroupIdColumn() + ")";
    }

    /**
     * Each given column adds its own AND EXISTS condition, so a line must have a matching row for
     * every column. A null or empty list yields "". The value goes through String.valueOf, so a
     * null value is compared with the text 'null'. Example: column id 3 with value "it's" checks
     * the column id against 3 and the value against 'it''s'.
     */
    private static String getSearchDocLineColumnSql(ArrayList<DocLineColumn> docLineColumns){
        StringBuilder sb = new StringBuilder();
        if (docLineColumns != null && !docLineColumns.isEmpty()){
            for (int i = 0; i < docLineColumns.size(); i++){
                DocLineColumn docLineColumn = docLineColumns.get(i);

                sb.append(" AND EXISTS (SELECT 1 FROM ");
                sb.append(DocLineColumnTable.getTableName());
                sb.append(" WHERE ");
                sb.append(DocLineColumnTable.getTableName()).append(".").append(DocLineColumnTable.getDocLineIdColumn());
                sb.append(" = ");
                sb.append(DocLineTable.getTableName()).append("._id AND ");
                sb.append(DocLineColumnTable.getColumnIdColumn());
                sb.append(" = ").append(docLineColumn.columnId);
                sb.append(" AND ");
                sb.append(DocLineColumnTable.getValueColumn());
                // single quotes in the value are doubled so it stays a string literal
                sb.append(" = '").append(String.valueOf(docLineColumn.value).replace("'", "''")).append("')");
            }
        }

        return sb.toString();
    }

    /**
     * Returns the distinct lines of one document for one goods item that match the optional price
     * and every given custom column value. docPrice is written as Java prints a double, for
     * example 9.99. The conditions use bare column names, which works because only doc_lines is
     * queried.
     */
    public static String searchBy(int docId, int tovarId, boolean useDocPrice, double docPrice, ArrayList<DocLineColumn> docLineColumns){
        StringBuilder sql = new StringBuilder(  "SELECT DISTINCT " +getTableName() + ".* " +
                " FROM " +    getTableName() +
                " WHERE " +   DocLineTable.getDocIdColumn() + " = " + docId +
                " AND " +   DocLineTable.getTovarIdColumn() + " = " + tovarId);
        if (useDocPrice)
            sql.append(" AND price = ").append(docPrice);

        sql.append(" ").append(getSearchDocLineColumnSql(docLineColumns)).append(" ");

        return sql.toString();
    }

    /**
     * DocLineBuilder is an inner class and needs an enclosing instance, so a fresh DocLineTable is
     * created on each call.
     */
    public static DocLineBuilder sqlBuilder(){
        return new DocLineTable().new DocLineBuilder();
    }

    /**
     * Each method appends a bare column name, padded with spaces, to the inherited sql string. and
     * and equal are overridden only so that chained calls keep returning DocLineBuilder.
     */
    public class DocLineBuilder extends Builder{

        /**
         * Appends the bare id column name from BaseTable, not the table-qualified one.
         */
        public DocLineBuilder getIdColumn(){
            sql = sql + " " + DocLineTable.getIdColumn() + " ";
            return this;
        }

        public DocLineBuilder getDocIdColumn(){
            sql = sql + " " + DocLineTable.getDocIdColumn() + " ";
            return this;
        }

        public DocLineBuilder getPriceColumn(){
            sql = sql + " " + DocLineTable.getPriceColumn() + " ";
            return this;
        }

        public DocLineBuilder getTovarIdColumn(){
            sql = sql + " " + DocLineTable.getTovarIdColumn() + " ";
            return this;
        }

        @Override
        public DocLineBuilder and(){
            super.and();
            return this;
        }
        @Override
        public DocLineBuilder equal(String value){
            super.equal(value);
            return this;
        }
    }

}
