/*
 * Generates SQL for a store hierarchy where each store points to its parent through _id_id. A
 * parent of -1 marks a top-level store, and -2 is the id of the default store inserted by
 * getCreateDefaultStoreSql. The instance getStoreListSql lists stores with a child count and, when
 * all stores are requested, a breadcrumb path built by a recursive query. The static overload that
 * takes a tovar id lists the children of one store along with that tovar's summed stock from
 * StockTable. Name filters search name_lower, which holds a lowercased copy of name.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.models.filters.BaseFilter;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;

public class StoreTable extends BaseTable {

	private static final String STORE_ID_INDEX = "_store_id_idx";

	protected static final String tableName = "stores";
	static final String nameColumn = "name";
	static final String nameLowerColumn = "name_lower";
	static final String hiddenColumn = "hidden";
	private static final String pathColumn = "path";
	private static final String childCountColumn = "child_count";
	private static final String tovarQuantityColumn = "tovar_quantity";
	static final String parentIdColumn = "_id_id";
	static final String colorColumn = "color";

	public static String getNameColumn() {
		return nameColumn;
	}

	public static String getNameLowerColumn() {
		return nameLowerColumn;
	}

	public static String getHiddenColumn() {
		return hiddenColumn;
	}

	public static String getPathColumn() {
		return pathColumn;
	}

	public static String getStoreListSql(){
		return "select * from " + getTableName() + " order by " + getNameColumn();
	}

	/**
	 * Returns a fragment that already starts with " where ". filter.valueFilter must be non-null because
	 * it is lowercased before escaping. It is wrapped in % on both sides, so it matches anywhere
	 * in name_lower.
	 */
	public static String getStoreFilterSql(BaseFilter filter) {
		StringBuilder sql = new StringBuilder(" where ");
		String filterValue = DatabaseUtils.sqlEscapeString("%" + filter.valueFilter.toLowerCase() + "%");
		sql.append(" ").append(getNameLowerColumn()).append("  like ").append(filterValue);

		return sql.toString();
	}

	/**
	 * Being an instance method, a subclass override changes the first column selected by the
	 * instance getStoreListSql.
	 */
	public String getListIdsColumns(){
		return getFullIdColumn();
	}

	/**
	 * A parentId of -99 turns off parent filtering even when withParent is true. filter is only
	 * dereferenced when allStores is true, and orderBy must not be null because its length is
	 * read.
	 */
	public String getStoreListSql(boolean withParent, int parentId, boolean allStores, BaseFilter filter,
								  String orderBy, boolean sortHiddenLast){
		boolean whereAdded = false;
		boolean filterByParent = parentId != -99 && withParent;
		StringBuilder sql = new StringBuilder("SELECT")
				.append(" ").append(getListIdsColumns())
				.append(", ")
				.append("    ").append(getNameColumn())
				.append(", ")
				.append("    ").append(getNameLowerColumn())
				.append(", ")
				.append("    ").append(getParentIdColumn())
				.append(", ")
				.append("    ").append(getColorColumn())
				.append(", ")
				.append("    ").append(getHiddenColumn())
				.append(", ")
				.append("    ").append(0).append(" as ").append(getTovarQuantityColumn())
				.append(",");
		// path holds the computed breadcrumb only when all stores are listed; otherwise the column
		// is still present but null, so the result has the same columns either way.
		if (allStores){
			sql.append(getStorePath());
		} else {
			sql.append(" null");
		}
		sql.append(" as path,")
				.append("     (select count(*) from ").append(getTableName()).append(" child where child.")
				.append(getParentIdColumn()).append("        = ")
				.append(getFullIdColumn()).append(") as ").append(getChildCountColumn())
				.append(" FROM ").append(getTableName());

		if (allStores && filter.isFiltered()){
			String storeFilter = getStoreFilterSql(filter);
			sql.append(storeFilter);
			whereAdded = true;
		}

		// Picks the joiner: after the name filter's own " where " it adds " and ", and otherwise
		// it opens with " WHERE ". For example, parentId 5 with no filter gives " WHERE _id_id =
		// 5", and with filter x it gives " where  name_lower  like '%x%' and _id_id = 5".
		sql.append(whereAdded ? (filterByParent ? " and " : "") : filterByParent ? " WHERE " : "")
				.append(filterByParent ? getParentIdColumn() + " = " + parentId : "");

		// hidden is sorted ahead of the caller's order, so visible stores (0) come before hidden
		// ones (1): orderBy name with sortHiddenLast becomes " Order by hidden,name". An empty
		// orderBy still sorts by hidden when asked.
		if (orderBy.length() > 0){
			sql.append(" Order by ");
			sql = sortHiddenLast ? sql.append("hidden,") : sql;
			sql.append(orderBy);
		} else {
			sql = sortHiddenLast ? sql.append(" Order by hidden ") : sql;
		}

		return sql.toString();
	}

	/**
	 * The recursive query starts from top-level stores (parent -1) and adds '>' plus the child
	 * name for each level, so A (id 1) and its child B (id 2) give paths A and A>B. The outer
	 * match is on the row's parent id, so B gets A, which is its parent's path, and a top-level
	 * store gets NULL.
	 */
	private static String getStorePath(){
		String sql = "(SELECT path from (WITH RECURSIVE m (depth,path,_id,name)AS" +
						" (" +
						"    SELECT 1,name path,_id,name FROM  stores WHERE _id_id = -1" +
						"    UNION ALL" +
						"    SELECT depth + 1,path || '>' || t.name,t._id,t.name FROM stores t,m WHERE t._id_id = m._id)" +
						"SELECT * FROM m)" +
						"WHERE _id = " + getFullParentIdColumn() + ")";
		return sql;
	}

	public static String getParentIdColumn() {
		return parentIdColumn;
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

		// -1 makes a new store top-level by default, which matches the root condition in
		// getStorePath.
		script.append(", ").append(getParentIdColumn()).append(" integer default -1");
		script.append(", ").append(getHiddenColumn()).append(" integer default 0");
		script.append(", ").append(getNameColumn()).append(" text");
		script.append(", ").append(getColorColumn()).append(" integer default ").append(-1);
		script.append(", ").append(getNameLowerColumn()).append(" text ");

		return script.toString();
	}

	/**
	 * Uses the fixed id -2, which stock rows default to. The localized default name from resources
	 * goes into both name and its lowercase copy.
	 */
	public String getCreateDefaultStoreSql() {
		StringBuilder script = new StringBuilder();

		script.append("Insert into ").append(getTableName()).append(" (")
				.append(getIdColumn()).append(", ")
				.append(getNameColumn()).append(", ")
				.append(getNameLowerColumn()).append(")")
				.append("  values ").append("(")
				.append(-2).append(", ")
				.append("'").append(ResUtils.getString(R.string.default_value)).append("', ")
				.append("'").append(ResUtils.getString(R.string.default_value).toLowerCase()).append("');")
				;
		return script.toString();
	}

	public static String getFullParentIdColumn(){
		return getTableName() + "." + getParentIdColumn();
	}

	public static String getFullIdColumn(){
		return getTableName() + "." + getIdColumn();
	}

	public static String getFullColorColumn(){
		return getTableName() + "." + getColorColumn();
	}

	public static String getFullNameColumn(){
		return getTableName() + "." + getNameColumn();
	}

	public static String getFullNameLowerColumn(){
		return getTableName() + "." + getNameLowerColumn();
	}

	public static String getChildCountColumn() {
		return childCountColumn;
	}

	public static String getTovarQuantityColumn() {
		return tovarQuantityColumn;
	}

	public static String getCountSql(){
		StringBuilder builder = new StringBuilder();
		builder.append("select count(*)")
				.append(" as ")
				.append(getCountColumn())
				.append(" from ")
				.append(getTableName());
		return builder.toString();
	}

	/**
	 * Lists the direct children of storeId, leaving out the row whose _id equals documentId. When
	 * displayPath is false, hidden stores are also dropped, and a non-empty where is appended
	 * after " and " as raw SQL. tovar_quantity sums the given tovar's stock for each store and is
	 * NULL where that store has none; child_count is always 0 here.
	 */
	public static String getStoreListSql(int storeId, int documentId, int tovarId, boolean displayPath, String where) {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT ").append(getTableName()).append(".*,")
				.append("         0 as ").append(getChildCountColumn())
				.append(",        ")
				.append("(select sum(").append(StockTable.getQuantityColumn()).append(") from ")
				.append(StockTable.getTableName()).append(" where ")
				.append(StockTable.getFullStoreIdColumn()).append(" = ").append(getFullIdColumn())
				.append("             and ")
				.append(StockTable.getTovarIdColumn()).append(" = ")
				.append(tovarId).append(")").append(" as ").append(getTovarQuantityColumn())
				.append(" FROM ").append(getTableName())
				.append(" WHERE ").append(getParentIdColumn())
				.append(" = ").append(storeId)
				.append("     and ").append(getIdColumn())
				.append(" <> ").append(documentId)
				.append(displayPath ? "" : " and " + getHiddenColumn() + " = 0")
				.append(TextUtils
                .isEmpty(where) ? "" : " and " + where);
		builder.append(" ORDER BY ").append(getNameColumn());
		return builder.toString();
	}

	/**
	 * Works like StockBuilder: it needs an enclosing StoreTable instance, the overrides only
	 * narrow the return type, and the column methods append space-padded names.
	 */
	public class StoreBuilder extends Builder{

		@Override
		public StoreBuilder and() {
			super.and();
			return this;
		}

		@Override
		public StoreBuilder where() {
			super.where();
			return this;
		}

		@Override
		public StoreBuilder equal(String column){
			super.equal(column);
			return this;
		}

		@Override
		public StoreBuilder notEqual(String column){
			super.notEqual(column);
			return this;
		}

		public StoreBuilder(){
			super();
		}

		public StoreBuilder getParentIdColumn() {
			sql = sql.concat(" ").concat(StoreTable.getParentIdColumn()).concat(" ");
			return this;
		}

		public StoreBuilder getNameLowerColumn() {
			sql = sql.concat(" ").concat(StoreTable.getNameLowerColumn()).concat(" ");
			return this;
		}

		public StoreBuilder getNameColumn() {
			sql = sql.concat(" ").concat(StoreTable.getNameColumn()).concat(" ");
			return this;
		}

		public StoreBuilder getIdColumn() {
			sql = sql.concat(" ").concat(BaseTable.getIdColumn()).concat(" ");
			return this;
		}
	}

	public static String getColorColumn() {
		return colorColumn;
	}

	public static StoreBuilder sqlBuilder(){
		return new StoreTable().new StoreBuilder();
	}

	/**
	 * Indexes the parent id column, which the child-count subquery and the parent filters look up.
	 */
	public static String getCreateStoreIndexSql() {
		return DbUtils.createIndexSql(tableName, STORE_ID_INDEX, parentIdColumn);
	}

	public static String getDropStoreIdIndexSql() {
		return DbUtils.dropIndexSql(STORE_ID_INDEX);
	}
}
