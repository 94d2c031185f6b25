package com.renvotec.app.ui.activities.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

import com.renvotec.app.StockApp;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

/**
 * On a goods item, the first picture (from the gallery) becomes its main image and the next (from the camera)
 * a further image; each is kept as a file and uploaded to storage, its link in the item's row or a tovar_images row.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsImagesTest {

    @Test
    public void picturesFromGalleryAndCameraAreKeptAndUploaded() throws Exception {
        online();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Navigate up");
        current = host.click(current, "Apple juice");

        current = host.click(current, "Image");
        assertEquals(Intent.ACTION_GET_CONTENT, host.asked.intent.getAction());
        current = pick(host, current);
        String main = awaitValue("select image_file from tovars where name = 'Apple juice'");
        current = host.click(current, "Photo");
        assertEquals("android.media.action.IMAGE_CAPTURE", host.asked.intent.getAction());
        current = host.answer(current, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888)));
        current = host.click(current, "Crop");
        String extra = awaitValue("select file_path from tovar_images where tovar_id = (select _id from tovars where name = 'Apple juice')");
        assertEquals(main, value("select image_file from tovars where name = 'Apple juice'"));

        // Both links name the uploaded objects; the pictures' local copies are in the images folder.
        assertStored(main, extra);
        assertEquals(2, Objects.requireNonNull(new File(FileUtils.getImagesDir()).list((dir, name) -> name.endsWith("samp.png"))).length);
        current = host.click(current, "Navigate up");
        assertEquals(main, value("select image_file from tovars where name = 'Apple juice'"));
    }

    /** The device is on a working network, so the upload work may run. */
    public static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The gallery asked hands back a picture file, which is cropped as it is. */
    static Activity pick(StartApp host, Activity current) throws Exception {
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        return host.click(current, "Crop");
    }

    /** Each link names an object kept in the Storage stand-in. */
    static void assertStored(String... links) {
        File storage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-storage");
        for (String link : links) {
            String object = Uri.decode(Uri.parse(link).getLastPathSegment());
            assertTrue(object, new File(storage, Uri.parse(link).getPathSegments().get(2) + "/" + object).isFile());
        }
    }

    /** Waits (up to 20 s) for the upload to write a non-empty value. */
    static String awaitValue(String sql) throws InterruptedException {
        for (int i = 0; i < 200 && value(sql).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return value(sql);
    }

    static String value(String sql) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, null)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        }
    }

    static File png() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
