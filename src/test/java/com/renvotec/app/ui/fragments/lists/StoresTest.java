/*
 * Drives the stores list from the main menu: it checks the existing "Main store" row, adds "Back
 * store" through the store editor, then checks both the stores table and the list for it. Because
 * "Main store" is already there, the added store is the second one. A second Add is then expected
 * to land on the menu screen with the limit message instead of the editor.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.CloudMenuActivity;
import com.renvotec.app.ui.activities.editors.CloudStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store made from the stores list is kept and listed; unpaid, a third store is refused. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void secondStoreIsSavedAndListedAndAThirdIsRefusedUnpaid() {
        StartApp host = new StartApp();
        Activity list = host.click(StartPathTest.toMainMenu(host), "Stores");
        assertNotNull(StartApp.find(StartApp.root(list), "Main store"));
        Activity current = host.click(list, "Add");
        assertTrue(current instanceof CloudStoreActivity);
        host.click(current, "Name=Back store");
        current = host.click(current, "Save");
        // Saving returns the very same list activity instance, so the editor finished back to it
        // rather than opening a new list.
        assertSame(list, current);
        // Counting rows by name proves exactly one store was written; try-with-resources closes
        // the cursor.
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper()
                .execQuery("select count(*) from stores where name = ?", new String[]{"Back store"})) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
        assertNotNull(StartApp.find(StartApp.root(current), "Back store"));

        // With two stores present and no plan paid, Add yields the menu activity carrying the
        // limit message, not the store editor.
        current = host.click(current, "Add");
        assertTrue(current instanceof CloudMenuActivity);
        assertNotNull(StartApp.find(StartApp.root(current), "The store limit has been reached"));
    }
}
