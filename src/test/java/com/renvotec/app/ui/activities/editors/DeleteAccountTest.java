/*
 * Creates a product and a company name, then asks the cloud database settings to delete the
 * account data. It answers first with a wrong code and then with the one shown. After each answer
 * it checks the goods table, the stored company name, the signed-in user and the local Firestore
 * file for the user's data path.
 */
package com.renvotec.app.ui.activities.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Deleting the account's data asks for a code; a wrong code deletes nothing, the right one clears the user's
 * cloud data, the local tables and the company details, and signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Test
    public void rightCodeDeletesAllAccountDataWrongCodeNothing() throws Exception {
        GoodsImagesTest.online();
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        // The id is taken while signed in; after deletion there is no current user to read it
        // from.
        String userId = CloudAuthManager.getUserId();
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Navigate up");
        // The same preference is read back at the end and must then be null.
        StringPreference.c("preference_org_name").a().e("Renvo shop");
        current = host.click(host.click(current, "Home"), "Settings");
        current = host.click(host.click(current, "Cloud database"), "Settings");
        assertTrue(current instanceof CloudDbActivity);

        // The dialog title's view is looked up by name in the app's package, and every non-digit
        // is stripped from its text to leave the code.
        current = host.click(current, "Delete");
        // The code to type back is in the dialog's title.
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(current.getResources()
                .getIdentifier("alertTitle", "id", current.getPackageName()))).getText().toString().replaceAll("\\D", "");
        // For a four-digit code this types the next number, wrapping 9999 to 1000: 1234 gives (235
        // % 9000) + 1000 = 1235, so the answer always differs.
        host.click(current, "=" + ((Integer.parseInt(code) - 999) % 9000 + 1000));
        current = host.click(current, "OK");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Wrong code", toast.getText().toString());
        assertEquals(1, count("select count(*) from tovars where name = ?", "Apple juice"));
        // The Firestore file still holds entries under the user's data path.
        assertTrue(firestore().contains("data/" + userId + "/"));

        host.click(current, "=" + code);
        current = host.click(current, "OK");
        // Sign-out is awaited by polling, up to 200 rounds of 100 ms with the main looper idled
        // each time; the checks below rely on the deletion being done by then.
        for (int i = 0; i < 200 && FirebaseAuth.getInstance().getCurrentUser() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(0, count("select count(*) from tovars"));
        assertNull(StringPreference.c("preference_org_name").a().d());
        assertFalse(firestore().contains("data/" + userId + "/"));
    }

    /**
     * Reads the first .json file in the app's firestore directory as text; a missing directory
     * fails assertNotNull.
     */
    private static String firestore() throws Exception {
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firestore").listFiles((d, n) -> n.endsWith(".json"));
        assertNotNull(files);
        return new String(Files.readAllBytes(files[0].toPath()));
    }

    /**
     * Returns the first column of the first row, the count; the cursor closes on return.
     */
    private static int count(String sql, String... args) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
