/*
 * Creates a second store and an expense, then picks stores through the drawer. It checks the
 * stored choice, what New Receipt opens under each choice, and which expenses the list shows.
 */
package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudDocumentActivity;
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store picked in the drawer is the current one that new documents and the lists use; "All stores" asks each time. */
@RunWith(RobolectricTestRunner.class)
public class StoreChoiceTest {

    @Test
    public void pickedStoreIsUsedByNewDocumentsAndListsAndAllStoresAsks() {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        CloudStore store = new CloudStore();
        store.initInsert(-1);
        store.name = "Back store";
        // Blocking on the save makes the store exist, with its id set, before the picker and the
        // later id comparisons.
        store.saveAsync().blockingGet();
        CloudExpense expense = new CloudExpense();
        expense.initDefault();
        expense.name = "Main store rent";
        expense.save();

        // "All stores": each new document asks for its store.
        Activity current = host.click(menu, "Main store");
        assertTrue(current instanceof CloudSelectStoreActivity);
        current = host.click(current, "All stores");
        assertEquals(-3, (int) AppPrefs.getSelectedStore().getValue());
        current = host.click(current, "New Receipt");
        // With All stores chosen, New Receipt opens the store picker instead of the editor, and
        // the picker lists the new store.
        assertTrue(current instanceof CloudSelectStoreActivity);
        assertNotNull(StartApp.find(StartApp.root(current), "Back store"));

        current = host.click(host.returnTo(menu), "All stores");
        current = host.click(current, "Back store");
        // Picking in the drawer's picker returns to the same menu instance, not a new one.
        assertTrue(current == menu);
        assertEquals(store.id, (int) AppPrefs.getSelectedStore().getValue());
        // The first closed drawer now carries the picked store's name.
        assertNotNull(StartApp.find(StartApp.closedDrawers(StartApp.root(menu)).get(0), "Back store"));
        current = host.click(menu, "New Receipt");
        assertTrue(current instanceof CloudDocumentActivity);
        // The default -9 makes a missing STORE_ID extra fail the comparison.
        assertEquals(store.id, current.getIntent().getIntExtra("STORE_ID", -9));

        // The expenses list shows the current store's expenses only.
        current = host.click(host.returnTo(menu), "Expenses");
        // The expense was saved before Back store was picked, so with Back store current the list
        // shows none and a zero total.
        assertNotNull(StartApp.find(StartApp.root(current), "Total: 0.00"));
        assertNull(StartApp.find(StartApp.root(current), "Main store rent"));
    }
}
