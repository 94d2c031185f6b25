package com.renvotec.app.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.CloudMenuActivity;
import com.renvotec.app.ui.activities.HelpContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The barcode column switched off in Settings ▸ Columns is kept in the database's shared settings and the
 * goods list no longer shows barcodes; unpaid, Settings ▸ Prices opens the paywall instead of its screen; a theme
 * chosen in Settings ▸ Appearance brings the cloud main menu back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void columnSwitchIsWhatTheGoodsListShowsAndPricesStayGated() {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity current = host.click(host.click(menu, "Products"), "New product");
        host.click(current, "Name=Apple juice");
        host.click(current, "Barcode=4006381333931");
        current = host.click(current, "Navigate up");
        assertNotNull(StartApp.find(StartApp.root(current), "4006381333931"));

        current = host.click(host.click(current, "Settings"), "Prices");
        assertTrue(current instanceof HelpContentActivity);
        assertNotNull(StartApp.find(StartApp.root(current), "This feature needs a subscription"));

        Activity columns = host.click(host.click(current, "key:back"), "Columns");
        host.click(columns, "Barcode column");
        assertEquals(false, CloudBaseFirestoreRepository.getStoreDocument(FirebaseFirestore.getInstance())
                .collection("settings").document("preferences_use_barcode_column").get().getResult().get("value"));
        current = host.click(host.click(columns, "Navigate up"), "Products");
        assertNotNull(StartApp.find(StartApp.root(current), "Apple juice"));
        assertNull(StartApp.find(StartApp.root(current), "4006381333931"));

        // A theme chosen in Settings > Appearance brings the cloud main menu back.
        current = host.click(host.click(host.click(host.click(current, "Home"), "Settings"), "Appearance"), "Theme");
        assertTrue(host.click(current, "Dark") instanceof CloudMenuActivity);
    }
}
