package com.renvotec.app.data.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.providers.FirestoreProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A change made offline is kept in the local database, reaches the database's other users once the device is
 * back online, exactly once, and the transaction listener, whose server reads failed while offline, reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSendTest {

    @Test
    public void changeMadeOfflineIsSentOnceWhenBack() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        // The app calls neither disableNetwork nor enableNetwork: the device goes offline for both its instances.
        FirebaseFirestore[] device = {FirebaseFirestore.getInstance(), FirebaseFirestore.getInstance(FirestoreProvider.getOrInitApp())};
        for (FirebaseFirestore db : device) {
            db.disableNetwork();
        }
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        host.click(current, "Navigate up");
        assertEquals(1, count("select count(*) from tovars where name = 'Apple juice'"));

        // Another user of the database sees no transaction while the listener's server reads keep failing.
        FirebaseApp otherUser = FirebaseApp.initializeApp(StockApp.getInstance(), FirebaseApp.getInstance().getOptions(), "other-user");
        CollectionReference cloud = FirebaseFirestore.getInstance(otherUser).collection("data/" + CloudAuthManager.getUserId()
                + "/stores/store_1/transactions/transaction_document/transactions");
        idle(30);
        assertEquals(0, cloud.get().getResult().size());

        for (FirebaseFirestore db : device) {
            db.enableNetwork();
        }
        List<DocumentSnapshot> docs = cloud.get().getResult().getDocuments();
        assertEquals(1, docs.size());
        assertEquals("Tovar", docs.get(0).get("objectType"));
        // The listener restarted after its failed reads: it reads the transaction back and moves its marker to it.
        long sentAt = ((Timestamp) docs.get(0).get("timeStamp")).toDate().getTime();
        for (int i = 0; i < 100 && CloudAppPrefs.getLastExecutedTransaction().getValue() != sentAt; i++) {
            idle(1);
        }
        assertEquals(sentAt, (long) CloudAppPrefs.getLastExecutedTransaction().getValue());
        idle(30);
        assertEquals(1, cloud.get().getResult().size());
        assertEquals(1, count("select count(*) from tovars where name = 'Apple juice'"));
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static int count(String sql) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
