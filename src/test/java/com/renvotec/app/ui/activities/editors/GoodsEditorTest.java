package com.renvotec.app.ui.activities.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.ui.activities.CloudPrintFormListActivity;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * A goods item made in the editor from the goods list is kept once and listed; one without a name is refused; its
 * Print opens the print forms; its purchase price field opens the price dialog; an edit is kept, listed and sent once.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsEditorTest {

    @Test
    public void newGoodsItemIsSavedOnLeavingTheEditorAndListed() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        assertTrue(current instanceof CloudTovarActivity);
        // Without a name the model refuses the item and the editor stays open with its message.
        host.click(current, "Purchase price=5");
        assertSame(current, host.click(current, "Navigate up"));
        assertFalse(current.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Enter the product name", toast.getText().toString());

        host.click(current, "Name=Apple juice");
        // The overflow's Print (item 25, shown with that title) opens the item's print forms.
        assertEquals("Print", shadowOf(current).getOptionsMenu().findItem(25).getTitle().toString());
        Activity forms = host.click(current, "menu:25");
        assertTrue(forms instanceof CloudPrintFormListActivity);
        current = host.click(host.click(forms, "key:back"), "Navigate up");

        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper()
                .execQuery("select count(*) from tovars where name = ?", new String[]{"Apple juice"})) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
        assertNotNull(StartApp.find(StartApp.root(current), "Apple juice"));
        // Opened again, the purchase price (not kept unpaid) shows the price digits (2 by default), not the quantity's (0).
        current = host.click(current, "Apple juice");
        assertEquals("0.00", StartApp.field(StartApp.root(current), "Purchase price").getText().toString());
        // A click on the purchase price opens its price dialog (after the ask to update it); the price entered is shown.
        host.click(current, "0.00");
        host.click(current, "Update");
        host.click(current, "Price=7");
        host.click(current, "OK");
        assertEquals("7", StartApp.field(StartApp.root(current), "Purchase price").getText().toString());

        // An edit is written to the item's row and the list.
        host.click(current, "Name=Apple juice 1L");
        host.click(current, "Unit=bottle");
        host.click(current, "Minimum quantity=4");
        current = host.click(current, "Navigate up");
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper()
                .execQuery("select count(*) from tovars where name = ? and measure = ?", new String[]{"Apple juice 1L", "bottle"})) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
        assertNotNull(StartApp.find(StartApp.root(current), "Apple juice 1L"));
        // The item's update is sent once (the store's minimum quantity goes in an update of its own), with the new name.
        int updates = 0;
        int itemUpdates = 0;
        for (DocumentSnapshot sent : FirebaseFirestore.getInstance().collection("data/" + CloudAuthManager.getUserId()
                + "/stores/store_1/transactions/transaction_document/transactions").get().getResult().getDocuments()) {
            if ("Tovar".equals(sent.get("objectType")) && "ttUpdate".equals(sent.get("transactionType"))) {
                Map<?, ?> item = (Map<?, ?>) sent.get("object");
                assertEquals("Apple juice 1L", item.get("name"));
                updates++;
                itemUpdates += item.get("minQuantityStoreId") == null ? 1 : 0;
            }
        }
        assertEquals(2, updates);
        assertEquals(1, itemUpdates);
    }
}
