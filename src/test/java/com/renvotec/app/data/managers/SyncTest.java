/*
 * Drives the app to the main menu, creates a goods item through the UI, and checks that exactly
 * one transaction of type Tovar reached the store's transactions collection. It then acts as
 * another device by writing copies of that transaction with a different device id, type and
 * object. After each write it polls the local tables until the add, update and delete show, first
 * for a goods item and then for a supplier. The first item must survive the delete, because that
 * delete carries a different cloud id.
 */
package com.renvotec.app.data.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A change is sent once to the database's transactions; another device's insert, update and delete of a goods
 * item and a supplier reach this device's tables through its transaction listener and executor.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Test
    public void changesAreSentOnceAndOtherDevicesChangesApplied() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        host.click(current, "Navigate up");
        // The collection path is built from the signed-in user's id and store_1.
        CollectionReference sent = FirebaseFirestore.getInstance().collection("data/" + CloudAuthManager.getUserId()
                + "/stores/store_1/transactions/transaction_document/transactions");
        // Exactly one document shows that saving the new item sent a single transaction.
        List<DocumentSnapshot> docs = sent.get().getResult().getDocuments();
        assertEquals(1, docs.size());
        assertEquals("Tovar", docs.get(0).get("objectType"));

        // Another device adds, renames and deletes a goods item.
        Map<String, Object> item = new HashMap<>((Map<String, Object>) docs.get(0).get("object"));
        // The copied item gets a new name and the cloud id "orange", so the incoming rows differ
        // from the Apple juice row.
        item.put("name", "Orange juice");
        item.put("cloudId", "orange");
        send(sent, docs.get(0), "ttAdd", item, "Tovar");
        // Each awaitCount call polls until the incoming change has been applied locally or time
        // runs out.
        assertEquals(1, awaitCount("select count(*) from tovars where name = 'Orange juice'", 1));
        item.put("name", "Orange nectar");
        send(sent, docs.get(0), "ttUpdate", item, "Tovar");
        assertEquals(1, awaitCount("select count(*) from tovars where name = 'Orange nectar'", 1));
        send(sent, docs.get(0), "ttDelete", item, "Tovar");
        // The delete is checked by cloud id, since the name changed twice along the way.
        assertEquals(0, awaitCount("select count(*) from tovars where cloud_id = 'orange'", 0));
        // The locally created Apple juice item must still be there after the other device's
        // delete.
        assertEquals(1, awaitCount("select count(*) from tovars where name = 'Apple juice'", 1));

        // The same for a supplier, through the contragents' executor.
        Map<String, Object> supplier = new HashMap<>(Map.of("name", "Acme", "cloudId", "acme", "type", 0));
        // Suppliers land in the contragents table, whose name column is cont_name.
        send(sent, docs.get(0), "ttAdd", supplier, "Contragent");
        assertEquals(1, awaitCount("select count(*) from contragents where cont_name = 'Acme'", 1));
        supplier.put("name", "Acme Ltd");
        send(sent, docs.get(0), "ttUpdate", supplier, "Contragent");
        assertEquals(1, awaitCount("select count(*) from contragents where cont_name = 'Acme Ltd'", 1));
        send(sent, docs.get(0), "ttDelete", supplier, "Contragent");
        assertEquals(0, awaitCount("select count(*) from contragents where cloud_id = 'acme'", 0));
    }

    /**
     * Copies every field of a real transaction, then replaces its id, device id, type, object,
     * object type and time stamp, so it stands for a change from another device.
     */
    private static void send(CollectionReference sent, DocumentSnapshot like, String type, Map<String, Object> item,
                             String objectType) {
        Map<String, Object> transaction = new HashMap<>(like.toObject(Map.class));
        // document() with no argument makes a fresh random id, used both as the document key and
        // as the id field.
        String id = sent.document().getId();
        transaction.put("id", id);
        transaction.put("deviceId", "other-device");
        transaction.put("transactionType", type);
        transaction.put("object", item);
        transaction.put("objectType", objectType);
        transaction.put("timeStamp", Timestamp.now());
        // The write is not awaited; the caller's awaitCount does the waiting.
        sent.document(id).set(transaction);
    }

    /**
     * Polls up to 100 times, 100 ms apart, idling the main looper each round. It returns the last
     * count read, which is the expected one only if it was reached, so the caller's assertEquals
     * shows the actual value on failure; starting at -1 makes the first round always run.
     */
    private static int awaitCount(String sql, int expected) throws InterruptedException {
        int count = -1;
        for (int i = 0; i < 100 && count != expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, null)) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        }
        return count;
    }
}
