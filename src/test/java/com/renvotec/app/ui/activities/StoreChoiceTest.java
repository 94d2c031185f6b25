package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudDocumentActivity;
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 39: the store picked in the drawer is the current one that new documents use; "All stores" asks each time. */
@RunWith(RobolectricTestRunner.class)
public class StoreChoiceTest {

    @Test
    public void pickedStoreIsUsedByNewDocumentsAndAllStoresAsks() {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        CloudStore store = new CloudStore();
        store.initInsert(-1);
        store.name = "Back store";
        store.saveAsync().blockingGet();

        Activity current = host.click(menu, "Main store");
        assertTrue(current instanceof CloudSelectStoreActivity);
        current = host.click(current, "Back store");
        assertTrue(current == menu);
        assertEquals(store.id, (int) AppPrefs.getSelectedStore().getValue());
        assertNotNull(StartApp.find(StartApp.closedDrawers(StartApp.root(menu)).get(0), "Back store"));
        current = host.click(menu, "New Receipt");
        assertTrue(current instanceof CloudDocumentActivity);
        assertEquals(store.id, current.getIntent().getIntExtra("STORE_ID", -9));

        current = host.click(host.returnTo(menu), "Back store");
        current = host.click(current, "All stores");
        assertEquals(-3, (int) AppPrefs.getSelectedStore().getValue());
        current = host.click(current, "New Receipt");
        assertTrue(current instanceof CloudSelectStoreActivity);
        assertNotNull(StartApp.find(StartApp.root(current), "Back store"));
    }
}
