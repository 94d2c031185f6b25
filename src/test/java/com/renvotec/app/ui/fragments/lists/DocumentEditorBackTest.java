/*
 * Saves a receipt with one line of quantity 5, then opens it from the journal twice, once leaving
 * by the back key and once by the up arrow. Each time the editor must finish, a journal of the
 * same class must come back, and the database must still hold one line of 5. At the end the shown
 * tab still lists a single document.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudDocumentActivity;
import com.renvotec.app.ui.activities.editors.ReceiptTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A saved receipt opened from the journal is left with back and with up; it keeps its line. */
@RunWith(RobolectricTestRunner.class)
public class DocumentEditorBackTest {

    @Test
    public void backAndUpLeaveASavedReceiptUnchanged() {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        ReceiptTest.saveDocument(1, -2, -1, ReceiptTest.newProduct("Apple juice"), 5);
        Activity journal = DocumentJournalTest.openJournal(host, menu);
        // Only the class is compared, because the activity that comes back need not be the same
        // instance.
        Class<?> journalClass = journal.getClass();
        for (String leave : new String[] {"key:back", "Navigate up"}) {
            // Swiping the receipt's row shows the Edit action, which opens the editor.
            Activity editor = host.click(host.click(journal, "swipe:Receipt №000001"), "tap:Edit");
            assertTrue(editor instanceof CloudDocumentActivity);
            journal = host.click(editor, leave);
            // The way out is passed as the assertion message, so a failure names which one broke.
            assertTrue(leave, editor.isFinishing());
            assertEquals(journalClass, journal.getClass());
            // The query joins the count with the quantity. A second line or a changed quantity
            // would alter the "1|5.0" text.
            assertEquals("1|5.0", ReceiptTest.value("select count(*) || '|' || decimal_quantity from documents join doc_lines on doc_id = documents._id"));
        }
        assertEquals(1, DocumentJournalTest.shownTab(journal).documentAdapter.documents.size());
    }
}
