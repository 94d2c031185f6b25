package com.renvotec.app.ui.activities.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.fragments.lists.DocumentJournalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A receipt made from the main menu card, with a supplier picked from the suppliers and a line of a new
 * product, raises the product's stock; opened again from the journal, it shows its supplier.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

    /** The first column of the first row of the query. */
    public static String value(String sql) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** A new product saved through the app's model; returns its id. */
    public static int newProduct(String name) {
        CloudTovar tovar = new CloudTovar();
        tovar.prepareNew(-1);
        tovar.name = name;
        assertTrue(tovar.save());
        return tovar.tovarId;
    }

    /** A document of the type with one line, saved through the app's model as a menu-less import would. */
    public static Document saveDocument(int type, int storeId, int destStoreId, int tovarId, double quantity) {
        CloudDocumentLines line = ModelProvider.createDocumentLines(new CloudTovar());
        line.tovarId = tovarId;
        line.quantity = quantity;
        Document document = Document.newBuilder().build();
        assertTrue(document.saveWithLines(type, storeId, destStoreId, null, -1, 0, "", line));
        return document;
    }

    @Test
    public void postedReceiptRaisesStock() {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity current = host.click(menu, "New Receipt");
        assertTrue(current instanceof CloudDocumentActivity);
        assertEquals("Receipt №000001", current.getTitle().toString());
        CloudContragent supplier = new CloudContragent();
        supplier.initNew();
        supplier.type = 0;
        supplier.name = "Acme";
        supplier.saveAsync().blockingGet();
        current = host.click(current, "Supplier or customer not chosen");
        current = host.click(current, "Acme");
        assertEquals("Acme", ((CloudDocumentActivity) current).contrasView.getText().toString());
        // The line's product is made from the goods picker and counted in its quantity dialog.
        current = host.click(current, "Add line");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Navigate up");
        host.click(current, "Quantity=5");
        current = host.click(current, "OK");
        current = host.click(current, "Navigate up");
        assertTrue(current instanceof CloudDocumentActivity);
        host.click(current, "Save");
        assertTrue(current.isFinishing());

        assertEquals("1|000001|0|Acme", value("select doc_type || '|' || doc_num || '|' || doc_stock_state || '|' || cont_name"
                + " from documents join contragents on doc_contras_id = contragents._id"));
        assertEquals("5", value("select decimal_quantity from doc_lines where doc_id = 1"));
        assertEquals("5", value("select decimal_quantity from stock where store_id = -2 and tovar_id = 1"));
        assertEquals("5", value("select decimal_quantity from tovars where name = 'Apple juice'"));

        // Opened again from the journal, it shows its supplier.
        current = host.click(DocumentJournalTest.openJournal(host, host.returnTo(menu)), "tap:Receipt №000001");
        assertEquals("Acme", ((CloudDocumentActivity) current).contrasView.getText().toString());
    }
}
