package com.renvotec.app.ui.activities.capture;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudTovarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A barcode scanned with the camera from the main menu's scanner card (put there in the main menu
 * set-up) opens the goods list searched by it, showing the item that has it, which opens on a click; an unknown code
 * finds nothing; the goods list's search bar scans into its search the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanToFindGoodsTest {

    /** What the camera sees: the code drawn as a greyscale PGM frame, named by -Dcamera.frame. */
    public static void pointCameraAt(String code, BarcodeFormat format) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(code, format, 400, format == BarcodeFormat.EAN_13 ? 160 : 400);
        File frame = File.createTempFile("frame", ".pgm");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            out.write(("P5 " + matrix.getWidth() + " " + matrix.getHeight() + " 255\n").getBytes());
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    out.write(matrix.get(x, y) ? 0 : 255);
                }
            }
        }
        System.setProperty("camera.frame", frame.getPath());
    }

    @Test
    public void scannedBarcodeFindsTheItemAndAnUnknownOneNothing() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        // The camera permission was granted when the system asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try {
            current = host.click(current, "Products");
            current = host.click(current, "New product");
            host.click(current, "Name=Apple juice");
            host.click(current, "Barcode=4006381333931");
            current = host.click(current, "Navigate up");
            pointCameraAt("4006381333931", BarcodeFormat.EAN_13);
            // The main menu set-up (the main menu's overflow) puts the scanner card in the eighth place, the contact
            // card's; the main menu is opened again.
            Activity layout = host.click(host.click(current, "Home"), "Main menu buttons");
            host.click(host.click(layout, "Contact us"), "Barcode scanner");
            current = host.click(host.click(host.click(layout, "Navigate up"), "Products"), "Home");
            current = host.click(current, "Barcode scanner");
            assertNotNull(StartApp.find(StartApp.root(current), "Apple juice"));
            assertTrue(host.click(current, "Apple juice") instanceof CloudTovarActivity);

            current = host.click(host.click(host.returnTo(current), "Products"), "Home");
            pointCameraAt("5901234123457", BarcodeFormat.EAN_13);
            current = host.click(current, "Barcode scanner");
            assertNotNull(StartApp.find(StartApp.root(current), "5901234123457"));
            assertNull(StartApp.find(StartApp.root(current), "Apple juice"));

            // The goods list's search bar scans too: the list is searched by the code read.
            pointCameraAt("4006381333931", BarcodeFormat.EAN_13);
            current = host.click(current, "Barcode scanner");
            assertNotNull(StartApp.find(StartApp.root(current), "4006381333931"));
            assertNotNull(StartApp.find(StartApp.root(current), "Apple juice"));
        } finally {
            System.clearProperty("camera.frame");
        }
    }
}
