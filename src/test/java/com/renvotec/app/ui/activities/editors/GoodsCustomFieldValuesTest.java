package com.renvotec.app.ui.activities.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.utils.ConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * Filling: fields that exist (put in through the model, as the gate refuses this user) show on a new goods
 * item, and each typed value is stored as its type says: text and number as typed, a date as epoch milliseconds,
 * a list choice as the id of the list value.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsCustomFieldValuesTest {

    static CloudTovarCustomColumn column(String name, CustomColumnType type) {
        CloudTovarCustomColumn column = new CloudTovarCustomColumn();
        column.setDefaults();
        column.columnName = name;
        column.columnType = type;
        assertTrue(column.save());
        return column;
    }

    @Test
    public void typedValuesAreStoredByFieldType() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        int brand = column("Brand", CustomColumnType.ctString).columnId;
        int weight = column("Weight", CustomColumnType.ctNumber).columnId;
        int bestBefore = column("Best before", CustomColumnType.ctDate).columnId;
        int colour = column("Colour", CustomColumnType.ctList).columnId;
        CloudTovarCustomListColumnValue red = new CloudTovarCustomListColumnValue();
        red.prepareInsert();
        red.columnId = colour;
        red.name = "Red";
        assertTrue(red.save());

        current = host.click(current, "Products");
        current = host.click(current, "New product");
        assertTrue(current instanceof CloudTovarActivity);
        for (String typed : new String[]{"Name=Apple juice", "Brand=Acme", "Weight=1.5", "Colour=Red"}) {
            host.click(current, typed);
        }
        // The date field takes its date from the picker, which opens on today.
        StartApp.field(StartApp.root(current), "Best before").performClick();
        host.click(current, "OK");
        String date = ConvertUtils.formatDate(new Date());
        assertEquals(date, StartApp.field(StartApp.root(current), "Best before").getText().toString());
        host.click(current, "Navigate up");

        String[] expected = {brand + "=Acme", weight + "=1.5",
                bestBefore + "=" + ConvertUtils.parseDate(date).getTime(), colour + "=" + red.id};
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(
                "select v.tovar_custom_column_id || '=' || v.value from tovar_custom_column_values v"
                        + " join tovars t on t._id = v.tovar_id where t.name = ? order by v.tovar_custom_column_id",
                new String[]{"Apple juice"})) {
            assertEquals(expected.length, cursor.getCount());
            for (String row : expected) {
                cursor.moveToNext();
                assertEquals(row, cursor.getString(0));
            }
        }
    }
}
