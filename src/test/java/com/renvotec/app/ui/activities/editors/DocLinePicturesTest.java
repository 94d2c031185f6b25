package com.renvotec.app.ui.activities.editors;

import static com.renvotec.app.ui.activities.editors.ReceiptTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A picture picked in a receipt line's editor is kept as a file and uploaded, its link in the
 * line's row (its goods' image), and the line's gallery opens again after the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class DocLinePicturesTest {

    @Test
    public void linePictureIsKeptAndUploaded() throws Exception {
        GoodsImagesTest.online();
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        // A line's pictures are a paid feature: the vendor marks the user a beta tester in the users record, which
        // the app reads as it looks a user up.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.batch().update(firestore.collection("users").document(CloudAuthManager.getUserId()), "betaUser", true).commit();
        new UsersRepository(firestore).hasAccess(CloudAuthManager.getUserEmail()).subscribeOn(Schedulers.io()).blockingGet();
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(host.click(current, "Navigate up"), "Home");
        current = host.click(current, "New Receipt");
        current = host.click(current, "Add line");
        current = host.click(current, "Apple juice");
        host.click(current, "Quantity=5");
        current = host.click(host.click(current, "OK"), "Navigate up");
        host.click(current, "Edit details");
        current = host.click(current, "Apple juice");
        assertTrue(current instanceof CloudDocLinesActivity);

        current = host.click(current, "Image");
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(GoodsImagesTest.png())));
        current = host.click(current, "Crop");
        String sql = "select t.image_file from doc_lines l join tovars t on t._id = l.tovar_id";
        for (int i = 0; i < 200 && !String.valueOf(value(sql)).contains("/"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        String link = value(sql);
        Uri uri = Uri.parse(link);
        File storage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-storage");
        assertTrue(link, new File(storage, uri.getPathSegments().get(2) + "/" + Uri.decode(uri.getLastPathSegment())).isFile());
        assertTrue(new File(com.renvotec.app.utils.FileUtils.getImagesDir()).list((dir, name) -> name.endsWith("samp.png")).length > 0);
        // The upload's progress closes and the gallery takes pictures again; the saved receipt keeps the link.
        assertNotNull(StartApp.find(StartApp.root(current), "Image"));
        host.click(host.click(current, "Navigate up"), "Save");
        assertEquals(link, value(sql));
    }
}
