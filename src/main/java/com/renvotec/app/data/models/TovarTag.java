/*
 * Persists rows that link one tagId to one tovarId. Besides single-row save and delete driven by
 * dbState, saveTags replaces the whole tag set of one tovarId in a single transaction. It deletes
 * the existing rows and then inserts the new list through insertTags. saveState and restoreState
 * keep id, tagId and tovarId in a Bundle.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.TovarTagTable;
import com.renvotec.app.data.repos.mappers.CloudTovarTagMapper;
import com.renvotec.app.utils.DbUtils;

import java.util.ArrayList;

import lombok.SneakyThrows;

public class TovarTag extends DbObject {


	public int id;
	public int tagId;
	public int tovarId;

	public TovarTag() {
	}
	public class Builder {

	}

	@Override
	public final void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		if(null != savedInstanceState) {
			id = savedInstanceState.getInt("EXTRA_ID");
			tagId = savedInstanceState.getInt("EXTRA_TAG_ID");
			tovarId = savedInstanceState.getInt("EXTRA_TOVAR_ID");
		}
	}

	@Override
	public final void saveState(Bundle outState) {
		super.saveState(outState);
		outState.putInt("EXTRA_ID", id);
		outState.putInt("EXTRA_TAG_ID", tagId);
		outState.putInt("EXTRA_TOVAR_ID", tovarId);
	}

	@Override
	public final void getData(int revisionRecordId) {
		Cursor cursor = null;
		dbState = DbState.dsBrowse;
		try {
			String where = TovarTagTable.sqlBuilder().getIdColumn().equal("?").build();
			cursor = dbHelper.queryTable(TovarTagTable.getTableName(), where, new String[]{String.valueOf(revisionRecordId)});
			// With no matching row, dbState is still dsBrowse, but id and the other fields keep
			// their old values.
			if(cursor.moveToFirst()) {
				id = revisionRecordId;
				new CloudTovarTagMapper<>().fillFromCursor(this, cursor);
			}
		} finally {
			DbUtils.closeCursor(cursor);
		}
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(TovarTagTable.getTagIdColumn(), tagId);
		values.put(TovarTagTable.getTovarIdColumn(), tovarId);
		return values;
	}

	@Override
	public final int getId() {
		return id;
	}

	@Override
	public final int getItemCount() {
		String getCountSql = TovarTagTable.getCountSql();
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = dbHelper.execQuery(getCountSql, null);
			if (cursor.moveToFirst()) {
				count = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
			}
		} finally {
			DbUtils.closeCursor(cursor);
		}
		return count;
	}

	/**
	 * The old links are removed first, and insertTags runs only after that delete succeeds. An
	 * empty list leaves the tovar with no tags, and the result is that of the delete alone.
	 */
	public boolean saveTags(int tovarId, ArrayList<Integer> arrTags) {
		beginTransaction();
		boolean isSuccess = false;
		try {
			String deleteTovarTagsSqk = TovarTagTable.deleteByTovarIdSql(tovarId);
			isSuccess = dbHelper.execQuery(deleteTovarTagsSqk);
			if (isSuccess && arrTags.size() > 0) {
				isSuccess = insertTags(tovarId, arrTags);
			}
		} finally {
			commitTransaction(isSuccess);
		}

		return isSuccess;
	}

	/**
	 * One SQL statement carries every tag in arrTags; it opens no transaction itself, so outside
	 * saveTags the insert is not wrapped in one.
	 */
	public boolean insertTags(int aTovarId, ArrayList<Integer> arrTags) {
		String insertTovarTagsSql = TovarTagTable.getInsertTovarTagsSql(aTovarId, arrTags);
		return dbHelper.execQuery(insertTovarTagsSql);
	}

	@Override
	public final void inject() {
		StockApp.getInstance().getAppComponent().injectTovarTag(this);
		super.inject();
	}

	@SneakyThrows
	@Override
	public boolean save() {
		beginTransaction();
		// the transaction is committed as successful if saving throws
		boolean isSuccess = true;
		try {
			ContentValues values = new ContentValues();
			switch (dbState) {
				case dsEdit: {

					String where = TovarTagTable.sqlBuilder().getIdColumn().equal("?").build();
					values = toContentValues();
					// The id goes into the values as well as the where clause, so the row keeps
					// the same id.
					values.put(BaseTable.getIdColumn(), id);
					isSuccess = dbHelper.updateTable(TovarTagTable.getTableName(), values, where, new String[]{String.valueOf(id)}) > 0;
					break;
				}

				case dsInsert: {
					values = toContentValues();
					id = dbHelper.insertToTable(TovarTagTable.getTableName(), values);

					isSuccess = id > 0;
					break;
				}

				default:
					isSuccess = true;
					break;
			}
		} finally {
			commitTransaction(isSuccess);
		}
		return isSuccess && super.save();
	}

	@Override
	public boolean delete() {
		boolean isSuccess = false;
		beginTransaction();
		try {
			String where = TovarTagTable.sqlBuilder().getIdColumn().equal("?").build();
			dbHelper.deleteFromTable(TovarTagTable.getTableName(), where, new String[]{String.valueOf(id)});

			// The result of deleteFromTable is not read, so the method returns true whenever the
			// delete does not throw, including when no row had this id.
			isSuccess = true;
		} finally {
			commitTransaction(isSuccess);
		}

		return isSuccess;
	}
}
