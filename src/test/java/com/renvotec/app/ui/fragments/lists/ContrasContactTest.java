/*
 * Checks that importing a picked phone contact on the suppliers list stores the contact's phone
 * and e-mail on a new supplier row and lists it by name. A fake contacts provider is registered
 * under the contacts authority and answers each query with one row chosen by the queried URI. The
 * test grants the contacts permission, walks the UI to the import action, and returns a
 * picked-contact result. It then reads the supplier back from the database by name and type 0 and
 * looks for the name in the shown list.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.renvotec.app.StockApp;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A contact picked from the phone's contacts becomes a supplier with its name, phone and e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ContrasContactTest {

    /** The phone's contacts: one person with a phone number and an e-mail address. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection, so every row must carry one value
            // per projected column. The phone and e-mail rows give one value; the fallback row
            // gives two, an id and a display name.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the URI decides the answer, so selection and args are ignored. The phone data
            // URI gets the number, the e-mail data URI gets the address, and any other URI, such
            // as the picked contact's, gets id "7" and the name.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                cursor.addRow(new Object[]{"555-0199"});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
                cursor.addRow(new Object[]{"jane@roe.test"});
            } else {
                cursor.addRow(new Object[]{"7", "Jane Roe"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // True reports that the provider loaded. The write and type overrides below do
            // nothing, since the import only reads.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactBecomesASupplier() {
        // Registering the fake before the import starts sends the content resolver's queries for
        // ContactsContract.AUTHORITY to it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // With READ_CONTACTS granted up front, the import does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        StartApp host = new StartApp();
        Activity current = host.click(StartPathTest.toMainMenu(host), "Suppliers");
        current = host.click(current, "OK");
        current = host.click(current, "Import from contacts");
        // The result's data is the contacts URI with "7" appended, the same id the fake's fallback
        // row returns for the contact.
        current = host.answer(Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));

        // The supplier is matched by the name the fake returned and cont_type "0", the type the
        // suppliers list saves, as ContrasTest also shows.
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(
                "select cont_phone, cont_email from contragents where cont_name = ? and cont_type = ?", new String[]{"Jane Roe", "0"})) {
            // If no row matched, moveToFirst is false and the following getString fails the test.
            cursor.moveToFirst();
            assertEquals("555-0199", cursor.getString(0));
            assertEquals("jane@roe.test", cursor.getString(1));
        }
        // Besides the database row, the name must appear somewhere in the list's view tree.
        assertNotNull(StartApp.find(StartApp.root(current), "Jane Roe"));
    }
}

