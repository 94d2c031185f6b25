/*
 * Stores image records that link a bare file name to tovarId, and handles the PNG files those
 * names point to in the images directory. When filePath is set, the full path is the images
 * directory plus the name plus ".png", built by getFullPath and used by fileExists. A new record
 * goes through prepareInsert, then saveBitmap, which writes the bitmap and sets filePath, then
 * save(), which writes tovarId and filePath from toContentValues inside a transaction. delete()
 * removes only the row and deleteFile() only the image file, so both are needed to remove both.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarImageTable;
import com.renvotec.app.data.database.orm.tables.TovarImageTable;
import com.renvotec.app.data.repos.mappers.CLoudTovarImageMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ImageUtils;
import com.renvotec.app.utils.ResUtils;

import java.io.File;
import java.util.ArrayList;

import lombok.SneakyThrows;

public class TovarImage extends DbObject {

	public int id;
	public int tovarId;
	public String filePath;
	public Bitmap bitmap;

	/**
	 * Static, so one list is shared by every TovarImage instance.
	 */
	public static final ArrayList<TovarImage> images = new ArrayList<>();

	public TovarImage() {
	}

	@Override
	public boolean delete() {
		beginTransaction();
		boolean isSuccess = false;
		try {
			String deleteTovarImageSql = TovarImageTable.getDeleteTovarImageSql(id);
			isSuccess = dbHelper.execQuery(deleteTovarImageSql);
		} catch(Exception e) {
			// Any failure shows a localized toast, is printed and leaves isSuccess false, so the
			// method returns false instead of throwing.
			GuiUtils.showToastOrDefault(ResUtils.getString(R.string.file_doesnot_exists));
			e.printStackTrace();
		} finally {
			commitTransaction(isSuccess);
		}
		return isSuccess;
	}

	@Override
	public final void getData(int revisionRecordId) {
		Cursor cursor = null;
		dbState = DbState.dsBrowse;
		try {
			String where = TovarImageTable.getSqlBuilder().idColumn().equal("?").build();
			cursor = dbHelper.queryTable(TovarImageTable.getTableName(), where, new String[]{String.valueOf(revisionRecordId)});
			// Exceptions are printed, not rethrown; with no matching row the fields keep their
			// previous values, and only dbState changes.
			if(cursor.moveToFirst()) {
				this.id = revisionRecordId;
				new CLoudTovarImageMapper<>().fillFromCursor(this, cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DbUtils.closeCursor(cursor);
		}
	}

	public void prepareInsert(int tovarId) {
		dbState = DbState.dsInsert;
		this.id = -2;
		this.tovarId = tovarId;
	}

	public final void startEdit() {
		// Only the state changes; nothing is loaded, so the fields must already hold the record.
		dbState = DbState.dsEdit;
	}

	public void copyFrom(TovarImage sourceImage) {
		this.tovarId = sourceImage.tovarId;
		// Copies the source's stored name as is, without the images directory or extension.
		this.filePath = sourceImage.filePath;
		this.id = sourceImage.id;
		// bitmap is not copied.
		this.setDbState(sourceImage.getDbState());
	}

	public void deleteFile() {
		Log.d("delete_tovar_image", "delete " + this.id + " image - " + this.getFilePath());
		// ImageUtils.deleteImage receives the bare stored name from getFilePath, not getFullPath,
		// and "" when no name is set.
		ImageUtils.deleteImage(this.getFilePath());
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(TovarImageTable.getTovarIdColumn(), tovarId);
		values.put(TovarImageTable.getFilePathColumn(), filePath);
		return values;
	}

	public final String getFilePath() {
		return TextUtils.isEmpty(filePath) ? "" : filePath;
	}

	public String getFullPath(){
		return TextUtils.isEmpty(filePath) ? "" : FileUtils.getImagesDir() + filePath + ".png";
	}

	public final Cursor getImagesByTovarCursor(int tovarId) {
		CloudTovarImageTable tovarImageTable = new CloudTovarImageTable();
		String imagesByTovarSql = tovarImageTable.getTovarImagesByTovarSql(tovarId);
		// The caller owns the returned cursor and must close it.
		return dbHelper.execQuery(imagesByTovarSql, null);
	}

	public boolean fileExists() {
		if(TextUtils.isEmpty(getFilePath())) {
			return false;
		}
		File file = new File(getFullPath());
		return file.exists();
	}

	public void saveBitmap(int index) {
		if (bitmap != null) {
			// tovarId and index are appended with no separator between them, e.g. tovarId 12 and
			// index 3 give a name ending in "_123".
			String fileName = FileUtils.getSampFileName().concat("_").concat(String.valueOf(tovarId)).concat(String.valueOf(index));
			Log.d("delete_tovar_image", "save image - " + fileName);
			// A failed write sets filePath to null, so a later save stores no file name; a null
			// bitmap leaves filePath as it was.
			filePath = ImageUtils.saveImage(bitmap, FileUtils.getImagesDir(), fileName) ? fileName : null;
		}
	}

	public boolean updatePath(int iId, String path) {
		filePath = path;
		String updateImageSql = TovarImageTable.getUpdateImageSql(iId, path);
		return dbHelper.execQuery(updateImageSql);
	}

	@Override
	public final int getId() {
		return id;
	}

	@Override
	public final int getItemCount() {
		String getCountSql = TovarImageTable.getCountSql();
		int count = 0;
		Cursor cursor = dbHelper.execQuery(getCountSql, null);
		if(cursor.moveToFirst()) {
			count = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
		}
		DbUtils.closeCursor(cursor);
		return count;
	}

	@Override
	public final void inject() {
		StockApp.getInstance().getAppComponent().injectTovarImage(this);
		super.inject();
	}

	@SneakyThrows
	@Override
	public boolean save() {
		beginTransaction();
		// becomes unsuccessful when saving throws
		boolean isSuccess = true;
		try {
			switch (dbState) {

				case dsEdit: {

					String where = TovarImageTable.getSqlBuilder().idColumn().equal("?").build();

					// The edit branch writes only tovarId and filePath, for the row with this id.
					isSuccess = dbHelper.updateTable(TovarImageTable.getTableName(), toContentValues(), where, new String[]{String.valueOf(id)}) > 0;
					break;
				}

				case dsInsert: {
					id = dbHelper.insertToTable(TovarImageTable.getTableName(), toContentValues());

					isSuccess = id > 0;
					break;
				}

				default:
					isSuccess = true;
			}
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		} finally {
			commitTransaction(isSuccess);
		}
		// super.save() runs only if the row write succeeded, after the commit.
		return isSuccess && super.save();
	}

	@Override
	public final void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		if(null != savedInstanceState) {
			id = savedInstanceState.getInt("ID");
			tovarId = savedInstanceState.getInt("TOVAR_ID");
			filePath = savedInstanceState.getString("FILE_PATH");
		}
	}

	@Override
	public final void saveState(Bundle outState) {
		super.saveState(outState);
		outState.putInt("ID", id);
		outState.putInt("TOVAR_ID", tovarId);
		outState.putString("FILE_PATH", filePath);
	}

	public class Builder {

	}
}
