package com.renvotec.app.ui.activities.capture;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 33: with the hardware scanner chosen, a code it types (keys, then Enter) finds the goods item that has it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "qwerty")
public class ExternalScannerTest {

    @Test
    public void typedScanFindsTheItem() {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity current = host.click(menu, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        host.click(current, "Barcode=4006381333931");
        host.click(current, "Navigate up");

        current = host.click(host.click(host.returnTo(menu), "Settings"), "Scanning");
        host.click(host.click(current, "Scanner type"), "Barcode scanner");
        host.click(current, "Navigate up");
        // The scanner card in the eighth place, as chosen in the menu layout settings.
        AppPrefs.getMainMenuButton(7).e(10);
        current = host.click(host.click(host.returnTo(menu), "Products"), "Home");
        current = host.click(current, "Barcode scanner");
        assertTrue(current instanceof CloudExternalCaptureActivity);

        current = host.click(current, "keys:4006381333931");
        assertNotNull(StartApp.find(StartApp.root(current), "Apple juice"));
        assertNotNull(StartApp.find(StartApp.root(current), "4006381333931"));
    }
}
