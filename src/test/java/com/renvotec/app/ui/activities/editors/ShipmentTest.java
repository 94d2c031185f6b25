package com.renvotec.app.ui.activities.editors;

import static com.renvotec.app.ui.activities.editors.ReceiptTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 22: a shipment with a discount lowers the stock of the product it ships. */
@RunWith(RobolectricTestRunner.class)
public class ShipmentTest {

    @Test
    public void postedShipmentLowersStock() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        int tovarId = ReceiptTest.newProduct("Apple juice");
        ReceiptTest.saveDocument(1, -2, -1, tovarId, 10);
        assertEquals("10", value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId));
        current = host.click(current, "New Shipment");
        assertTrue(current instanceof CloudDocumentActivity);
        host.click(current, "Discount, %=10");
        current = host.click(current, "Add line");
        current = host.click(current, "Apple juice");
        host.click(current, "Quantity=4");
        current = host.click(current, "OK");
        current = host.click(current, "Navigate up");
        assertEquals("Quantity: 4 Sum: 0.00", ((CloudDocumentActivity) current).summaryView.getText().toString());
        host.click(current, "Save");
        assertTrue(current.isFinishing());

        assertEquals("000001|10.0", value("select doc_num || '|' || doc_discount from documents where doc_type = 2"));
        assertEquals("4", value("select decimal_quantity from doc_lines join documents on doc_id = documents._id where doc_type = 2"));
        assertEquals("6", value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId));
        assertEquals("6", value("select decimal_quantity from tovars where _id = " + tovarId));
    }
}
