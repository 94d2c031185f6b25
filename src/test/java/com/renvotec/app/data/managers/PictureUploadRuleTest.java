/*
 * Follows one picture upload from start to finish. With the test backends online and a store
 * connection open, a new goods item is saved, a small PNG is written next to a local path, and an
 * upload is enqueued for it. The test then pumps the main looper until two things are true: the
 * stored object exists under the app's files directory, and the item's image_file column holds a
 * link. Finally it checks that the link's last segment names the cloud path.
 */
package com.renvotec.app.data.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.handlers.impl.TovarImageHandler;
import com.renvotec.app.data.managers.impl.TovarImageManager;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.ui.activities.editors.GoodsImagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Rule (in its own JVM, as WorkManager keeps the first app it is given): an upload stores the picture under
 * its cloud name and links the item to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureUploadRuleTest {

    @Test
    public void anEnqueuedPictureUploadStoresTheFileUnderItsCloudNameAndLinksIt() throws Exception {
        GoodsImagesTest.online();
        // The owner and store ids passed here reappear in the expected storage path below.
        ConnectionManager.openStoreConnection("owner", "store_1");
        Tovar tovar = new CloudTovar();
        // The item's tovarId, read after the save, identifies the row that the polling query
        // reads.
        tovar.prepareNew(-1);
        tovar.name = "Quince";
        assertTrue(tovar.save());
        // The path has no extension; the picture itself is written to that path plus ".png", and
        // the handler gets the bare path.
        String local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture").getPath();
        try (FileOutputStream out = new FileOutputStream(local + ".png")) {
            // A 4 by 4 bitmap is enough to give a valid PNG file to upload.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The handler receives the item id, the cloud name and the local path without its
        // extension.
        new TovarImageManager().enqueueUpload(new TovarImageHandler(tovar.tovarId, "cloudname", local));

        // The expected object is the cloud name with "_1" appended, under
        // images/owner/store_1/goods/.
        File object = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "firebase-storage/local-stock-project.local/images/owner/store_1/goods/cloudname_1");
        String link = "";
        // Polls up to 100 rounds of 100 ms, about ten seconds, until both the link and the file
        // exist, since the enqueued upload finishes later.
        for (int i = 0; i < 100 && (TextUtils.isEmpty(link) || !object.isFile()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            link = value("select image_file from tovars where _id = ?", tovar.tovarId);
        }
        assertTrue(object.isFile());
        // getLastPathSegment returns the segment decoded, so the whole storage path is expected as
        // the link's last segment.
        assertEquals("images/owner/store_1/goods/cloudname_1", Uri.parse(link).getLastPathSegment());
    }

    /**
     * Returns "" when there is no row or the column is null, so the polling loop's isEmpty test
     * keeps waiting.
     */
    private static String value(String sql, Object id) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        }
    }
}
