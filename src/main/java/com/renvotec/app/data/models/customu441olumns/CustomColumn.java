/*
 * Stores a custom column in CustomColumnTable along with the four document kinds it applies to
 * (inner, outer, inventory, move). save validates, normalizes the Excel marker, then updates or
 * inserts inside a transaction chosen by dbState before the base save runs; delete clears
 * dependent document-line and print values first. isModified and hasDuplicate compare against
 * stored rows, and saveState/restoreState carry unsaved edits through a Bundle. Builder setters
 * act on the very column that created the builder.
 */
package com.renvotec.app.data.models.customu441olumns;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.database.orm.tables.DocLineColumnTable;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public class CustomColumn extends BaseCustomColumn<CustomColumn> {

	/**
	 * Bundle keys shared by saveState and restoreState; a field must be written and read under the
	 * same key to survive a restore.
	 */
	private static final String COLUMN_EXCEL = "COLUMN_EXCEL";
	private static final String COLUMN_INNER_DOC = "COLUMN_INNER_DOC";
	private static final String COLUMN_INVENT_DOC = "COLUMN_INVENT_DOC";
	private static final String COLUMN_MOVE_DOC = "COLUMN_MOVE_DOC";
	private static final String COLUMN_NAME = "COLUMN_NAME";
	private static final String COLUMN_OUTER_DOC = "COLUMN_OUTER_DOC";
	private static final String COLUMN_SORT = "COLUMN_SORT";
	private static final String COLUMN_TYPE = "COLUMN_TYPE";

	/**
	 * Which document kinds use this column; stored as 1 or 0, and read back as true only for
	 * exactly 1.
	 */
	private boolean useInnerDoc, useOuterDoc, useInventDoc, useMoveDoc;

	/**
	 * A new column applies to all four document kinds unless the user turns some off.
	 */
	public void addColumn() {
		super.addColumn();
		setUseMoveDoc(true);
		setUseInventDoc(true);
		setUseOuterDoc(true);
		setUseInnerDoc(true);
	}

	public void copy(CustomColumn src) {
		super.copy(src);
		setUseInnerDoc(src.isUseInnerDoc());
		setUseOuterDoc(src.isUseOuterDoc());
		setUseInventDoc(src.isUseInventDoc());
		setUseMoveDoc(src.isUseMoveDoc());
	}

	/**
	 * Unlike copy, this also takes id and sort, giving a complete snapshot of src.
	 */
	public void copyFrom(CustomColumn src) {
		setColumnId(src.getColumnId());
		setName(src.getName());
		setExcelColumnName(src.getExcelColumnName());
		setSort(src.getSort());
		setType(src.getType());
		setUseMoveDoc(src.isUseMoveDoc());
		setUseInventDoc(src.isUseInventDoc());
		setUseOuterDoc(src.isUseOuterDoc());
		setUseInnerDoc(src.isUseInnerDoc());
	}

	/**
	 * Rows referencing this column in the document-line and print-value tables are removed first;
	 * the column row itself is deleted only when both of those queries report success, and that
	 * outcome is passed to commitTransaction.
	 */
	public boolean delete() {
		boolean result = false;

		beginTransaction();
		try {
			result = dbHelper.execQuery(DocLineColumnTable.getDeleteByColumnSql(getColumnId()));

			if (result) {
				result = dbHelper.execQuery(PrintValueTable.getDeleteByCustomColumnSql(getColumnId()));

				if (result) {

					result = true;

					// The id is bound as a query argument instead of being placed in the SQL text.
					String where = CustomColumnTable.sqlBuilder().getIdColumn().equal("?").build();
					String[] args = new String[]{String.valueOf(getColumnId())};
					dbHelper.deleteFromTable(CustomColumnTable.getTableName(), where, args);

				}
			}
		} finally {
			commitTransaction(result);
		}

		return result;
	}

	/**
	 * Compares every persisted field, id and sort included; isModified relies on this to spot
	 * unsaved edits, and non-CustomColumn objects fall back to the inherited equality.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof CustomColumn) {
			CustomColumn src = (CustomColumn) obj;
			return getColumnId() == src.getColumnId()
					&& getSort() == src.getSort()
					&& StringUtils.isEqual(getName(), src.getName())
					&& StringUtils.isEqual(getExcelColumnName(), src.getExcelColumnName())
					&& getType() == src.getType()
					&& isUseInnerDoc() == src.isUseInnerDoc()
					&& isUseOuterDoc() == src.isUseOuterDoc()
					&& isUseInventDoc() == src.isUseInventDoc()
					&& isUseMoveDoc() == src.isUseMoveDoc();
		} else {
			return super.equals(obj);
		}
	}

	public Cursor getColumnList() {
		String sql = CustomColumnTable.getColumnListSql();
		return dbHelper.execQuery(sql, null);
	}

	/**
	 * Same list, limited by the document type the table query is built for.
	 */
	public Cursor getColumnList(int docType) {
		String sql = CustomColumnTable.getColumnListSql(docType);
		return dbHelper.execQuery(sql, null);
	}

	/**
	 * The builder is an inner object of a column obtained from ModelProvider, so its setters
	 * change that column and build returns it rather than a copy.
	 */
	public static Builder newBuilder() {
		return ModelProvider.getCustomColumn().new Builder();
	}

	/**
	 * Flags become 1 or 0 and the type is stored by its enum name, which populate reads back with
	 * valueOf; the id is left out here and save adds it only for updates.
	 */
	protected ContentValues getContentValues() {
		ContentValues cv = new ContentValues();

		cv.put(CustomColumnTable.getNameColumn(), getName());
		cv.put(CustomColumnTable.getExcelColumn(), getExcelColumnName());
		cv.put(CustomColumnTable.getInnerDocColumn(), useInnerDoc ? 1 : 0);
		cv.put(CustomColumnTable.getOuterDocColumn(), useOuterDoc ? 1 : 0);
		cv.put(CustomColumnTable.getInventDocColumn(), useInventDoc ? 1 : 0);
		cv.put(CustomColumnTable.getMoveDocColumn(), useMoveDoc ? 1 : 0);
		cv.put(CustomColumnTable.getSortColumn(), getSort());
		cv.put(CustomColumnTable.getTypeColumn(), getType().name());

		return cv;
	}

	/**
	 * When no row has this id the fields and columnId keep their previous values, yet the state
	 * still becomes browse.
	 */
	public void getData(int columnId) {
		dbState = DbState.dsBrowse;

		Cursor cursor = null;
		try {
			String where = CustomColumnTable.sqlBuilder().getIdColumn().equal("?").build();
			String[] args = new String[]{String.valueOf(columnId)};
			cursor = dbHelper.queryTable(CustomColumnTable.getTableName(), where, args);
			if (cursor.moveToFirst()) {
				setColumnId(columnId);
				populate(cursor);
			}
		} finally {
			DbUtils.closeCursor(cursor);
		}
	}

	/**
	 * Reads the count column from the first result row, returning 0 when the query yields none.
	 */
	public int getItemCount() {
		int c = 0;
		String sql = CustomColumnTable.getCountSql();
		Cursor cursor = dbHelper.execQuery(sql, null);
		if (cursor.moveToFirst())
			c = DbUtils.getIntValue(CustomColumnTable.getCountColumn(), cursor);
		DbUtils.closeCursor(cursor);
		return c;
	}

	protected IntegerPreference getLastCustomColumnPref() {
		return AppPrefs.lastCustomColumnSort();
	}

	/**
	 * Returns the sort value from the first row of the sort query, or 0 when there is none, so
	 * addColumn gives the first column a sort of 1.
	 */
	protected int getLastCustomColumnSort() {
		String sql = CustomColumnTable.getSortSql();
		Cursor c = dbHelper.execQuery(sql, null);
		try {
			if (c.moveToFirst()) {
				return DbUtils.getIntValue(CustomColumnTable.getSortColumn(), c);
			} else
				return 0;
		} finally {
			DbUtils.closeCursor(c);
		}
	}

	/**
	 * On insert any row with the same name is a clash; on edit only rows with a different id
	 * count, so saving a column under its own name passes. Other states report no duplicate.
	 */
	public boolean hasDuplicate() {
		String where;
		String[] args;
		Cursor c = null;

		try {
			switch (dbState) {
				case dsInsert:
					where = CustomColumnTable.sqlBuilder().getNameColumn().equal("?").build();
					args = new String[]{getName()};
					c = dbHelper.queryTable(CustomColumnTable.getTableName(), where, args);
					if (c.getCount() != 0) {
						return true;
					}
					break;
				case dsEdit:
					where = CustomColumnTable.sqlBuilder()
							.getIdColumn().notEqual("?")
							.and()
							.getNameColumn().equal("?")
							.build();
					args = new String[]{String.valueOf(getColumnId()),
							getName()};
					c = dbHelper.queryTable(CustomColumnTable.getTableName(), where, args);
					if (c.getCount() != 0) {
						return true;
					}
					break;
			}
			return false;
		} finally {
			DbUtils.closeCursor(c);
		}

	}

	/**
	 * This object's fields are injected from the app component before the base injection runs.
	 */
	@Override
	protected void inject() {
		StockApp.getInstance().getAppComponent().injectCustomColumn(this);
		super.inject();
	}

	/**
	 * Loads a fresh copy of the stored row and compares it field by field; a column in insert
	 * state always counts as modified.
	 */
	public boolean isModified() {
		CustomColumn currentColumn = ModelProvider.getCustomColumn();
		currentColumn.getData(getColumnId());
		return (dbState == DbState.dsInsert) || (!equals(currentColumn));
	}

	/**
	 * Compares the sort stored for this id with the current value; an id with no row reports no
	 * change.
	 */
	public boolean isSortChanged() {
		String sql = CustomColumnTable.getSortSql(getColumnId());
		Cursor c = dbHelper.execQuery(sql, null);
		try {
			if (c.moveToFirst()) {
				return DbUtils.getIntValue(CustomColumnTable.getSortColumn(), c) != getSort();
			}
			return false;
		} finally {
			DbUtils.closeCursor(c);
		}
	}

	public boolean isUseInnerDoc() {
		return useInnerDoc;
	}

	public boolean isUseInventDoc() {
		return useInventDoc;
	}

	public boolean isUseMoveDoc() {
		return useMoveDoc;
	}

	public boolean isUseOuterDoc() {
		return useOuterDoc;
	}

	/**
	 * Failures throw ModelException with a localized message rather than returning false, so
	 * callers of save must catch it.
	 */
	protected boolean isValid() {
		if (TextUtils.isEmpty(getName()))
			throw new ModelException(ResUtils.getString(R.string.message_empty_name));
		if (hasDuplicate())
			throw new ModelException(ResUtils.getString(R.string.message_duplicate_custom_column));

		return true;
	}

	/**
	 * Reads every persisted field except the id, which getData sets itself; valueOf throws if the
	 * stored type name matches no CustomColumnType.
	 */
	protected void populate(Cursor c) {
		setName(DbUtils.getStringValue(CustomColumnTable.getNameColumn(), c));
		setType(CustomColumnType.valueOf(DbUtils.getStringValue(CustomColumnTable.getTypeColumn(), c)));
		setUseInnerDoc(DbUtils.getIntValue(CustomColumnTable.getInnerDocColumn(), c) == 1);
		setUseOuterDoc(DbUtils.getIntValue(CustomColumnTable.getOuterDocColumn(), c) == 1);
		setUseInventDoc(DbUtils.getIntValue(CustomColumnTable.getInventDocColumn(), c) == 1);
		setUseMoveDoc(DbUtils.getIntValue(CustomColumnTable.getMoveDocColumn(), c) == 1);
		setExcelColumnName(DbUtils.getStringValue(CustomColumnTable.getExcelColumn(), c));
		setSort(DbUtils.getIntValue(CustomColumnTable.getSortColumn(), c));
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);

		if (savedInstanceState != null) {
			setName(savedInstanceState.getString(COLUMN_NAME));
			setExcelColumnName(savedInstanceState.getString(COLUMN_EXCEL));
			setType(CustomColumnType.valueOf(savedInstanceState.getString(COLUMN_TYPE)));
			setUseInnerDoc(savedInstanceState.getBoolean(COLUMN_INNER_DOC));
			setUseOuterDoc(savedInstanceState.getBoolean(COLUMN_OUTER_DOC));
			setUseInventDoc(savedInstanceState.getBoolean(COLUMN_INVENT_DOC));
			setUseMoveDoc(savedInstanceState.getBoolean(COLUMN_MOVE_DOC));
			setSort(savedInstanceState.getInt(COLUMN_SORT));
		}
	}

	/**
	 * Validation and the write share one transaction whose result goes to commitTransaction;
	 * states other than edit and insert skip the write and go straight on.
	 */
	public boolean save() throws Exception {
		boolean result = true;
		beginTransaction();
		try {
			if (!isValid())
				return false;

			checkExcelColumnNameValidity();

			ContentValues cv = new ContentValues();
			switch (dbState) {
				case dsEdit: {

					String where = CustomColumnTable.sqlBuilder().getIdColumn().equal("?").build();
					String[] args = new String[]{String.valueOf(getColumnId())};

					// The id is written back with the other values so the row keeps it; a zero row
					// count means no row had this id and the save stops with false.
					cv = getContentValues();
					cv.put(CustomColumnTable.getIdColumn(), getColumnId());

					result = dbHelper.updateTable(CustomColumnTable.getTableName(), cv, where, args) > 0;
					if (!result)
						return false;

					break;
				}
				case dsInsert: {
					cv = getContentValues();
					// The insert's returned row id replaces the -2 set by addColumn; zero or less
					// ends the save with false.
					setColumnId(dbHelper.insertToTable(CustomColumnTable.getTableName(), cv));

					result = getColumnId() > 0;
					if (!result)
						return false;
				}
			}
		} finally {
			commitTransaction(result);
		}

		// the base save runs after this transaction has been committed
		return super.save();
	}

	@Override
	public void saveState(Bundle outState) {
		super.saveState(outState);
		outState.putString(COLUMN_NAME, getName());
		// The type is saved by its enum name so restoreState can rebuild it with valueOf.
		outState.putString(COLUMN_TYPE, getType().name());
		outState.putString(COLUMN_EXCEL, getExcelColumnName());
		outState.putBoolean(COLUMN_INNER_DOC, isUseInnerDoc());
		outState.putBoolean(COLUMN_OUTER_DOC, isUseOuterDoc());
		outState.putBoolean(COLUMN_INVENT_DOC, isUseInventDoc());
		outState.putBoolean(COLUMN_MOVE_DOC, isUseMoveDoc());
		outState.putInt(COLUMN_SORT, getSort());
	}

	public void setUseInnerDoc(boolean useInnerDoc) {
		this.useInnerDoc = useInnerDoc;
	}

	public void setUseInventDoc(boolean useInventDoc) {
		this.useInventDoc = useInventDoc;
	}

	public void setUseMoveDoc(boolean useMoveDoc) {
		this.useMoveDoc = useMoveDoc;
	}

	public void setUseOuterDoc(boolean useOuterDoc) {
		this.useOuterDoc = useOuterDoc;
	}

	public String toString() {
		return getName();
	}

	public class Builder {

		private Builder() {
		}

		/**
		 * Returns the enclosing column itself, so every setter call above has already changed it.
		 */
		public CustomColumn build() {
			return CustomColumn.this;
		}

		public Builder setColumnId(int columnId) {
			CustomColumn.this.setColumnId(columnId);
			return this;
		}

		public Builder setExcelColumnName(String excelColumnName) {
			CustomColumn.this.setExcelColumnName(excelColumnName);
			return this;
		}

		public Builder setName(String name) {
			CustomColumn.this.setName(name);
			return this;
		}

		public Builder setSort(int sort) {
			CustomColumn.this.setSort(sort);
			return this;
		}

		public Builder setType(CustomColumnType type) {
			CustomColumn.this.setType(type);
			return this;
		}

		public Builder setUseInnerDoc(boolean useInnerDoc) {
			CustomColumn.this.setUseInnerDoc(useInnerDoc);
			return this;
		}

		public Builder setUseInventDoc(boolean useInventDoc) {
			CustomColumn.this.setUseInventDoc(useInventDoc);
			return this;
		}

		public Builder setUseMoveDoc(boolean useMoveDoc) {
			CustomColumn.this.setUseMoveDoc(useMoveDoc);
			return this;
		}

		public Builder setUseOuterDoc(boolean useOuterDoc) {
			CustomColumn.this.setUseOuterDoc(useOuterDoc);
			return this;
		}
	}
}
