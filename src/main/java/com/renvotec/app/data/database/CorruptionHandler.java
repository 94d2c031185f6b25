/*
 * Android calls onCorruption on a corrupt database, and this passes it to
 * StockDbHelper.DBHelper.handleCorruptedDatabase.
 */
package com.renvotec.app.data.database;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

public final class CorruptionHandler implements DatabaseErrorHandler {

    @Override
    public final void onCorruption(SQLiteDatabase database) {
        StockDbHelper.DBHelper.handleCorruptedDatabase(database);
    }
}
