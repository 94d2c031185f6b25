/*
 * Builds an old-format database file from the table classes' create scripts, stores one goods item
 * and marks the file as version 49, then runs the cloud conversion on it. The test reopens the
 * file read-only and confirms that the item kept its name and quantity and gained a non-empty
 * cloud id. It also confirms that the version was raised to at least 1000.
 */
package com.renvotec.app.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Rule: a database of the old local app (version 49, no cloud ids) is converted to the cloud form and reads back. */
@RunWith(RobolectricTestRunner.class)
public class OldDbConvertRulesTest {

    @Test
    public void anOldLocalDatabaseIsConvertedAndReadable() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Each listed table class contributes its create script, so the file holds this whole set
        // of tables before the conversion runs.
        for (BaseTable table : new BaseTable[]{new DocumentTable(), new TovarTable(), new DocLineTable(), new BackupTable(),
                new GroupTable(), new ContragentTable(), new StoreTable(), new StockTable(), new GroupStockTable(),
                new CustomColumnTable(), new DocLineColumnTable(), new TovarCustomColumnTable(), new TovarCustomColumnValueTable(),
                new ExpensesTable(), new ExpenseCategoriesTable(), new PrintFormTable(), new PrintValueTable(), new TovarImageTable(),
                new SettingsTable(), new GroupStoreTable(), new MeasureTable(), new DocumentPaymentsTable(), new TagTable(),
                new TovarTagTable(), new TovarCustomListValueTable()}) {
            old.execSQL(table.getCreateTableScript());
        }
        old.execSQL("insert into tovars (name, decimal_quantity) values (?, ?)", new Object[]{"Apple juice", 3});
        // Version 49 marks the file as the old local app's database, which the conversion is
        // expected to upgrade.
        old.setVersion(49);
        old.close();

        // blockingGet waits for the conversion to finish; the collection it returns is expected to
        // be empty for this file.
        assertEquals(0, CloudDbHelper.convertLocalDb(file.getPath(), "").blockingGet().size());

        // Read-only access checks the file on disk exactly as the conversion left it.
        SQLiteDatabase converted = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = converted.rawQuery("select name, decimal_quantity, cloud_id from tovars", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Apple juice", cursor.getString(0));
            assertEquals(3, cursor.getInt(1));
            // The insert above set no cloud id, so a non-empty value shows the conversion assigned
            // one.
            assertTrue(cursor.getString(2).length() > 0);
        }
        // Only a lower bound is checked, so any converted version of 1000 or more passes.
        assertTrue(converted.getVersion() >= 1000);
        converted.close();
    }
}
