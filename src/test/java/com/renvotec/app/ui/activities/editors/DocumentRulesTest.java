/*
 * Exercises the document model directly, counting stock in store -2 for one product after each
 * step. It covers per-type numbering, reversal of stock on delete, the fact that a draft leaves
 * stock alone until it is executed, and refusals of New Receipt by the closing date and by the
 * user's plan. The stock counts carry over from step to step (5, 3, 5, 6, 9), so the steps must
 * run in this order.
 */
package com.renvotec.app.ui.activities.editors;

import static com.renvotec.app.ui.activities.editors.ReceiptTest.saveDocument;
import static com.renvotec.app.ui.activities.editors.ReceiptTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.providers.ModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** The document rules and their stock rules, through the app's document model. */
@RunWith(RobolectricTestRunner.class)
public class DocumentRulesTest {

    private static String stock(int tovarId) {
        return value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId);
    }

    @Test
    public void documentRulesHold() throws Exception {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        int tovarId = ReceiptTest.newProduct("Tea");

        // Numbers follow the counter of their own type.
        assertEquals("000001", saveDocument(1, -2, -1, tovarId, 5).number);
        // A receipt of 5 followed by a shipment of 2 leaves 3 in stock. Each type keeps its own
        // counter, so both documents are numbered 000001.
        Document shipment = saveDocument(2, -2, -1, tovarId, 2);
        assertEquals("000001", shipment.number);
        assertEquals("3", stock(tovarId));

        // Deleting a posted document reverses its stock.
        assertTrue(shipment.delete());
        // Deleting the shipment puts its 2 back, giving 5. The next receipt still gets 000002 and
        // raises stock to 6.
        assertEquals("5", stock(tovarId));
        assertEquals("000002", saveDocument(1, -2, -1, tovarId, 1).number);
        assertEquals("6", stock(tovarId));

        // A draft changes no stock until it is posted.
        CloudDocumentLines line = ModelProvider.createDocumentLines(new CloudTovar());
        line.tovarId = tovarId;
        line.quantity = 3;
        Document draft = Document.newBuilder().build();
        draft.stockState = DocumentStockState.CREATED;
        // Saved with the CREATED state, a line of 3 leaves stock at 6.
        assertTrue(draft.saveWithLines(1, -2, -1, null, -1, 0, "", line));
        assertEquals("6", stock(tovarId));
        draft.stockState = DocumentStockState.EXECUTED;
        draft.setDbState(DbState.dsEdit);
        // The draft is switched to EXECUTED and marked as edited before the save. The save then
        // posts its line: 6 + 3 = 9.
        assertTrue(draft.save());
        assertEquals("9", stock(tovarId));

        // Dates on or before the closing date are refused; with the closing date today no new document opens.
        long day = 24L * 60 * 60 * 1000;
        StockApp.getPrefsManager().useCloseDocumentDate.setValue(true);
        // With the closing date 10 days back, a date 20 days back is refused and today is
        // accepted.
        StockApp.getPrefsManager().setCloseDate(new Date(System.currentTimeMillis() - 10 * day));
        assertFalse(Document.isDateEditable(new Date(System.currentTimeMillis() - 20 * day)));
        assertTrue(Document.isDateEditable(new Date()));
        StockApp.getPrefsManager().setCloseDate(new Date());
        // With the closing date set to today, New Receipt leaves the menu in place (the same
        // activity is returned) and shows the toast.
        assertSame(menu, host.click(menu, "New Receipt"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("The date of this document cannot be changed", toast.getText().toString());

        // An employee in a database shared by another owner, whose profile grants no receipts, is refused them.
        StockApp.getPrefsManager().useCloseDocumentDate.setValue(false);
        ConnectionManager.openStoreConnection("other-owner", "store_1");
        CloudStockApp.getPermissionManager().profile = new Profile();
        assertSame(menu, host.click(menu, "New Receipt"));
        toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Not available in your plan - Incoming", toast.getText().toString());
    }
}
