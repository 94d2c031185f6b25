/*
 * Saves two receipts and checks that the highest number is 000002. It then runs the reset from
 * Settings ▸ General and confirms it. A third receipt saved after that must be numbered 000001.
 * Numbers are compared as six-digit zero-padded strings read through ReceiptTest.value.
 */
package com.renvotec.app.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the numbering reset in the general settings, the next receipt is numbered from 1 again. */
@RunWith(RobolectricTestRunner.class)
public class DocumentNumberResetTest {

    @Test
    public void resetMakesTheNextDocumentNumberOne() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        int tovarId = ReceiptTest.newProduct("Apple juice");
        ReceiptTest.saveDocument(1, -2, -1, tovarId, 1);
        ReceiptTest.saveDocument(1, -2, -1, tovarId, 1);
        // max over the text column gives the numeric maximum here only because every number shares
        // the same zero-padded width.
        assertEquals("000002", ReceiptTest.value("select max(doc_num) from documents"));

        current = host.click(current, "Settings");
        current = host.click(current, "General");
        current = host.click(current, "Reset document numbers");
        assertNotNull(StartApp.find(StartApp.root(current), "Reset the document numbers? Numbering starts again from 1."));
        host.click(current, "Yes");

        ReceiptTest.saveDocument(1, -2, -1, tovarId, 1);
        // The third row is read by _id = 3, since the two earlier receipts took ids 1 and 2; its
        // number restarting at 000001 shows the reset took effect.
        assertEquals("000001", ReceiptTest.value("select doc_num from documents where _id = 3"));
    }
}
