package com.renvotec.app.ui.activities.editors;

import static com.renvotec.app.ui.activities.editors.ReceiptTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.renvotec.app.R;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A transfer to the second store moves the stock of its line from the main store there; made from
 *  the journal, its add button posts one too, its order button keeps a draft that moves none; its Copy moves
 *  the stock again. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void postedTransferMovesStock() throws Exception {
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
        Activity menu = host.recreate(current);

        transferFourToShop(host, host.click(menu, "New Transfer"));

        assertEquals("-2|" + shop.id, value("select doc_store_id || '|' || doc_dest_store_id from documents where doc_type = 3"));
        assertEquals("6", value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId));
        assertEquals("4", value("select decimal_quantity from stock where store_id = " + shop.id + " and tovar_id = " + tovarId));
        assertEquals("10", value("select decimal_quantity from tovars where _id = " + tovarId));

        // From the journal: its add button posts a transfer too, its order button keeps a draft that moves no stock.
        Activity journal = host.click(host.returnTo(menu), "Documents");
        ViewGroup fab = journal.findViewById(R.id.fabMenu);
        for (int i = 0; i < fab.getChildCount(); i++) {
            if (fab.getChildAt(i) instanceof FloatingActionButton) {
                transferFourToShop(host, typeTransfer(host, journal, fab.getChildAt(i)));
            }
        }
        assertEquals("2", value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId));
        transferFourToShop(host, typeTransfer(host, journal, journal.findViewById(R.id.create_order_button)));
        assertEquals("2", value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId));
        assertEquals("8", value("select decimal_quantity from stock where store_id = " + shop.id + " and tovar_id = " + tovarId));
        assertEquals("3", value("select count(*) from documents where doc_type = 3"));

        // With 4 more received, the posted transfer's Copy is a new transfer to Shop with its line, which moves.
        ReceiptTest.saveDocument(1, -2, -1, tovarId, 4);
        // The journal's three first-run tips closed, a posted transfer opened.
        journal = host.returnTo(journal);
        for (int tip = 0; tip < 3; tip++) {
            journal = host.click(journal, "OK");
        }
        Activity copy = host.click(host.click(journal, "tap:Transfer №000002"), "menu:Copy");
        assertNotNull(StartApp.find(StartApp.root(copy), "Transfer №000004"));
        assertEquals("Shop", ((DocumentActivity) copy).destStoreView.getText().toString());
        host.click(copy, "Save");
        // Main store, then Shop.
        assertEquals("2.0|12.0", value("select group_concat(decimal_quantity, '|') from (select decimal_quantity from stock"
                + " where tovar_id = " + tovarId + " order by store_id)"));
    }

    /** The journal's button, then Transfer in the document type dialog it opens once the stores are read. */
    private static Activity typeTransfer(StartApp host, Activity journal, View button) throws InterruptedException {
        button.performClick();
        for (int i = 0; i < 50 && StartApp.find(StartApp.root(journal), "Transfer") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return host.click(host.click(journal, "Transfer"), "OK");
    }

    /** The new transfer's destination store Shop, a line of 4 Apple juice, Save. */
    private static void transferFourToShop(StartApp host, Activity current) {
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
    }
}
