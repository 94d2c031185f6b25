/*
 * Holds the state shared by user-defined columns: id, name, type, sort order and an Excel column
 * mapping, on top of DbObject's dbState. addColumn and editColumn put the object into insert or
 * edit state, the latter loading a row through getData first. Subclasses supply the row list, the
 * content values and the last sort value. In the Excel mapping, "-" means the column is not used,
 * and the localized "don't use" label is turned back into that marker.
 */
package com.renvotec.app.data.models.customu441olumns;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public abstract class BaseCustomColumn<CopyColumnType extends BaseCustomColumn<CopyColumnType>> extends DbObject {
	private int columnId;
	private String name, excelColumnName;
	private CustomColumnType type;
	private int sort;

	/**
	 * Prepares a blank column for insertion: the id stays -2 until a save stores a real row id,
	 * and sort is one past getLastCustomColumnSort, so a last value of 4 gives 5.
	 */
	public void addColumn() {
		setColumnId(-2);
		setName("");
		setType(CustomColumnType.ctString);
		dbState = DbState.dsInsert;
		setExcelColumnName("-");
		setSort(getLastCustomColumnSort() + 1);
	}

	/**
	 * getExcelColumnText shows the localized label for an unused mapping, so that label must be
	 * turned back into "-" before the value is stored.
	 */
	protected void checkExcelColumnNameValidity() {
		if (!TextUtils.isEmpty(excelColumnName) && excelColumnName.equals(ResUtils.getString(R.string.text_dont_use)))
			excelColumnName = "-";
	}

	/**
	 * Takes name, type and Excel mapping but not id or sort, so the target keeps its own identity
	 * and position.
	 */
	public void copy(CopyColumnType src) {
		setName(src.getName());
		setType(src.getType());
		setExcelColumnName(src.getExcelColumnName());
	}

	@Override
	public boolean delete() {
		return true;
	}

	/**
	 * The row is loaded before the state is set because CustomColumn.getData resets dbState to
	 * browse; in the other order the edit state would be lost.
	 */
	public void editColumn(int columnId) {
		getData(columnId);
		dbState = DbState.dsEdit;
	}

	public int getColumnId() {
		return columnId;
	}

	public abstract Cursor getColumnList();

	abstract protected ContentValues getContentValues();

	public String getExcelColumnName() {
		return excelColumnName;
	}

	public String getExcelColumnText() {
		if (useCustomColumn()) {
			return getExcelColumnName();
		} else {
			return ResUtils.getString(R.string.text_dont_use);
		}
	}

	abstract protected IntegerPreference getLastCustomColumnPref();

	abstract protected int getLastCustomColumnSort();

	public String getName() {
		return name;
	}

	public int getSort() {
		return sort;
	}

	public CustomColumnType getType() {
		return type;
	}

	public boolean isBarcodeColumn() {
		return type == CustomColumnType.ctBarcode;
	}

	public boolean isDateColumn() {
		return type == CustomColumnType.ctDate;
	}

	public boolean isListColumn() {
		return type.isListType();
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public void setExcelColumnName(String exelColumnName) {
		this.excelColumnName = exelColumnName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setType(CustomColumnType columnType) {
		this.type = columnType;
	}

	/**
	 * "-" marks an unused mapping; any other value, including an empty one, counts as in use.
	 */
	public boolean useCustomColumn() {
		return !getExcelColumnName().equals("-");
	}
}
