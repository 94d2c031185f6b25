package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu's repair card rebuilds a flagged database and keeps its rows; "Get data from the cloud"
 * clears the local data, starts the app again and reads the database's transactions back, this device's own too;
 * "Clear all data" clears the database in the cloud too.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearAndRepairTest {

    @Test
    public void repairKeepsTheRowsAndClearingEmptiesTheLocalData() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Navigate up");
        String made = CloudBackupTest.rows("select name, cloud_id from tovars");

        AppPrefs.getDatabaseCorrupted().setValue(true);
        current = host.click(host.click(current, "Home"), "Repair database");
        assertEquals("The database was restored. Some data may be lost.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppPrefs.getDatabaseCorrupted().getValue());
        assertEquals(made, CloudBackupTest.rows("select name, cloud_id from tovars"));

        current = CloudBackupTest.toCloudDb(host, current);
        current = host.click(current, "Get data from the cloud");
        assertTrue(current instanceof CloudMenuActivity);
        // the local data is gone, so this device's own transactions are read again and the goods item comes back
        for (int i = 0; i < 100 && !made.equals(CloudBackupTest.rows("select name, cloud_id from tovars")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(made, CloudBackupTest.rows("select name, cloud_id from tovars"));
        assertEquals("1|", CloudBackupTest.rows("select count(*) from stores").trim());
        current = CloudBackupTest.toCloudDb(host, current);
        // "Clear all data": clearDb drops the database's transactions in the cloud, the clear transaction is the only one left
        current = host.click(host.click(current, "Clear all data"), "OK");
        Connection c = ConnectionManager.getConnection();
        List<DocumentSnapshot> left = FirebaseFirestore.getInstance().collection("data/" + c.userId + "/stores/" + c.storeId
                + "/transactions/transaction_document/transactions").get().getResult().getDocuments();
        assertEquals(1, left.size());
        assertEquals("ttClearAllData", left.get(0).get("transactionType"));
        assertEquals("Import finished", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertEquals("", CloudBackupTest.rows("select name from tovars"));
    }
}
