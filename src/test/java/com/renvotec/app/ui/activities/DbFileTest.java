package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvotec.app.StockApp;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** Job 55: a database file chosen with "Import a database" replaces the data on the device (its rows get new cloud ids). */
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
        String saved = CloudBackupTest.rows("select name, decimal_quantity from tovars order by _id");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stock.db");
        Files.copy(new File(StockApp.getInstance().getAppComponent().getStockDbHelper().getFilePath()).toPath(), file.toPath());

        current = host.click(current, "New product");
        host.click(current, "Name=Orange juice");
        current = host.click(current, "Navigate up");
        assertNotEquals(saved, CloudBackupTest.rows("select name, decimal_quantity from tovars order by _id"));

        current = CloudBackupTest.toCloudDb(host, host.click(current, "Home"));
        current = host.click(current, "Import a database");
        current = host.click(current, "OK");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, host.asked.intent.getAction());
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        for (int i = 0; i < 100 && !saved.equals(CloudBackupTest.rows("select name, decimal_quantity from tovars order by _id")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(saved, CloudBackupTest.rows("select name, decimal_quantity from tovars order by _id"));
    }
}
