package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;
import com.renvotec.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The document journal lists a posted receipt; a tap opens it, whose Copy makes a new receipt with its line;
 *  deleting the copy (the top row) from its row removes it and its stock; a selected document's export sheet shares
 *  it from Share, not from Close. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJournalTest {

    /** Opens the journal from the main menu card and closes its three first-run tips. */
    public static Activity openJournal(StartApp host, Activity menu) {
        Activity current = host.click(menu, "Documents");
        for (int tip = 0; tip < 3; tip++) {
            current = host.click(current, "OK");
        }
        return current;
    }

    /** The list of the tab the journal shows. */
    public static DocumentFragment shownTab(Activity journal) {
        for (androidx.fragment.app.Fragment fragment : ((FragmentActivity) journal).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DocumentTabFragment) {
                return ((DocumentTabFragment) fragment).getCurrentFragment();
            }
        }
        return null;
    }

    @Test
    public void journalListsTheReceiptAndItsRowDeletesItWithItsStock() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        ReceiptTest.saveDocument(1, -2, -1, ReceiptTest.newProduct("Apple juice"), 5);
        assertEquals("5", ReceiptTest.value("select decimal_quantity from stock where tovar_id = 1"));

        current = openJournal(host, current);
        // Opening the journal asks nothing: the sort dialog belongs to its menu item.
        assertNull(StartApp.find(StartApp.root(current), "Ascending"));
        assertNotNull(StartApp.find(StartApp.root(current), "Receipt №000001"));
        assertEquals(1, shownTab(current).documentAdapter.documents.size());

        // A tap on the row opens the document; its Copy opens a new receipt with the next number and its line.
        Activity editor = host.click(current, "tap:Receipt №000001");
        assertTrue(editor instanceof com.renvotec.app.ui.activities.editors.CloudDocumentActivity);
        Activity copy = host.click(editor, "menu:Copy");
        assertNotNull(StartApp.find(StartApp.root(copy), "Receipt №000002"));
        editor = host.click(copy, "Save");
        assertEquals("000001:5.0,000002:5.0", ReceiptTest.value("select group_concat(doc_num || ':' || decimal_quantity)"
                + " from documents join doc_lines on doc_id = documents._id"));
        // The journal, covered by the editor, starts again and reloads the list that the copy changed.
        current = host.returnTo(host.click(editor, "key:back"));

        current = host.click(current, "swipe:Receipt №000002");
        current = host.click(current, "tap:Delete");
        assertNotNull(StartApp.find(StartApp.root(current), "Delete the selected documents?"));
        current = host.click(current, "OK");

        assertEquals("000001", ReceiptTest.value("select doc_num from documents"));
        assertEquals("1", ReceiptTest.value("select count(*) from doc_lines"));
        assertEquals("5", ReceiptTest.value("select decimal_quantity from stock where tovar_id = 1"));
        assertEquals(1, shownTab(current).documentAdapter.documents.size());

        // The selected receipt's export sheet (the search bar's export button): Close exports nothing, Share shares
        // the exported file. Nothing in the app offers the selection mode, so it is switched on here.
        shownTab(current).toggleSelectionMode(true);
        current = host.click(host.follow(current), "Receipt №000001");
        shownTab(current).addButton.performClick();
        current = host.click(host.follow(current), "Close");
        assertNull(host.asked);
        shownTab(current).addButton.performClick();
        current = host.click(host.follow(current), "Share");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, host.asked.intent.getAction());
        Uri shared = host.asked.intent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertTrue(shared.toString(), new File(FileUtils.getStorageDir(), shared.getLastPathSegment()).length() > 0);
    }
}
