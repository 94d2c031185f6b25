/*
 * Saves a copy of the database file while it holds one product, then adds a second product. It
 * then drives "Import a database" three times, answering the document picker with host.answer. A
 * text file must be refused with a "file is not a database" toast while the rows stay unchanged.
 * The saved copy must bring its rows back. The copy with a raised user_version must be imported
 * keeping that higher version. Each check waits by idling the main looper and sleeping, for at
 * most 100 rounds of 100 ms.
 */
package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.TextView;

import com.renvotec.app.StockApp;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A database file chosen with "Import a database" replaces the data on the device (its rows get new cloud ids);
 * a file that is no database is refused. */
@RunWith(RobolectricTestRunner.class)
public class DbFileTest {

    @Test
    public void anImportedDatabaseFileReplacesTheData() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Navigate up");
        // Only name and decimal_quantity are compared, because imported rows get new cloud ids.
        String saved = CloudBackupTest.rows("select name, decimal_quantity from tovars order by _id");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stock.db");
        // Files.copy without options throws if stock.db already exists in the cache directory.
        Files.copy(new File(StockApp.getInstance().getAppComponent().getStockDbHelper().getFilePath()).toPath(), file.toPath());

        current = host.click(current, "New product");
        host.click(current, "Name=Orange juice");
        current = host.click(current, "Navigate up");
        assertNotEquals(saved, CloudBackupTest.rows("select name, decimal_quantity from tovars order by _id"));

        String changed = CloudBackupTest.rows("select name, decimal_quantity from tovars order by _id");
        current = CloudBackupTest.toCloudDb(host, host.click(current, "Home"));
        // A file that is no database is refused with a message and the data stay as they are.
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.db");
        // Plain text bytes, so SQLite cannot open the file as a database.
        Files.write(notes.toPath(), "not a database".getBytes());
        // The first click opens a prompt, and OK on it asks for the picker. The picker's result is
        // then delivered through host.answer.
        host.click(host.click(current, "Import a database"), "OK");
        // Clearing toasts first lets the loop below wait for the toast this import raises, not an
        // earlier one.
        ShadowToast.reset();
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText()
                .toString().startsWith("file is not a database"));
        assertEquals(changed, CloudBackupTest.rows("select name, decimal_quantity from tovars order by _id"));

        current = host.click(current, "Import a database");
        current = host.click(current, "OK");
        // host.asked holds the last activity start request the host recorded, here the system
        // document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, host.asked.intent.getAction());
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Polls until the rows match the saved copy, so the import can finish at its own pace
        // without a fixed delay.
        for (int i = 0; i < 100 && !saved.equals(CloudBackupTest.rows("select name, decimal_quantity from tovars order by _id")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(saved, CloudBackupTest.rows("select name, decimal_quantity from tovars order by _id"));

        // A file from a newer app version is opened with a warning and keeps its newer stored version.
        SQLiteDatabase newer = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // If the app's schema version is N, the copy now claims N+1.
        newer.setVersion(newer.getVersion() + 1);
        String version = newer.getVersion() + "|\n";
        // Closing the handle before the import makes sure the new version is written to the file.
        newer.close();
        current = host.click(current, "Import a database");
        current = host.click(current, "OK");
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        for (int i = 0; i < 100 && !version.equals(CloudBackupTest.rows("pragma user_version")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(version, CloudBackupTest.rows("pragma user_version"));
    }
}
