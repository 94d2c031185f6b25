/*
 * Drives a shipment through the app's screens in a Robolectric run and checks what it does to the
 * database and to a report. Stock of 10 is first set up through the model with a saved receipt,
 * and a customer is saved. The shipment is then made from the main menu with that customer, a 10%
 * discount and a line of 4. After Save, SQL reads through ReceiptTest.value check the document,
 * its line and the stock, now 6. Finally, the customers report is opened from the kept menu
 * activity.
 */
package com.renvotec.app.ui.activities.editors;

import static com.renvotec.app.ui.activities.editors.ReceiptTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.fragments.lists.ReportTableTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A shipment with a discount lowers the stock of the product it ships; its customer is picked from the
 * customers and the customers report lists the customer's goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipmentTest {

    @Test
    public void postedShipmentLowersStock() throws Exception {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity current = menu;
        int tovarId = ReceiptTest.newProduct("Apple juice");
        // A receipt (type 1) into store -2 gives the product 10 in stock, so the shipment's drop
        // to 6 can be checked.
        ReceiptTest.saveDocument(1, -2, -1, tovarId, 10);
        assertEquals("10", value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId));
        CloudContragent customer = new CloudContragent();
        customer.initNew();
        customer.type = 1;
        customer.name = "Bob";
        // Saved with a blocking wait so that the picker opened below already lists Bob.
        customer.saveAsync().blockingGet();
        current = host.click(current, "New Shipment");
        assertTrue(current instanceof CloudDocumentActivity);
        current = host.click(current, "Supplier or customer not chosen");
        current = host.click(current, "Bob");
        assertEquals("Bob", ((CloudDocumentActivity) current).contrasView.getText().toString());
        host.click(current, "Discount, %=10");
        current = host.click(current, "Add line");
        current = host.click(current, "Apple juice");
        host.click(current, "Quantity=4");
        current = host.click(current, "OK");
        current = host.click(current, "Navigate up");
        // The product was saved with no price, so the sum stays 0.00 and the 10% discount shows
        // only in doc_discount.
        assertEquals("Quantity: 4 Sum: 0.00", ((CloudDocumentActivity) current).summaryView.getText().toString());
        assertEquals("Bob", ((CloudDocumentActivity) current).contrasView.getText().toString());
        host.click(current, "Save");
        assertTrue(current.isFinishing());

        // The filter doc_type = 2 leaves out the receipt saved earlier as type 1.
        assertEquals("000001|10.0|Bob", value("select doc_num || '|' || doc_discount || '|' || cont_name from documents"
                + " join contragents on doc_contras_id = contragents._id where doc_type = 2"));
        assertEquals("4", value("select decimal_quantity from doc_lines join documents on doc_id = documents._id where doc_type = 2"));
        // 10 received minus 4 shipped gives 6, both in the store's row and in the product's total.
        assertEquals("6", value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId));
        assertEquals("6", value("select decimal_quantity from tovars where _id = " + tovarId));

        // The menu activity kept from the start is clicked directly to open Reports.
        current = host.click(menu, "Reports");
        current = host.click(current, "Customers");
        current = host.click(current, "OK");
        assertTrue(ReportTableTest.table(current).contains(">Bob<"));
    }
}
