/*
 * Runs six table classes' create scripts on an in-memory SQLite database and checks that each new
 * table is empty. It then inserts two default measures and checks MeasureTable's count queries.
 * The counts show that the name filter ignores surrounding spaces, handles an apostrophe in the
 * name and matches whole names rather than substrings.
 */
package com.renvotec.app.data.database.orm;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.database.orm.tables.MeasureTable;
import com.renvotec.app.data.database.orm.tables.PrintFormTable;
import com.renvotec.app.data.database.orm.tables.SettingsTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.TovarImageTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TablesTest {

    /**
     * Reads the first column of the first row as an int; select count(*) always returns one row,
     * so moveToFirst succeeds for every query used here.
     */
    private static int count(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void createScriptsRunAndMeasuresAreCountedByTrimmedName() {
        // A null path gives an in-memory database, so nothing persists between runs.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        BaseTable[] tables = {new CustomColumnTable(), new MeasureTable(), new PrintFormTable(), new SettingsTable(),
                new TovarCustomColumnTable(), new TovarImageTable()};
        for (BaseTable table : tables) {
            db.execSQL(table.getCreateTableScript());
            assertEquals(0, count(db, "select count(*) from " + table.getScriptTableName()));
        }
        db.execSQL(MeasureTable.getAddDefaultMeasureSql(1, "kg"));
        // The apostrophe checks that both the insert and the count SQL quote the name correctly.
        db.execSQL(MeasureTable.getAddDefaultMeasureSql(2, "Bob's box"));
        assertEquals(2, count(db, MeasureTable.getCountSql()));
        // " kg " still finds "kg", so the count matches on the trimmed name.
        assertEquals(1, count(db, MeasureTable.getCountSql(" kg ")));
        assertEquals(1, count(db, MeasureTable.getCountSql("Bob's box")));
        // "g" finds nothing even though "kg" contains it: the match is on the whole name.
        assertEquals(0, count(db, MeasureTable.getCountSql("g")));
    }
}
