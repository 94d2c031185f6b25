package com.renvotec.app.ui.activities.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.TovarStockView;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

/** The item's card shows its stock per store (as the stock rows hold it) and the documents it is in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCardTest {

    @Test
    public void cardShowsStockPerStoreAndTheItemsDocuments() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        // A second store (the stores screen is tested in StoresTest), and the store chooser set to "ask every time".
        Store shop = new CloudStore();
        shop.initInsert(-1);
        shop.name = "Shop";
        assertTrue(shop.save());
        AppPrefs.getSelectedStore().e(-3);
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Navigate up");
        current = host.click(current, "Apple juice");
        // Two receipts from the card: 5 into the main store, 3 into the shop.
        current = receipt(host, current, "Main store - 0", "5");
        current = receipt(host, current, "Shop - 0", "3");

        current = host.click(current, "Stock by store");
        TovarActivity card = (TovarActivity) current;
        Map<String, Double> shown = new TreeMap<>();
        for (Object row : card.infoAdapter.items) {
            shown.put(((TovarStockView) row).name, ((TovarStockView) row).quantity);
        }
        Map<String, Double> held = new TreeMap<>();
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(
                "select stores.name, sum(stock.decimal_quantity) from stock join stores on stores._id = stock.store_id"
                        + " join tovars on tovars._id = stock.tovar_id where tovars.name = ? group by stores.name",
                new String[]{"Apple juice"})) {
            while (cursor.moveToNext()) {
                held.put(cursor.getString(0), cursor.getDouble(1));
            }
        }
        assertEquals(Map.of("Main store", 5.0, "Shop", 3.0), held);
        assertEquals(held, shown);
        assertEquals("8", card.infoCountLabel.getText().toString());
        assertNotNull(StartApp.find(StartApp.root(current), "Shop"));

        // The overflow item of the card, named for them, lists the item's documents.
        assertEquals("Product documents", shadowOf(current).getOptionsMenu().findItem(24).getTitle().toString());
        current = host.click(current, "menu:24");
        assertTrue(current instanceof SelectActivity);
        for (String text : new String[]{"Receipt №000001", "+5", "Receipt №000002", "+3"}) {
            assertNotNull(text, StartApp.find(StartApp.root(current), text));
        }
        // A tap on one of them opens it in the document editor.
        assertTrue(host.click(current, "Receipt №000002") instanceof DocumentActivity);
    }

    private static Activity receipt(StartApp host, Activity current, String store, String quantity) {
        current = host.click(current, "Add");
        host.click(current, store);
        current = host.click(current, "menu:-2");
        host.click(current, "Quantity=" + quantity);
        return host.click(current, "OK");
    }
}
