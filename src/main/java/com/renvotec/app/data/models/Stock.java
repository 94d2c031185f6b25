/*
 * Reads and writes one stock row, keyed by store and tovar, holding a quantity and a minimum
 * quantity. loadByStoreAndTovar fills the fields and sets dbState to edit or insert, depending on
 * whether a row exists. upsertQuantity and save write back through SQL built by StockTable, and
 * delete removes the row by id. The writes in save and delete run between beginTransaction and
 * commitTransaction.
 */
package com.renvotec.app.data.models;

import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.StockTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;

public class Stock extends DbObject {

	public int id;
	public int tovarId;
	public int storeId;
	public double quantity;
	public double minQuantity;

	public final void loadByStoreAndTovar(int aStoreId, int aTovarId)
	{
		Cursor cursor = null;
		try
		{
			String where = StockTable.sqlBuilder()
					.getStoreIdColumn().equal("?").and()
					.getTovarIdColumn().equal("?")
					.build();

			String[] args = {String.valueOf(aStoreId), String.valueOf(aTovarId)};

			cursor = dbHelper.queryTable(StockTable.getTableName(), where, args);
			// Store and tovar must match at most one row; a second match raises ModelException
			// instead of picking one of them.
			if (cursor.getCount() > 1)
				throw new ModelException(ResUtils.getString(R.string.message_loadByStoreAndTovar));
			else if (cursor.moveToFirst()) {
				id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
				tovarId = aTovarId;
				storeId = aStoreId;
				quantity = DbUtils.getDoubleColumn(cursor, StockTable.getQuantityColumn());
				minQuantity = DbUtils.getDoubleColumn(cursor, StockTable.getMinQuantityColumn());
				dbState = DbState.dsEdit;
			} else {
				// No row exists yet, so -2 marks the id as unsaved and the zero quantities become
				// the defaults for the insert that follows.
				id = -2;
				tovarId = aTovarId;
				storeId = aStoreId;
				quantity = 0.0d;
				minQuantity = 0;
				dbState =DbState.dsInsert;
			}
		}
		finally
		{
			DbUtils.closeCursor(cursor);
		}

	}

	/**
	 * The parameters shadow the fields, so the lookup and the write use the given store and tovar,
	 * while the quantity written is this object's quantity field. The result of execQuery is
	 * returned, and duplicate rows throw as in loadByStoreAndTovar.
	 */
	public final boolean upsertQuantity(int storeId, int tovarId)
	{
		Cursor cursor = null;
		try
		{
			String where = StockTable.sqlBuilder()
					.getStoreIdColumn().equal("?").and()
					.getTovarIdColumn().equal("?")
					.build();

			String[] args = {String.valueOf(storeId), String.valueOf(tovarId)};

			cursor = dbHelper.queryTable(StockTable.getTableName(), where, args);

			if (cursor.getCount() > 1)
				throw new ModelException(ResUtils.getString(R.string.message_loadByStoreAndTovar));
			else if (cursor.moveToFirst()) {
				Log.d("stock_movement", "[stock] tovar id:" + tovarId + " store id: " +
						storeId + " update stock quantity: " + quantity);
				return dbHelper.execQuery(StockTable.getUpdateQuantitySql(storeId, tovarId, quantity));
			} else {
				Log.d("stock_movement", "[stock] tovar id:" + tovarId + " store id: " +
						storeId + " insert stock quantity: " + quantity);
				return dbHelper.execQuery(StockTable.getInsertQuantitySql(storeId, tovarId, quantity));
			}
		}
		finally
		{
			DbUtils.closeCursor(cursor);
		}
	}

	//region save / delete
	@Override public final boolean save() throws Exception
	{
		boolean success = true;
		beginTransaction();
		try
		{
			// The upsert SQL itself chooses between insert and update. Only local objects have
			// their quantity rounded by CommonUtils.roundPrice first.
			success = dbHelper.execQuery(StockTable.getUpsertStockSql(storeId, tovarId,
					 minQuantity, isLocalObject() ? CommonUtils.roundPrice(quantity) : quantity));
		}
		finally
		{
			commitTransaction(success);
		}
		// super.save runs only when the write succeeded.
		return success && super.save();
	}



	@Override
	public final boolean delete()
	{
		beginTransaction();
		try
		{
			String sql = StockTable.sqlBuilder()
					.getIdColumn().equal("?")
					.build();

			dbHelper.deleteFromTable(StockTable.getTableName(), sql, new String[]{ String.valueOf(id) });
		}
		catch (Throwable e)
		{
			commitTransaction(false);
			throw e;
		}
		commitTransaction(true);
		return true;
	}
	//endregion

	//region OVERRIDDEN METHODS
	@Override
	public final int getId() {
		return id;
	}

	@Override
	public final void inject() {
		StockApp.getInstance().getAppComponent().injectStock(this);
		super.inject();
	}
	//endregion
}
