/*
 * Loads, checks, saves and deletes one product-group row as a DbObject, and its dbState decides
 * which path save() takes. A caller first calls prepareInsert, or startEdit, which loads the row
 * through getData. It then edits the public fields and calls save(), which runs validate() and an
 * insert or update inside a transaction before handing on to super.save(). isModified loads the
 * stored row into a second object and compares the two through equals. delete, updateParent and
 * updateMinQuantity each open their own transaction through the inherited
 * beginTransaction/commitTransaction pair.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.GroupStockTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.mappers.CloudGroupMapper;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import lombok.SneakyThrows;

public class TovarGroup extends DbObject {
	public int groupId;
	public int parentId;
	public String name;
	public double minQuantity;
	public String photoPath;
	public int color;
	public boolean forAllStores;
	public boolean selected;
	public String barcode;

	public TovarGroup(){
		forAllStores = true;
		selected = false;
		color = Color.WHITE;
	}

	/**
	 * Обновить путь к файлу в базе данных
	 *
	 * @param groupId группа
	 * @param filePath путь к файлу
	 * @return признак успешности обновления
	 */
	public boolean updateImage(int groupId, String filePath) {
		// The field changes before the SQL runs, so it keeps the new path even when execQuery
		// returns false.
		photoPath = filePath;
		String updateImageSql = GroupTable.getUpdateImageSql(groupId, filePath);
		return dbHelper.execQuery(updateImageSql);
	}

	@Override
	public boolean delete() {
		beginTransaction();
		boolean isSuccess = false;
		try {
			// checkNotUsed throws ModelException when any product row or child group still points
			// at this groupId; the finally block then commits with isSuccess still false and the
			// exception propagates.
			checkNotUsed();
			String where = GroupTable.sqlBuilder().getIdColumn().equal("?").build();
			dbHelper.deleteFromTable(GroupTable.getTableName(), where, new String[]{String.valueOf(groupId)});
			String deleteGroupStock = GroupStockTable.getDeleteGroupStockSql(groupId);
			// The returned result comes only from the group-stock delete; the result of
			// deleteFromTable is not checked.
			isSuccess = dbHelper.execQuery(deleteGroupStock);
		} finally {
			commitTransaction(isSuccess);
		}
		return isSuccess;
	}

	@Override
	public final boolean equals(Object o) {
		if(o instanceof TovarGroup) {
			TovarGroup tovarGroup = (TovarGroup) o;
			// Both photos go through getPhoto, so null and "" count as equal, and minQuantity is
			// compared after CommonUtils.roundPrice rather than as raw doubles; selected is not
			// compared.
			return groupId == tovarGroup.groupId &&
					StringUtils.isEqual(name, tovarGroup.name) &&
					StringUtils.isEqual(getPhoto(), tovarGroup.getPhoto()) &&
					StringUtils.isEqual(barcode, tovarGroup.barcode) &&
					(CommonUtils.roundPrice(minQuantity) == CommonUtils.roundPrice(tovarGroup.minQuantity)) &&
					forAllStores == tovarGroup.forAllStores &&
					color == tovarGroup.color &&
					parentId == tovarGroup.parentId;
		}

		return super.equals(o);
	}

	@Override
	public final void getData(int iGroupId) {
		int storeId = AppPrefs.getSelectedStore().getValue();
		Cursor cursor = null;
		dbState = DbState.dsBrowse;
		try {
			String where = GroupTable.sqlBuilder().getIdColumn().equal("?").build();
			cursor = dbHelper.queryTable(GroupTable.getTableName(), where, new String[]{String.valueOf(iGroupId)});
			// When no row has this id, dbState is still set to dsBrowse, but groupId and every
			// other field keep their previous values.
			if(cursor.moveToFirst()) {
				groupId = iGroupId;
				new CloudGroupMapper<>().fillFromCursor(this, cursor, storeId, iGroupId);
			}
		} finally {
			DbUtils.closeCursor(cursor);
		}
	}

	@Override
	public final boolean isModified() {
		// A row not yet inserted always counts as modified; otherwise a fresh copy is loaded by
		// groupId and compared through the final equals, so a change to selected alone is never
		// reported.
		if(isInserted()) {
			return true;
		}

		TovarGroup oldGroup = new CloudTovarGroup();
		oldGroup.getData(groupId);

		return !this.equals(oldGroup);
	}

	public void prepareInsert(int iParentId) {
		dbState = DbState.dsInsert;
		// save() replaces this value with the id returned by insertToTable.
		groupId = -2;
		parentId = iParentId;
		name = "";
		photoPath = "";
		barcode = "";
		forAllStores = true;
		color = Color.WHITE;
	}

	public final void checkNotUsed() {
		Cursor cursor = null;
		try {
			String getTovarGroupSql = TovarTable.sqlBuilder().getGroupIdColumn().equal("?").build();
			cursor = dbHelper.queryTable(TovarTable.getTableName(), getTovarGroupSql, new String[]{String.valueOf(groupId)});

			if (cursor.getCount() > 0) {
				throw new ModelException(ResUtils.getString(R.string.group_used_tovar));
			}

			// The first cursor is closed here because the variable is reassigned next, and the
			// finally block only sees the second cursor.
			DbUtils.closeCursor(cursor);
			String getChildsSql = GroupTable.sqlBuilder().getParentIdColumn().equal("?").build();
			cursor = dbHelper.queryTable(GroupTable.getTableName(), getChildsSql, new String[]{String.valueOf(groupId)});

			if (cursor.getCount() > 0) {
				throw new ModelException(ResUtils.getString(R.string.group_has_childs));
			}
		} finally {
			DbUtils.closeCursor(cursor);
		}
	}

	public final void startEdit(int iGroupId) {
		// getData resets dbState to dsBrowse, so dsEdit must be set after it, not before.
		getData(iGroupId);
		dbState = DbState.dsEdit;
	}

	@Override
	public final void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		// A null Bundle leaves the fields untouched; a Bundle without these keys yields null
		// strings, false and zeros. groupId and parentId are not part of the saved state.
		if(null != savedInstanceState) {
			photoPath = savedInstanceState.getString("PHOTO_PATH");
			name = savedInstanceState.getString("GROUP_NAME");
			barcode = savedInstanceState.getString("BARCODE");
			forAllStores = savedInstanceState.getBoolean("FOR_ALL_STORES");
			minQuantity = savedInstanceState.getDouble("MIN_QUANTITY");
			color = savedInstanceState.getInt("COLOR");
		}
	}

	/**
	 * The id column is absent; on insert, save() takes the id from the result of insertToTable.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(GroupTable.getParentIdColumn(), parentId);
		values.put(GroupTable.getNameColumn(), name);
		values.put(GroupTable.getBarcodeColumn(), barcode);
		values.put(GroupTable.getImageColumn(), photoPath);
		values.put(GroupTable.getColorColumn(), color);
		// name must be non-null here; the lower-case copy goes into its own column next to the
		// original.
		values.put(GroupTable.getNameLowerColumn(), name.toLowerCase());
		values.put(GroupTable.getMinQuantityColumn(), minQuantity);
		values.put(GroupTable.getForAllStoresColumn(), forAllStores ? 1 : 0);
		return values;
	}

	@Override
	public final void saveState(Bundle outState) {
		super.saveState(outState);
		outState.putString("PHOTO_PATH", getPhoto());
		outState.putString("GROUP_NAME", name);
		outState.putString("BARCODE", barcode);
		outState.putBoolean("FOR_ALL_STORES", forAllStores);
		outState.putDouble("MIN_QUANTITY", minQuantity);
		outState.putInt("COLOR", color);
	}

	public String getPhotoFullPath(){
		if(TextUtils.isEmpty(photoPath)){
			return "";
		}

		// Only the bare name is stored; for photoPath "g5" the result is the images directory
		// followed by "g5.png".
		return FileUtils.getImagesDir() + photoPath + ".png";
	}

	@Override
	public String toString() {
		return name;
	}

	public class Builder {

	}

	/**
	 * Joins the name column of every returned row with bare commas, e.g. rows "Food" and "Drinks"
	 * give "Food,Drinks"; no rows give "".
	 */
	public final String getNamesList(String tovarGroupIds) {
		String result = "";
		String comma = "";
		String sql = GroupTable.getNamesListSql(tovarGroupIds);
		Cursor cursor = dbHelper.execQuery(sql, null);
		if(cursor.moveToFirst()) {
			do {
				result = result.concat(comma);
				result = result.concat(DbUtils.getStringColumn(cursor, GroupTable.getNameColumn()));
				comma = ",";
			} while (cursor.moveToNext());
		}
		DbUtils.closeCursor(cursor);

		return result;
	}
	public final String getPhoto(){
		return TextUtils.isEmpty(photoPath) ? "" : photoPath;
	}

	public boolean isNameDuplicate() {
		Cursor cursor = null;
		try {
			String getNameSql = "";
			// Only dsInsert and dsEdit run a query, and any other state returns false. On insert
			// any row with the same name counts. On edit this group's own id is excluded, so
			// keeping an unchanged name passes.
			switch (dbState) {
				case dsInsert:
					getNameSql = GroupTable.sqlBuilder()
										   .getNameColumn().equal("?")
										   .build();
					cursor = dbHelper.queryTable(GroupTable.getTableName(), getNameSql, new String[]{name});
					return cursor.getCount() != 0;
				case dsEdit:
					getNameSql = GroupTable.sqlBuilder()
										   .getIdColumn().notEqual("?")
										   .and().getNameColumn().equal("?")
										   .build();
					cursor = dbHelper.queryTable(GroupTable.getTableName(), getNameSql, new String[]{String.valueOf(groupId), name});

					return cursor.getCount() != 0;
			}

		} finally {
			DbUtils.closeCursor(cursor);
		}
		return false;
	}

	/**
	 * Throws ModelException with a localized message for an empty name, and for a duplicate name
	 * only when the uniqueGroupName setting is on; it never returns false.
	 */
	public boolean validate() {
		if(TextUtils.isEmpty(name))
			throw new ModelException(ResUtils.getString(R.string.group_validate_name));

		if(SettingProvider.uniqueGroupName.getBool() && isNameDuplicate())
			throw new ModelException(ResUtils.getString(R.string.group_duplicate));

		return true;
	}

	public boolean updateParent(int parentId, String ids) {
		beginTransaction();
		boolean isSuccess = false;
		try {
			String updateGroupSql = GroupTable.getUpdateGroupSql(ids, parentId);
			isSuccess = dbHelper.execQuery(updateGroupSql);
		} finally {
			commitTransaction(isSuccess);
		}
		return isSuccess;
	}

	@Override
	public final int getId() {
		return groupId;
	}

	@Override
	public final int getItemCount() {
		String getCountSql = GroupTable.getCountSql();
		int count = 0;
		Cursor cursor = dbHelper.execQuery(getCountSql, null);
		if(cursor.moveToFirst()) {
			count = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
		}
		DbUtils.closeCursor(cursor);
		return count;
	}

	@Override
	public final String getObjectName() {
		return name;
	}

	@Override
	public final void inject(){
		StockApp.getInstance().getAppComponent().injectTovarGroup(this);

		super.inject();
	}

	@SneakyThrows
	@Override
	public boolean save() {
		beginTransaction();
		// the transaction is rolled back if saving throws
		boolean isSuccess = false;
		try {
			// validate runs inside the transaction before any write, so an invalid name throws and
			// nothing is updated or inserted.
			validate();

			ContentValues values = new ContentValues();
			String where;
			// The edit branch lists its columns by hand and leaves the minimum-quantity column
			// untouched, while insert uses toContentValues, which includes it. Any other state
			// writes nothing and counts as success.
			switch (dbState){
				case dsEdit:
					where = GroupTable.sqlBuilder().getIdColumn().equal("?").build();
					values.put(BaseTable.getIdColumn(), groupId);
					values.put(GroupTable.getParentIdColumn(), parentId);
					values.put(GroupTable.getNameColumn(), name);
					values.put(GroupTable.getBarcodeColumn(), barcode);
					values.put(GroupTable.getImageColumn(), photoPath);
					values.put(GroupTable.getColorColumn(), color);
					values.put(GroupTable.getNameLowerColumn(), name.toLowerCase());
					values.put(GroupTable.getForAllStoresColumn(), forAllStores ? 1 : 0);
					isSuccess = dbHelper.updateTable(GroupTable.getTableName(), values, where, new String[]{String.valueOf(groupId)}) > 0;
					break;
				case dsInsert:
					values = toContentValues();
					groupId = dbHelper.insertToTable(GroupTable.getTableName(), values);
					isSuccess = groupId > 0;
					break;
				default:
					isSuccess = true;
			}
		} finally {
			commitTransaction(isSuccess);
		}
		// super.save() runs only when this save succeeded, after the transaction has already been
		// committed.
		return isSuccess && super.save();
	}

	//изменение минимального остатка для выбранной группы
	public boolean updateMinQuantity(int groupMinQué, int iGroupId, double minQuantity) {
		boolean isSuccess = false;
		// When groupMinQué is -3 the value goes into the group's own row; any other value is used
		// as the store id of a row in the group-stock table.
		if(groupMinQué == -3) {
			beginTransaction();
			try {
				String updateMinQuantitySql = GroupTable.getUpdateMinQuantitySql(iGroupId, minQuantity);
				isSuccess = dbHelper.execQuery(updateMinQuantitySql);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				commitTransaction(isSuccess);
			}
			return isSuccess;
		}

		beginTransaction();
		Cursor groupStockCursor = null;
		try {
			String where = GroupStockTable.sqlBuilder().getStoreIdColumn().equal("?").and().getGroupIdColumn().equal("?").build();
			groupStockCursor = dbHelper.queryTable(GroupStockTable.getTableName(), where, new String[]{String.valueOf(groupMinQué), String.valueOf(iGroupId)});

			// More than one stock row for the same store and group throws ModelException, which
			// the catch below prints, so the method returns false without writing.
			if(groupStockCursor.getCount() > 1) {
				throw new ModelException(ResUtils.getString(R.string.need_only_one_record));
			}
			// An existing row is updated and a missing one is inserted, so each call either
			// changes or creates the row for this store and group.
			if (groupStockCursor.moveToFirst()) {
				String sql = GroupStockTable.getUpdateMinQuantitySql(groupMinQué, iGroupId, minQuantity);
				isSuccess = dbHelper.execQuery(sql);
			} else {
				String sql = GroupStockTable.getInsertMinQuantitySql(groupMinQué, iGroupId, minQuantity);
				isSuccess = dbHelper.execQuery(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DbUtils.closeCursor(groupStockCursor);
			commitTransaction(isSuccess);
		}
		return isSuccess;
	}
}
