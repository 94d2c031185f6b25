package com.renvotec.app.ui.activities.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** With the hardware scanner chosen, a code it types (keys, then Enter) finds the goods item that has it;
 *  without a hardware keyboard each scan into a receipt counts once. */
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

        // No hardware keyboard (the code goes through the screen's field): two scans, quantity 2.
        RuntimeEnvironment.setQualifiers("+nokeys");
        current = host.click(host.click(host.returnTo(menu), "Products"), "Home");
        current = host.click(host.click(current, "New Receipt"), "menu:Barcode scanner");
        current = host.click(host.click(current, "keys:4006381333931"), "keys:4006381333931");
        host.click(current, "key:back");
        assertEquals("1:2.0", ReceiptTest.value("select group_concat(tovar_id || ':' || decimal_quantity) from doc_lines"));
    }
}
