/*
 * Checks that a supplier made from the suppliers list editor is saved with type 0, shown in the
 * list, and leaves the editor back on the same list instance. Nine more suppliers are then saved
 * straight through the model, making ten of that type. The next Add must land on the menu activity
 * with the subscription message, and the count must stay at ten.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.CloudMenuActivity;
import com.renvotec.app.ui.activities.editors.CloudContrasActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A supplier made from the suppliers list is kept and listed; unpaid, the eleventh supplier is refused. */
@RunWith(RobolectricTestRunner.class)
public class ContrasTest {

    @Test
    public void supplierIsSavedAndListedAndTheEleventhIsRefusedUnpaid() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Suppliers");
        current = host.click(current, "OK");
        // The list is kept so the later assertSame can show that Save returns to this instance and
        // not to a new one.
        Activity list = current;
        current = host.click(current, "Add");
        assertTrue(current instanceof CloudContrasActivity);
        assertNotNull(StartApp.find(StartApp.root(current), "New supplier"));
        current = host.click(current, "OK");
        host.click(current, "Name=Acme");
        current = host.click(current, "Save");
        assertSame(list, current);
        // The count helper reads one number: exactly one supplier named Acme with type "0".
        assertEquals(1, count("select count(*) from contragents where cont_name = ? and cont_type = ?", "Acme", "0"));
        assertNotNull(StartApp.find(StartApp.root(current), "Acme"));

        // Nine more suppliers make ten: the free version adds no more of that type.
        for (int i = 0; i < 9; i++) {
            // Each supplier is saved directly with type 0, the type counted below, and named
            // "Supplier 0" to "Supplier 8".
            CloudContragent supplier = new CloudContragent();
            supplier.initNew();
            supplier.type = 0;
            supplier.name = "Supplier " + i;
            supplier.saveAsync().blockingGet();
        }
        // Ten type-0 suppliers now exist, so Add leads to CloudMenuActivity instead of the editor.
        current = host.click(current, "Add");
        assertTrue(current instanceof CloudMenuActivity);
        assertNotNull(StartApp.find(StartApp.root(current),
                "The free version allows a limited number of contractors. Subscribe to add more."));
        // One from the UI plus nine from the loop gives ten, so the refused Add wrote nothing.
        assertEquals(10, count("select count(*) from contragents where cont_type = ?", "0"));
    }

    /**
     * Returns column 0 of the first row, so the query must yield a single number such as count(*).
     * The try block closes the cursor.
     */
    private static int count(String sql, String... args) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
