package com.renvotec.app.ui.activities.editors;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.content.Intent;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Job 11 (groups): a picture picked in a saved group's editor is kept as a file and uploaded, its link in the group's row. */
@RunWith(RobolectricTestRunner.class)
public class GroupAndLinePicturesTest {

    @Test
    public void groupPictureIsKeptAndUploaded() throws Exception {
        GoodsImagesTest.online();
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New group");
        host.click(current, "Name=Fruit");
        current = host.click(current, "Save");
        // A saved group (it has a cloud id) is opened again in its editor, as the list's edit does.
        current = host.open(new Intent(current, CloudTovarGroupActivity.class).putExtra(GroupTable.getTableName(),
                Integer.parseInt(value("select _id from tovar_groups where name = 'Fruit'"))));
        // The group editor shows no control that opens the picker (its image page's buttons call empty
        // EditImageActivity.onFileSelect/onCameraClick), so the picker is opened as those would.
        ((CloudTovarGroupActivity) current).openGallery();
        shadowOf(Looper.getMainLooper()).idle();
        host.asked = shadowOf(current).getNextStartedActivityForResult();
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        current = host.click(current, "Crop");
        String link = "";
        for (int i = 0; i < 200 && !(link = value("select image_file from tovar_groups where name = 'Fruit'")).contains("/"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        File storage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-storage");
        Uri uri = Uri.parse(link);
        assertTrue(link, new File(storage, uri.getPathSegments().get(2) + "/" + Uri.decode(uri.getLastPathSegment())).isFile());
        assertTrue(new File(FileUtils.getImagesDir()).list((dir, name) -> name.endsWith("samp.png")).length > 0);
    }

    private static String value(String sql) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, null)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        }
    }

    private static File png() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
