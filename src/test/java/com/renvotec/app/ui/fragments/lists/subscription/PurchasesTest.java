/*
 * Walks Settings ▸ Prices to the help screen and opens Premium, where the Subscriptions heading
 * and both plan rows must show. It then taps a plan and Restore purchases, and checks after each
 * that the usePrices setting stays false. GoodsImagesTest.online() runs before the host is built,
 * as in the other online tests here.
 */
package com.renvotec.app.ui.fragments.lists.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.activities.editors.GoodsImagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paywall's Premium lists the plans; buying one through the billing stand-in leaves the app unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    @Test
    public void plansAreListedAndBuyingThroughTheStandInLeavesPricesLocked() {
        GoodsImagesTest.online();
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity current = host.click(host.click(menu, "Settings"), "Prices");
        assertTrue(current instanceof HelpContentActivity);
        current = host.click(current, "Premium");
        assertNotNull(StartApp.find(StartApp.root(current), "Subscriptions"));
        // Both rows are matched by their whole text, dash included, so any change in how a plan's
        // price is written makes these finds fail.
        assertNotNull(StartApp.find(StartApp.root(current), "Standard - / month"));
        assertNotNull(StartApp.find(StartApp.root(current), "Premium - / month"));

        current = host.click(current, "Standard - / month");
        // usePrices is read straight from SettingProvider right after the plan tap, so choosing a
        // plan must leave it false.
        assertFalse(SettingProvider.usePrices.getBool());
        // Restoring finds no purchase at the stand-in.
        current = host.click(current, "Restore purchases");
        // (The row is found by scrolling the list to it.)
        assertNotNull(host.click(current, "No purchases to restore"));
        // Checked a second time after the restore, so neither the purchase nor the restore path
        // turns prices on.
        assertFalse(SettingProvider.usePrices.getBool());
    }
}
