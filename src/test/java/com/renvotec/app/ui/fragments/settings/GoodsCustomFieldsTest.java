package com.renvotec.app.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.ui.activities.CloudSettingsActivity;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: an unpaid user opens the goods custom fields from Settings; adding one is refused with the paywall. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCustomFieldsTest {

    @Test
    public void addingACustomFieldIsRefusedWhenUnpaid() {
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
    }
}
