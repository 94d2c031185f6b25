package com.renvotec.app.ui.activities.editors;

import static com.renvotec.app.ui.activities.editors.ReceiptTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.fragments.lists.DocumentJournalTest;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stocktaking sets the stock of its line to the counted quantity; with prices used, its Copy keeps its line's price. */
@RunWith(RobolectricTestRunner.class)
public class StocktakingTest {

    @Test
    public void postedStocktakingSetsCountedStock() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        int tovarId = ReceiptTest.newProduct("Apple juice");
        ReceiptTest.saveDocument(1, -2, -1, tovarId, 10);
        // The user has put the stocktaking card on the main menu in place of the last one.
        AppPrefs.getMainMenuButton(7).setValue(17);
        Activity menu = host.recreate(current);

        current = host.click(menu, "New Stocktaking");
        assertTrue(current instanceof CloudDocumentActivity);
        current = host.click(current, "Add line");
        current = host.click(current, "Apple juice");
        host.click(current, "Quantity=7");
        current = host.click(current, "OK");
        current = host.click(current, "Navigate up");
        host.click(current, "Save");
        assertTrue(current.isFinishing());

        // The counted 7 replaces the 10 in stock; the line keeps the difference, the backup the quantity before.
        assertEquals("7.0|-3.0", value("select decimal_quantity || '|' || stock_diff from doc_lines join documents on doc_id = documents._id where doc_type = 0"));
        assertEquals("7", value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId));
        assertEquals("10", value("select decimal_quantity from backup_tovars where tovar_id = " + tovarId));

        // Prices are paid: the vendor marks the user a beta tester, and the user turns prices on in Settings > Prices.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.batch().update(firestore.collection("users").document(CloudAuthManager.getUserId()), "betaUser", true).commit();
        new UsersRepository(firestore).hasAccess(CloudAuthManager.getUserEmail()).subscribeOn(Schedulers.io()).blockingGet();
        host.click(host.click(host.click(host.returnTo(menu), "Settings"), "Prices"), "Use prices");
        // A stocktaking whose line costs 50 (the product has no sale price): its Copy keeps the 50.
        current = host.click(host.click(host.click(host.returnTo(menu), "Home"), "New Stocktaking"), "Add line");
        current = host.click(current, "Apple juice");
        host.click(current, "Quantity=7");
        host.click(current, "Price=50");
        host.click(host.click(host.click(current, "OK"), "Navigate up"), "Save");
        current = host.click(DocumentJournalTest.openJournal(host, host.returnTo(menu)), "tap:Stocktaking №000002");
        current = host.click(current, "menu:Copy");
        assertNotNull(StartApp.find(StartApp.root(current), "Stocktaking №000003"));
        host.click(current, "Save");
        assertEquals("000002:50.0,000003:50.0", value("select group_concat(doc_num || ':' || price) from documents"
                + " join doc_lines on doc_id = documents._id where doc_type = 0 and doc_num > '000001'"));
    }
}
