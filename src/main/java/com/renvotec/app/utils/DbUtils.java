/*
 * Small helpers over Android SQLite: they build index DDL by joining names into SQL text, run a
 * single-value query through the app's StockDbHelper, and read typed columns from a Cursor. The
 * column readers return a default (0, 0.0 or null) for a null cursor, a missing column or a read
 * error, and queryValue relies on them after moving to the first row. Cursors opened here are
 * closed through closeCursor in finally blocks.
 */
package com.renvotec.app.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvotec.app.StockApp;

public class DbUtils {

    public static String dropIndexSql(String indexName)
    {
        // Names are joined unquoted: dropIndexSql("idx_name") gives " DROP INDEX IF EXISTS
        // idx_name".
        String createSql = " DROP INDEX IF EXISTS " + indexName;
        return createSql;
    }

    public static String createIndexSql(String tableName, String indexName, String field)
    {
        // createIndexSql("goods", "idx_goods_name", "name") gives " CREATE INDEX IF NOT EXISTS
        // idx_goods_name on goods ( name); ". The field text goes in verbatim, so "a, b" yields a
        // two-column index.
        String createSql = " CREATE INDEX IF NOT EXISTS " + indexName + " on " + tableName + " ( " +
                field + "); ";
        return createSql;
    }

    /**
     * @noinspection TryFinallyCanBeTryWithResources
     */
    public static Object queryValue(String querySql, String fieldName, Class valueType, Object defaultValue) {
        // Only the first row is read, and with no row the defaultValue is returned. A row without
        // the named column still goes through getIntColumn or getStringColumn, giving 0 or null
        // rather than defaultValue. Types other than Integer and String throw
        // IllegalArgumentException, and the finally closes the cursor in every case.
        Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(querySql, null);
        try {
            if (cursor.moveToFirst()) {
                if (valueType == Integer.class) {
                    int intValue = getIntColumn(cursor, fieldName);
                    return valueType.cast(intValue);
                } else if (valueType == String.class) {
                    String stringValue = getStringColumn(cursor, fieldName);
                    return valueType.cast(stringValue);
                } else {
                    throw new IllegalArgumentException("Unsupported type: " + valueType.getSimpleName());
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return defaultValue;
    }

    public static int getIntValue(String querySql, String fieldName) {
        // -1 means no row, while 0 can mean either a missing column or a stored 0.
        int value = (Integer) queryValue(querySql, fieldName, Integer.class, -1);
        Log.d("get_column_value", "int value = " + value);
        return value;
    }

    public static String getStringValue(String querySql, String fieldName) {
        // "" means no row; null means a missing column or an SQL NULL.
        String value = (String) queryValue(querySql, fieldName, String.class, "");
        Log.d("get_column_value", "string value = " + value);
        return value;
    }

    public static double getDoubleColumn(Cursor cursor, String fieldName) {
        if (cursor == null) {
            return 0;
        }
        double value = 0.0;
        // getColumnIndex gives -1 for an unknown name, which leaves the 0.0 default in place.
        int columnIndex = cursor.getColumnIndex(fieldName);
        if (columnIndex >= 0) {
            try {
                value = cursor.getDouble(columnIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static int getIntColumn(Cursor cursor, String fieldName) {
        if (cursor == null) {
            return 0;
        }
        int value = 0;
        int columnIndex = cursor.getColumnIndex(fieldName);
        if (columnIndex >= 0) {
            try {
                value = cursor.getInt(columnIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static String getStringColumn(Cursor cursor, String fieldName) {
        if (cursor == null) {
            return null;
        }
        String value = null;
        int columnIndex = cursor.getColumnIndex(fieldName);
        if (columnIndex >= 0) {
            try {
                value = cursor.getString(columnIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor ==null) {
            return;
        }
        cursor.close();
    }

    public static boolean columnExists(SQLiteDatabase db, String table, String fieldName) {
        boolean ret = false;
        Cursor cursor = null;
        try {
            // Column names come from the statement, so the check works even on an empty table. Any
            // error, such as a missing table, gives false.
            cursor = db.rawQuery("Select * from " + table + " limit 1", null);
            if (cursor.getColumnIndex(fieldName) != -1) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                closeCursor(cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static long getLongColumn(Cursor cursor, String fieldName) {
        if (cursor == null) {
            return 0;
        }
        long value = 0;
        int columnIndex = cursor.getColumnIndex(fieldName);
        if (columnIndex >= 0) {
            try {
                value = cursor.getLong(columnIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
