/*
 * Builds SQL for tags, each with a name, a lowercased copy for searching, a color and a type; the
 * tovar queries keep only rows whose type is 'TOVAR'. Per-tovar queries go through TovarTagTable.
 * They either list only the tags linked to a tovar or list all tovar tags with a computed selected
 * flag of 1 or 0. Name search uses getTagFilterSql, which the callers here join with " AND ".
 * TagBuilder offers the same kind of chained column helpers as the other table builders.
 */
package com.renvotec.app.data.database.orm.tables;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.models.filters.BaseFilter;

public class TagTable extends BaseTable{

	private static final String tableName = "tags";
	static final String nameColumn = "name";
	static final String selectedColumn = "selected";
	static final String colorColumn = "color";
	static final String nameLowerColumn = "name_lower";
	static final String typeColumn = "type";

	public static String getNameColumn(){
		return nameColumn;
	}

	public static String getNameLowerColumn() {
		return nameLowerColumn;
	}

	public static String getTagListSql(){
		return "select * from " + getTableName();
	}

	/**
	 * filter is only read when applyFilter is true, so it may be null when applyFilter is false.
	 * Rows are returned in name order.
	 */
	public static String getAllTovarTags(boolean applyFilter, BaseFilter filter) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT *  FROM ").append(getTableName()).append(" WHERE ").append(getTypeColumn()).append(" = 'TOVAR'");
		sql.append(applyFilter && filter.isFiltered() ? " AND " + getTagFilterSql(filter) : "");
		sql.append(" ORDER BY ").append(getNameColumn());
		return sql.toString();
	}

	/**
	 * Returns a bare condition that starts with a space and has no WHERE or AND. Callers add the
	 * joiner. filter.valueFilter must be non-null.
	 */
	public static String getTagFilterSql(BaseFilter filter){
		StringBuilder sql = new StringBuilder();
		String filterValue = DatabaseUtils.sqlEscapeString("%" + filter.valueFilter.toLowerCase() + "%");

		sql.append(" ").append(getNameLowerColumn()).append("  like ").append(filterValue);

		return sql.toString();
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
		// type has no default, so rows inserted without it are excluded by every 'TOVAR' query.
		StringBuilder script = new StringBuilder(" ");

		script.append(getIdColumn()).append(" integer primary key autoincrement");

		script.append(", ").append(getNameColumn()).append(" text");
		script.append(", ").append(getColorColumn()).append(" integer default ").append(-1);
		script.append(", ").append(getNameLowerColumn()).append(" text");
		script.append(", ").append(getTypeColumn()).append(" text");

		return script.toString();
	}

	public static String getFullIdColumn(){
		return getTableName() + "." + getIdColumn();
	}

	public static String getFullNameColumn(){
		return getTableName() + "." + getNameColumn();
	}

	public static String getColorColumn() {
		return colorColumn;
	}

	/**
	 * where is appended as-is, with no space or keyword, so it must carry its own leading " where
	 * ". It is dropped when applyFilter is false or when where is empty.
	 */
	public static String getTagListSql(boolean applyFilter, String where) {
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append(getTableName());
		sql.append(applyFilter && !TextUtils.isEmpty(where) ? where : "");
		sql.append(" order by ").append(getNameColumn());
		return sql.toString();
	}

	public static String getCountSql(){
		return "select count(*) as " + getCountColumn() + " from " + getTableName();
	}

	/**
	 * Returns only TOVAR tags linked to the tovar through a tag_id IN subquery on the link table;
	 * a tovar with no links gives no rows.
	 */
	public static String getTagsForTovar(int tovarId) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT *  FROM ").append(getTableName()).append(" WHERE ").append(getTypeColumn()).append(" = 'TOVAR'")
				.append(" AND ").append(getIdColumn()).append(" IN (SELECT tag_id")
				.append(" FROM ").append(TovarTagTable.getTableName()).append(" WHERE tovar_id")
				.append(" = ").append(tovarId).append(") ORDER BY ").append(getNameColumn());
		return sql.toString();
	}

	public static String getTypeColumn() {
		return typeColumn;
	}

	public static String getSelectedColumn() {
		return selectedColumn;
	}

	/**
	 * selected is computed for each row, not stored, and is not part of the create script: it is 1
	 * when a link row joins this tag to the tovar and 0 otherwise. For example, tags 4 and 9 with
	 * only 9 linked to tovar 7 give selected 0 and 1. name_lower is not selected but can still be
	 * used by the filter in WHERE.
	 */
	public static String getTagsWithSelectedColumnByTovar(boolean applyFilter, BaseFilter filter, int tovarId) {
		StringBuilder sql = new StringBuilder();
		String selectedColumn = "(CASE WHEN EXISTS(SELECT 1 FROM "
				+ TovarTagTable.getTableName()
				+ " WHERE "
				+ TovarTagTable.getFullTovarIdColumn()
				+ " = " + tovarId
				+ " AND " + TovarTagTable.getTagIdColumn() + " = " + TagTable.getFullIdColumn()
				+ ") THEN 1 ELSE 0 END) as " + getSelectedColumn();
		sql.append("SELECT ").append(TagTable.getIdColumn())
				.append(",").append(TagTable.getNameColumn())
				.append(",").append(TagTable.getColorColumn())
				.append(",").append(TagTable.getTypeColumn())
				.append(",").append(selectedColumn)
				.append(" FROM ").append(getTableName())
				.append(" WHERE ").append(getTypeColumn()).append(" = 'TOVAR'");
		sql.append(applyFilter && filter.isFiltered() ? " AND " + getTagFilterSql(filter) : "");
		sql.append(" ORDER BY ").append(getNameColumn());
		return sql.toString();
	}

	/**
	 * Works like the other table builders: it needs an enclosing TagTable instance, the overrides
	 * only narrow the return type for chaining, and the column methods append space-padded names.
	 */
	public class TagBuilder extends Builder{

		@Override
		public TagBuilder and() {
			super.and();
			return this;
		}

		@Override
		public TagBuilder where() {
			super.where();
			return this;
		}

		@Override
		public TagBuilder equal(String column){
			super.equal(column);
			return this;
		}

		@Override
		public TagBuilder notEqual(String column){
			super.notEqual(column);
			return this;
		}

		public TagBuilder(){
			super();
		}

		public TagBuilder getNameColumn() {
			sql = sql.concat(" ").concat(TagTable.getNameColumn()).concat(" ");
			return this;
		}

		public TagBuilder getNameLowerColumn() {
			sql = sql.concat(" ").concat(TagTable.getNameLowerColumn()).concat(" ");
			return this;
		}

		public TagBuilder getIdColumn() {
			sql = sql.concat(" ").concat(BaseTable.getIdColumn()).concat(" ");
			return this;
		}
	}

	public static TagBuilder sqlBuilder(){
		return new TagTable().new TagBuilder();
	}
}
