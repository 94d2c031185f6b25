package com.renvotec.app.ui.activities.editors;

import static com.renvotec.app.ui.activities.editors.ReceiptTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: a transfer to the second store moves the stock of its line from the main store there. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void postedTransferMovesStock() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        CloudStore shop = new CloudStore();
        shop.initInsert(-1);
        shop.name = "Shop";
        assertTrue(shop.save());
        int tovarId = ReceiptTest.newProduct("Apple juice");
        ReceiptTest.saveDocument(1, -2, -1, tovarId, 10);
        // The user has put the transfer card on the main menu in place of the last one.
        AppPrefs.getMainMenuButton(7).setValue(16);
        current = host.recreate(current);

        current = host.click(current, "New Transfer");
        host.click(current, "Shop");
        current = host.click(current, "Done");
        assertTrue(current instanceof CloudDocumentActivity);
        current = host.click(current, "Add line");
        current = host.click(current, "Apple juice");
        host.click(current, "Quantity=4");
        current = host.click(current, "OK");
        current = host.click(current, "Navigate up");
        host.click(current, "Save");
        assertTrue(current.isFinishing());

        assertEquals("-2|" + shop.id, value("select doc_store_id || '|' || doc_dest_store_id from documents where doc_type = 3"));
        assertEquals("6", value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId));
        assertEquals("4", value("select decimal_quantity from stock where store_id = " + shop.id + " and tovar_id = " + tovarId));
        assertEquals("10", value("select decimal_quantity from tovars where _id = " + tovarId));
    }
}
