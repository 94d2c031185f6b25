package com.renvotec.app.ui.activities.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The scanner type and the barcode types chosen in Settings ▸ Scanning are the scanner opened and the codes it reads. */
@RunWith(RobolectricTestRunner.class)
public class ScannerSettingsTest {

    @Test
    public void chosenScannerOpensAndReadsOnlyTheChosenCodeTypes() throws Exception {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity current = host.click(host.click(menu, "Settings"), "Scanning");
        current = host.click(current, "Scanner type");
        current = host.click(current, "Camera");
        current = host.click(current, "1D product codes (EAN, UPC)");
        assertEquals("0", AppPrefs.getScanType().d());
        host.click(current, "Navigate up");

        // The scanner card in the eighth place, as chosen in the menu layout settings.
        AppPrefs.getMainMenuButton(7).e(10);
        current = host.click(host.returnTo(menu), "Home");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try {
            ScanToFindGoodsTest.pointCameraAt("4006381333931", BarcodeFormat.EAN_13);
            current = host.click(current, "Barcode scanner");
            // The product code is not read: the camera scanner stays open.
            assertTrue(current instanceof CloudZxingCaptureActivity);
            assertFalse(current.isFinishing());
            ScanToFindGoodsTest.pointCameraAt("4006381333931", BarcodeFormat.QR_CODE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(current.isFinishing());
        } finally {
            System.clearProperty("camera.frame");
        }
    }
}
