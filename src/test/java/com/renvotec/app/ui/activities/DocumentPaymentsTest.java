package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;
import com.renvotec.app.ui.fragments.lists.DocumentJournalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A payment entered for a document opened from the journal is kept and lowers what is owed. */
@RunWith(RobolectricTestRunner.class)
public class DocumentPaymentsTest {

    @Test
    public void paymentLowersTheDocumentsDebt() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        CloudDocumentLines line = ModelProvider.createDocumentLines(new CloudTovar());
        line.tovarId = ReceiptTest.newProduct("Apple juice");
        line.quantity = 3;
        line.price = 10;
        assertTrue(Document.newBuilder().build().saveWithLines(1, -2, -1, null, -1, 0, "", line));

        // Document prices shown (a setting): a document's row offers its payments on a long press.
        AppPrefs.getShowDocumentPrices().setValue(true);
        current = DocumentJournalTest.openJournal(host, current);
        current = host.click(current, "long:Receipt №000001");
        current = host.click(current, "Payments");
        assertTrue(current instanceof CloudDocPaymentsListActivity);
        DocPaymentsListActivity payments = (DocPaymentsListActivity) current;
        // A paid document without payments counts as paid in full: nothing is owed.
        assertEquals("30.00|30.00|0.00", payments.sumText.getText() + "|" + payments.totalText.getText() + "|" + payments.countText.getText());

        current = host.click(current, "New payment");
        current = host.click(current, "Price=12");
        current = host.click(current, "OK");
        // Once it has payments, they are what is paid: 18 of the 30 is still owed.
        assertEquals("30.00|12.00|18.00", payments.sumText.getText() + "|" + payments.totalText.getText() + "|" + payments.countText.getText());
        assertEquals("12", ReceiptTest.value("select sum from document_payments where doc_pay_id = 1"));
    }
}
