package com.renvotec.app.ui.activities.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Goods scanned with the camera from a receipt's menu become its lines. */
@RunWith(RobolectricTestRunner.class)
public class ScanIntoDocumentTest {

    private static String lines() {
        return ReceiptTest.value("select group_concat(tovar_id || ':' || decimal_quantity) from doc_lines");
    }

    /** The camera sees the code until the document's lines change (up to 5 s), then nothing. */
    private static void scan(String code) throws Exception {
        String before = lines();
        ScanToFindGoodsTest.pointCameraAt(code, BarcodeFormat.EAN_13);
        for (int i = 0; i < 50 && java.util.Objects.equals(before, lines()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.setProperty("camera.frame", "none");
    }

    private static Activity scan(StartApp host, Activity capture, String code) throws Exception {
        ScanToFindGoodsTest.pointCameraAt(code, BarcodeFormat.EAN_13);
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.setProperty("camera.frame", "none");
        return host.returnTo(capture);
    }

    @Test
    public void scannedGoodsBecomeTheReceiptsLines() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CloudTovar tovar = new CloudTovar();
        tovar.prepareNew(-1);
        tovar.name = "Apple juice";
        tovar.barcode = "4006381333931";
        assertTrue(tovar.save());
        tovar.prepareNew(-1);
        tovar.name = "Cheese";
        tovar.barcode = "2123456";
        assertTrue(tovar.save());
        try {
            current = host.click(current, "New Receipt");
            current = host.click(current, "menu:Barcode scanner");
            // The first scan of an item adds its line, the next adds one to its quantity.
            scan("4006381333931");
            assertEquals("1:1.0", lines());
            scan("4006381333931");
            assertEquals("1:2.0", lines());
            // A weight barcode (item code 2123456, 1250 g), quantities kept to three decimals as set.
            com.renvotec.app.data.prefs.AppPrefs.getDecimalQuantity().setValue("3");
            scan("2123456012507");
            assertEquals("1:2.0,2:1.25", lines());
            // An unknown barcode opens a new item with it for the line.
            current = scan(host, current, "5901234123457");
            host.click(current, "Name=Pear juice");
            current = host.click(current, "Navigate up");
            assertEquals("Pear juice", ReceiptTest.value("select name from tovars where barcode = '5901234123457'"));
            assertEquals("1:2.0,2:1.25,3:0.0", lines());
        } finally {
            System.clearProperty("camera.frame");
        }
    }
}
