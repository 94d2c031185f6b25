/*
 * Produces SQL text for a stock table that holds one quantity and one minimum quantity per pair of
 * tovar id and store id. Writers either upsert a pair in one statement or use separate update and
 * insert statements for the quantity and the minimum. Readers sum quantities across stores or
 * count rows that are below their minimum. getInitStockDataSql copies each tovar's own quantity
 * into store -2, which is the store_id column default and the id StoreTable gives its default
 * store. StockBuilder and the index helpers cover queries filtered on the two id columns.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.utils.DbUtils;

public class StockTable extends BaseTable {

	private static final String STORE_ID_INDEX = "stock_store_id_idx";
	private static final String TOVAR_ID_INDEX = "stock_tovar_id_idx";

	private static final String tableName = "stock";
	private static final String tovarIdColumn = "tovar_id";
	private static final String storeIdColumn = "store_id";
	private static final String quantityColumn = "decimal_quantity";
	private static final String minQuantityColumn = "min_quantity";

	/**
	 * Relies on SQLite INSERT OR REPLACE with an integer primary key. The subselect finds the
	 * existing _id for the pair, so on a match the row with that _id is replaced; with no match
	 * the subselect yields NULL and a new id is assigned. For example, if tovar 7 in store 3 is
	 * stored as _id 12, row 12 gets the new values, while an unknown pair becomes a fresh row.
	 */
	public static String getUpsertStockSql(int storeId, int tovarId
			, double minQuantity, double quantity){
		StringBuilder builder = new StringBuilder();

		builder.append("INSERT OR REPLACE INTO ").append(getTableName()).append(" (")
				.append(getIdColumn()).append(", ")
				.append(getMinQuantityColumn()).append(", ")
				.append(getTovarIdColumn()).append(", ")
				.append(getStoreIdColumn()).append(", ")
				.append(getQuantityColumn()).append(") VALUES")
				.append(" ((SELECT _id FROM ").append(getTableName()).append(" WHERE ")
				.append(getTovarIdColumn()).append(" = ").append(tovarId).append(" AND ")
				.append(getStoreIdColumn()).append(" = ").append(storeId).append("), ")
				.append(minQuantity).append(", ")
				.append(tovarId).append(", ").append(storeId).append(", ")
				.append(quantity).append(")");

		return builder.toString();
	}

	/**
	 * The unqualified _id here is the tovars id, so each tovar gets a stock row in store -2
	 * carrying its current quantity. min_quantity takes its default of 0.
	 */
	public static String getInitStockDataSql(){
		String script = "Insert into " + getTableName() + " (" + getTovarIdColumn()
			+ ", " + getStoreIdColumn() + ", " + getQuantityColumn() + ") "
			+ " Select " + getIdColumn() + ", -2, " + TovarTable.getQuantityColumn() + " from " + TovarTable.getTableName() + ";";
		return script;
	}

	/**
	 * Sets the quantity to an absolute value instead of adding to it. It changes no row when the
	 * pair has none; getInsertQuantitySql creates such a row with minimum 0.
	 */
	public static String getUpdateQuantitySql(int storeId, int modelId, double quantity) {
		return "update " + getTableName() + " set "
				+ getQuantityColumn() + " = " + quantity
				+ " where " + getTovarIdColumn() + " = " + modelId
				+ " and " + getStoreIdColumn() + " = "+ storeId;
	}

	public static String getInsertQuantitySql(int storeId, int modelId, double quantity) {
		StringBuilder builder = new StringBuilder("INSERT INTO ");
		builder.append(getTableName()).append(" (")
				.append(getTovarIdColumn()).append(", ")
				.append(getStoreIdColumn()).append(", ")
				.append(getQuantityColumn()).append(", ")
				.append(getMinQuantityColumn())
				.append(") VALUES (").append(modelId)
				.append(", ").append(storeId)
				.append(", ").append(quantity)
				.append(", 0)");

		return builder.toString();
	}

	/**
	 * Works like getUpdateQuantitySql but for the minimum, and it also changes nothing when the
	 * pair is absent. getInsertMinQuantitySql creates that row with quantity 0.
	 */
	public static String getUpdateMinQuantitySql(int storeId, int modelId, double minQuantity) {
		return "update " + getTableName() + " set "
				+ getMinQuantityColumn() + " = " + minQuantity
				+ " where " + getStoreIdColumn() + " = " + storeId
				+ " and " + getTovarIdColumn() + " = "+ modelId;
	}

	public static String getInsertMinQuantitySql(int storeId, int modelId, double minQuantity) {
		StringBuilder builder = new StringBuilder("INSERT INTO ");
		builder.append(getTableName()).append(" (")
				.append(getTovarIdColumn()).append(", ")
				.append(getStoreIdColumn()).append(", ")
				.append(getQuantityColumn()).append(", ")
				.append(getMinQuantityColumn())
				.append(") VALUES (").append(modelId)
				.append(", ").append(storeId)
				.append(", ").append(0)
				.append(", ").append(minQuantity)
				.append(")");

		return builder.toString();
	}

	/**
	 * Sums the tovar across every store and names the result decimal_quantity, the quantity column
	 * name. SQL sum gives NULL, not 0, when the tovar has no stock rows.
	 */
	public static String getTovarQuantitySql(int tovarId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select sum(").append(getQuantityColumn()).append(") ")
				.append(getQuantityColumn()).append(" ")
				.append("from ").append(getTableName()).append(" where ")
				.append(getTovarIdColumn()).append(" = ").append(tovarId);
		return builder.toString();
	}

	/**
	 * Resolves the local tovar id from tovars.cloud_id in a scalar subquery. Unlike the int
	 * overload, this one aliases the sum as quantity. An unknown cloud id matches no stock row, so
	 * the sum is NULL.
	 */
	public static String getTovarQuantitySql(String tovarCloudId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select sum(").append(getQuantityColumn()).append(") quantity ")
				.append("from ").append(getTableName()).append(" where ")
				.append(getTovarIdColumn()).append(" = ")
				.append("(select _id from tovars where cloud_id = '")
				// quotes inside the id are doubled so they stay inside the SQL literal
				.append(String.valueOf(tovarCloudId).replace("'", "''")).append("')");
		return builder.toString();
	}

	public static String getDeleteTovarStockSql(int tovarId) {
		StringBuilder builder = new StringBuilder();
		builder.append("delete from ").append(getTableName()).append(" where ")
				.append(getTovarIdColumn()).append(" = ").append(tovarId);

		return builder.toString();
	}

	public static String getMinQuantitySql(int storeId, int tovarId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select ").append(getMinQuantityColumn());
		builder.append(" from ").append(getTableName()).append(" where ");
		builder.append(getTovarIdColumn()).append(" = ").append(tovarId);
		builder.append(" and ").append(getStoreIdColumn()).append(" = ").append(storeId);

		return builder.toString();
	}

	/**
	 * Counts stock rows in all stores whose quantity is below their minimum: quantity 2 with min 5
	 * counts, but 5 with 5 does not. With the default minimum of 0, only negative quantities
	 * count.
	 */
	public static String getCheckMinQuantitySql() {
		StringBuilder builder = new StringBuilder();
		builder.append("select count(*) ").append(getCountColumn());
		builder.append(" from ").append(getTableName()).append(" where ");
		builder.append(getQuantityColumn()).append(" < ").append(getMinQuantityColumn());
		return builder.toString();
	}

	/**
	 * Does the same count for one tovar only, so a nonzero result means at least one store holds
	 * that tovar below its minimum.
	 */
	public static String getCheckSingleTovarMinQuantitySql(int modelId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select count(*) ").append(getCountColumn());
		builder.append(" from ").append(getTableName()).append(" where ");
		builder.append(getQuantityColumn()).append(" < ").append(getMinQuantityColumn());
		builder.append(" AND ").append(getTovarIdColumn()).append(" = ").append(modelId);
		return builder.toString();
	}

	public static String getTovarIdColumn() {
		return tovarIdColumn;
	}

	public static String getFullTovarIdColumn(){
		return getTableName() + "." + getTovarIdColumn();
	}

	public static String getStoreIdColumn() {
		return storeIdColumn;
	}

	public static String getFullStoreIdColumn(){
		return getTableName() + "." + getStoreIdColumn();
	}

	public static String getQuantityColumn() { return quantityColumn; }

	public static String getFullQuantityColumn() {
		return getTableName() + "." + getQuantityColumn();
	}

	public static String getTableName() {
		return tableName;
	}

	@Override
	public String getScriptTableName() {
		return getTableName();
	}

	@Override
	public String getCreateTableBodyScript() {
		StringBuilder script = new StringBuilder(" ");

		script.append(getIdColumn()).append(" integer primary key autoincrement");

		script.append(", ").append(getMinQuantityColumn()).append(" real default 0");
		script.append(", ").append(getTovarIdColumn()).append(" integer");
		// Rows inserted without a store id are placed in store -2.
		script.append(", ").append(getStoreIdColumn()).append(" integer").append(" default ").append(-2);
		script.append(", ").append(getQuantityColumn()).append(" real default 0 ");

		return script.toString();
	}

	public static String getMinQuantityColumn() {
		return minQuantityColumn;
	}

	public static String getFullMinQuantityColumn() {
		return getTableName() + "." + getMinQuantityColumn();
	}

	public static String getCreateStoreIndexSql(){
		return DbUtils.createIndexSql(tableName, STORE_ID_INDEX, storeIdColumn);
	}

	public static String getDropStoreIdIndexSql(){
		return DbUtils.dropIndexSql(STORE_ID_INDEX);
	}

	public static String getCreateTovarIndexSql(){
		return DbUtils.createIndexSql(tableName, TOVAR_ID_INDEX, tovarIdColumn);
	}

	public static String getDropTovarIdIndexSql(){
		return DbUtils.dropIndexSql(TOVAR_ID_INDEX);
	}

	/**
	 * A non-static inner class, so it needs an enclosing StockTable; sqlBuilder creates a
	 * throwaway instance for that. The overrides only narrow the return type so that chains stay
	 * typed as StockBuilder. Each column method appends the bare column name, padded with spaces,
	 * to the inherited sql text.
	 */
	public class StockBuilder extends Builder{

		@Override
		public StockBuilder and() {
			super.and();
			return this;
		}

		@Override
		public StockBuilder where() {
			super.where();
			return this;
		}

		@Override
		public StockBuilder equal(String column) {
			super.equal(column);
			return this;
		}

		public StockBuilder(){
			super();
		}

		public StockBuilder getTovarIdColumn() {
			sql = sql.concat(" ").concat(StockTable.getTovarIdColumn()).concat(" ");
			return this;
		}

		public StockBuilder getIdColumn() {
			sql = sql.concat(" ").concat(BaseTable.getIdColumn()).concat(" ");
			return this;
		}

		public StockBuilder getStoreIdColumn() {
			sql = sql.concat(" ").concat(StockTable.getStoreIdColumn()).concat(" ");
			return this;
		}
	}

	public static StockBuilder sqlBuilder(){
		return new StockTable().new StockBuilder();
	}
}
