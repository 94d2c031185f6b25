package com.renvotec.app.ui.activities.editors;

import static com.renvotec.app.ui.activities.editors.ReceiptTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stocktaking sets the stock of its line to the counted quantity. */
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
        current = host.recreate(current);

        current = host.click(current, "New Stocktaking");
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
    }
}
