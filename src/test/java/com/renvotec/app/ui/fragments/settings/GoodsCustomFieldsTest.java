package com.renvotec.app.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.ui.activities.CloudSettingsActivity;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.activities.editors.CustomListItemActivity;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An unpaid user opens the goods custom fields from Settings; adding one is refused with the paywall. With the
 * vendor's grant a field is made of the type picked, and a list field takes the values added from its editor.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsCustomFieldsTest {

    @Test
    public void aFieldIsRefusedUnpaidAndWithTheGrantMadeOfThePickedType() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Settings");
        current = host.click(current, "Product columns");
        // The list checks the CUSTOM_COLUMNS restriction as it loads and shows the paywall.
        assertTrue(current instanceof HelpContentActivity);
        assertNotNull(StartApp.find(StartApp.root(current), "This feature needs a subscription"));

        current = host.click(current, "key:back");
        assertTrue(current instanceof CloudSettingsActivity);
        current = host.click(current, "Add");
        assertTrue(current instanceof HelpContentActivity);

        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper()
                .execQuery("select count(*) from tovar_custom_columns", null)) {
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(0));
        }

        // The vendor marks the user a beta tester in the users record, which the app reads as it looks a user up.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.batch().update(firestore.collection("users").document(CloudAuthManager.getUserId()), "betaUser", true).commit();
        new UsersRepository(firestore).hasAccess(CloudAuthManager.getUserEmail()).subscribeOn(Schedulers.io()).blockingGet();
        current = host.click(current, "key:back");
        Activity editor = host.click(current, "Add");
        host.click(editor, "Column name=Weight");
        host.click(host.click(editor, "Column type"), "Number");
        host.click(editor, "Save");
        // A list field's values are added from its floating menu; each added one is listed.
        editor = host.click(current, "Add");
        host.click(editor, "Column name=Colour");
        host.click(host.click(editor, "Column type"), "List");
        Activity value = host.click(editor, "New value");
        assertTrue(value instanceof CustomListItemActivity);
        host.click(value, "Edit value=Red");
        editor = host.click(value, "Save");
        assertNotNull(StartApp.find(StartApp.root(editor), "Red"));
        host.click(editor, "Save");

        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(
                "select c.column_name || '=' || c.column_type || '=' || ifnull(group_concat(v.value), '')"
                        + " from tovar_custom_columns c left join tovar_custom_list_values v on v.tovar_custom_column_id = c._id"
                        + " group by c._id order by c.column_name", null)) {
            for (String row : new String[]{"Colour=ctList=Red", "Weight=ctNumber="}) {
                assertTrue(cursor.moveToNext());
                assertEquals(row, cursor.getString(0));
            }
            assertFalse(cursor.moveToNext());
        }
    }
}
