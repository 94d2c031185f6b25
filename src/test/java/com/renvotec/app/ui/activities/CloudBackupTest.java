/*
 * Adds a product after the first-run path and snapshots the tovars table as text. It then backs
 * the database up from the cloud database screen, adds a second product so the table differs, and
 * restores a backup picked from the backup list, expecting the snapshot back. The static helpers
 * rows and toCloudDb are shared with other tests in this package to read the stock database and
 * reach the cloud database screen.
 */
package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;

import com.renvotec.app.StockApp;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudDbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database backed up to the cloud by hand comes back exactly when that backup is restored. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {

    /**
     * Flattens a query on the app's stock database to text: each column value is followed by '|'
     * and each row ends in a newline. One row of "Apple juice" and "7" gives "Apple juice|7|\n",
     * no rows give "", and a NULL column gives "null|".
     */
    public static String rows(String sql) {
        StringBuilder out = new StringBuilder();
        // try-with-resources closes the cursor even when the loop throws.
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, null)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    out.append(cursor.getString(i)).append('|');
                }
                out.append('\n');
            }
        }
        return out.toString();
    }

    /**
     * From a screen with a Settings button, this goes Settings, Cloud database, then that screen's
     * own Settings, and lands on CloudDbActivity. Callers must carry on from the returned
     * activity.
     */
    public static Activity toCloudDb(StartApp host, Activity current) {
        current = host.click(current, "Settings");
        current = host.click(current, "Cloud database");
        current = host.click(current, "Settings");
        assertTrue(current instanceof CloudDbActivity);
        return current;
    }

    @Test
    public void restoringABackupGivesBackTheBackedUpRows() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Navigate up");
        // select * includes _id, so the restore must bring back the same ids, not only the names.
        String backedUp = rows("select * from tovars order by _id");
        assertTrue(backedUp.contains("Apple juice"));

        current = toCloudDb(host, current);
        current = host.click(current, "Back up to the cloud");
        assertTrue(((TextView) current.findViewById(com.renvotec.app.R.id.tvLastBackup)).getText().toString().startsWith("Last backup:"));
        // Two "Navigate up" presses leave the cloud database screens and get back to the menu that
        // has Products.
        current = host.click(host.click(current, "Navigate up"), "Navigate up");

        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Orange juice");
        current = host.click(current, "Navigate up");
        assertNotEquals(backedUp, rows("select * from tovars order by _id"));

        current = toCloudDb(host, host.click(current, "Home"));
        current = host.click(current, "Backups");
        assertTrue(current instanceof CloudBackupListActivity);
        current = host.click(current, "OK");
        // Takes the date text from the first row of the list and taps that text to choose the
        // backup to restore.
        TextView date = (TextView) ((android.view.ViewGroup) ((CloudBackupListActivity) current).recyclerView.getChildAt(0))
                .findViewById(com.renvotec.app.R.id.tvBackupDate);
        current = host.click(current, "tap:" + date.getText());
        current = host.click(current, "OK");
        assertEquals(backedUp, rows("select * from tovars order by _id"));
    }
}
