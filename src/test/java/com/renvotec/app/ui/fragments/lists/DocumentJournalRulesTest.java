/*
 * Checks the journal's filters. A receipt dated now and a shipment dated ten days back are both
 * listed on opening, and each type tab shows only its own type. In the all-documents tab, a range
 * of today alone keeps the receipt, and a fourteen-day range brings back both. The documents are
 * saved through the models, and the date range is passed by calling the fragment's callbacks
 * directly instead of through a picker.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Rules: each type tab lists its type only; the date filter keeps the documents of its range. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJournalRulesTest {

    @Test
    public void typeTabsAndDateFilterNarrowTheList() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        int tovarId = ReceiptTest.newProduct("Apple juice");
        // Type 1 is the receipt, as the Receipts tab's getTypeCode check below confirms.
        ReceiptTest.saveDocument(1, -2, -1, tovarId, 5);
        // A shipment dated ten days ago.
        Calendar tenDaysAgo = Calendar.getInstance();
        // Ten days back lies outside a range of today alone but inside the fourteen-day range used
        // later.
        tenDaysAgo.add(Calendar.DAY_OF_MONTH, -10);
        CloudDocumentLines line = ModelProvider.createDocumentLines(new CloudTovar());
        line.tovarId = tovarId;
        line.quantity = 2;
        // The first argument, 2, is the type code the Shipments tab shows, and the date puts the
        // shipment ten days back.
        assertTrue(Document.newBuilder().build().saveWithLines(2, -2, -1, tenDaysAgo.getTime(), -1, 0, "", line));

        current = DocumentJournalTest.openJournal(host, current);
        // On opening, the shown tab is unfiltered and lists both documents.
        assertEquals(2, DocumentJournalTest.shownTab(current).documentAdapter.documents.size());
        current = host.click(current, "Receipts");
        assertEquals(1, DocumentJournalTest.shownTab(current).documentAdapter.documents.size());
        assertEquals(1, ((Document) DocumentJournalTest.shownTab(current).documentAdapter.documents.get(0)).getTypeCode());
        current = host.click(current, "Shipments");
        assertEquals(1, DocumentJournalTest.shownTab(current).documentAdapter.documents.size());
        assertEquals(2, ((Document) DocumentJournalTest.shownTab(current).documentAdapter.documents.get(0)).getTypeCode());

        // The date range picked in the all-documents tab: today only, then the last two weeks.
        current = host.click(current, "All documents");
        DocumentFragment all = DocumentJournalTest.shownTab(current);
        Calendar today = Calendar.getInstance();
        Calendar twoWeeksAgo = Calendar.getInstance();
        twoWeeksAgo.add(Calendar.DAY_OF_MONTH, -14);
        // The callback gets today as both ends of the range.
        new DocumentFragmentCallbacks(all, 10).onDateRangeSelected(today, today);
        // The list is read only after host.returnTo.
        current = host.returnTo(current);
        // Only the receipt, dated today, falls in today's range.
        assertEquals(1, all.documentAdapter.documents.size());
        assertEquals(1, ((Document) all.documentAdapter.documents.get(0)).getTypeCode());
        new DocumentFragmentCallbacks(all, 10).onDateRangeSelected(twoWeeksAgo, today);
        host.returnTo(current);
        // From fourteen days back to today covers the shipment at minus ten, so both documents
        // show again.
        assertEquals(2, all.documentAdapter.documents.size());
    }
}
