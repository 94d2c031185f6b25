package com.renvotec.app.ui.activities.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A coloured group made from the goods list is kept and listed; a group made inside it keeps its parent. */
@RunWith(RobolectricTestRunner.class)
public class GoodsGroupsTest {

    /** The id, the parent id and the colour of the group with the name. */
    private static int[] group(String name) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper()
                .execQuery("select _id, _id_id, color from tovar_groups where name = ?", new String[]{name})) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return new int[]{cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)};
        }
    }

    @Test
    public void groupsAreKeptWithTheirParent() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New group");
        assertTrue(current instanceof CloudTovarGroupActivity);
        host.click(current, "Name=Fruit");
        host.click(current, "Colors");
        host.click(current, "#4CAF50");
        current = host.click(current, "Save");
        assertNotNull(StartApp.find(StartApp.root(current), "Fruit"));
        int fruit = group("Fruit")[0];
        assertEquals(-1, group("Fruit")[1]);
        assertEquals(0xFF4CAF50, group("Fruit")[2]);

        // Inside a group the list opens the editor with that group as the parent (TovarFragment.addGroup).
        Intent editor = new Intent(current, CloudTovarGroupActivity.class);
        Activity apples = host.open(new Intent(editor).putExtra(GroupTable.getTableName(), -2).putExtra("GROUP_ID", fruit));
        host.click(apples, "Name=Apples");
        host.click(apples, "Save");
        assertEquals(fruit, group("Apples")[1]);
        // Edited later, the group keeps the parent stored with it.
        apples = host.open(new Intent(editor).putExtra(GroupTable.getTableName(), group("Apples")[0]));
        host.click(apples, "Name=Green apples");
        host.click(apples, "Save");
        assertEquals(fruit, group("Green apples")[1]);
    }
}
