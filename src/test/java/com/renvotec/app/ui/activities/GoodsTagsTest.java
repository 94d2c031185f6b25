package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudTovarActivity;
import com.renvotec.app.ui.activities.editors.TagItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A coloured tag made from the goods editor's tags screen is assigned to the item. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTagsTest {

    @Test
    public void colouredTagMadeInTheItemsTagsScreenIsAssignedToTheItem() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        // The editor's "Tags" saves the item and opens its tags.
        current = host.click(current, "menu:Tags");
        assertTrue(current instanceof TovarTagsActivity);
        current = host.click(current, "New tag");
        assertTrue(current instanceof TagItemActivity);
        host.click(current, "Name=Fresh");
        host.click(current, "Colors");
        host.click(current, "#4CAF50");
        current = host.click(current, "Edit");
        assertTrue(current instanceof TovarTagsActivity);
        host.click(current, "Fresh");
        // The toolbar action keeps the chosen tags and closes the screen.
        current = host.click(current, "Add tag");
        assertTrue(current instanceof CloudTovarActivity);

        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(
                "select tags.name, tags.color from tovar_tags join tags on tags._id = tovar_tags.tag_id"
                        + " join tovars on tovars._id = tovar_tags.tovar_id where tovars.name = ?", new String[]{"Apple juice"})) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Fresh", cursor.getString(0));
            assertEquals(0xFF4CAF50, cursor.getInt(1));
        }

        // A toggle outlives a turn of the device: Fresh unticked, the screen made again, then saved.
        current = host.click(current, "menu:Tags");
        host.click(current, "Fresh");
        current = host.click(host.recreate(current), "Add tag");
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(
                "select count(*) from tovar_tags", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(0));
        }
    }
}
