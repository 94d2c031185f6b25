package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.SelectListFieldActivity;
import com.renvotec.app.ui.activities.SelectTovarTagsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The filter dialogs: in the goods list's search the filter-type popup chooses tags, a list field or a date
 * field; the tag picker, the list-value picker and the date range dialog narrow the list. The fields are put in
 * through the model (the custom-fields gate refuses this user), as GoodsCustomFieldValuesTest does.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsFilterDialogsTest {

    private static List<String> names(Activity current) {
        List<String> names = new ArrayList<>();
        for (Tovar row : ((CloudTovarListFragment) GoodsListTest.goodsList(current)).listAdapter.items) {
            names.add(row.name);
        }
        return names;
    }

    private static int column(String name, CustomColumnType type) {
        CloudTovarCustomColumn column = new CloudTovarCustomColumn();
        column.setDefaults();
        column.columnName = name;
        column.columnType = type;
        assertTrue(column.save());
        return column.columnId;
    }

    private static Activity filterBy(StartApp host, Activity current, String type) {
        current.findViewById(R.id.b_filter).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StartApp.find(popup, type).performClick();
        return host.follow(current);
    }

    @Test
    public void tagListValueAndDateRangeDialogsNarrowTheList() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        int colour = column("Colour", CustomColumnType.ctList);
        column("Best before", CustomColumnType.ctDate);
        for (String name : new String[]{"Red", "Blue"}) {
            CloudTovarCustomListColumnValue value = new CloudTovarCustomListColumnValue();
            value.prepareInsert();
            value.columnId = colour;
            value.name = name;
            assertTrue(value.save());
        }

        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        host.click(current, "Colour=Red");
        StartApp.field(StartApp.root(current), "Best before").performClick();
        host.click(current, "OK");
        current = host.click(current, "menu:Tags");
        current = host.click(current, "New tag");
        host.click(current, "Name=Fresh");
        current = host.click(current, "Edit");
        host.click(current, "Fresh");
        current = host.click(current, "Add tag");
        current = host.click(current, "Navigate up");
        current = host.click(current, "New product");
        host.click(current, "Name=Salt");
        host.click(current, "Colour=Blue");
        current = host.click(current, "Navigate up");
        assertEquals(List.of("Apple juice", "Salt"), names(current));

        current = host.click(current, "Search");
        current = filterBy(host, current, "By tag");
        current = host.click(current, "tap:No tags");
        assertTrue(current instanceof SelectTovarTagsActivity);
        // A long click on a tag offers Delete, which asks "Delete Fresh?"; Cancel keeps the tag.
        host.click(current, "long:Fresh");
        host.click(current, "Delete");
        assertNotNull(StartApp.find(StartApp.root(current), "Delete Fresh?"));
        host.click(current, "Cancel");
        host.click(current, "Fresh");
        current = host.click(current, "Navigate up");
        current = host.click(current, "OK");
        assertEquals(List.of("Apple juice"), names(current));

        // A rotation of the tag picker keeps the tick: Up hands Fresh back, so only Apple juice. The recreated picker
        // is no longer linked to its caller by the harness, so its result is handed back here.
        current.findViewById(R.id.imageSearchClear).performClick();
        Activity list = filterBy(host, current, "By tag");
        current = host.click(list, "tap:No tags");
        host.click(current, "Fresh");
        current = host.recreate(current);
        host.click(current, "Navigate up");
        shadowOf(list).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        current = host.follow(list);
        assertEquals(List.of("Apple juice"), names(current));

        // The chips' clear button drops the filter; the list-value picker of the list field keeps Salt.
        current.findViewById(R.id.imageSearchClear).performClick();
        current = filterBy(host, current, "Filter by Colour");
        current = host.click(current, "tap:Colour");
        assertTrue(current instanceof SelectListFieldActivity);
        host.click(current, "Blue");
        current = host.click(current, "Navigate up");
        current = host.click(current, "OK");
        assertEquals(List.of("Salt"), names(current));

        // A rotation of the list-value picker keeps the tick too: Up hands Blue back, so only Salt.
        current.findViewById(R.id.btn_clear_search).performClick();
        list = filterBy(host, current, "Filter by Colour");
        current = host.click(list, "tap:Colour");
        host.click(current, "Blue");
        current = host.recreate(current);
        host.click(current, "Navigate up");
        shadowOf(list).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        current = host.follow(list);
        assertEquals(List.of("Salt"), names(current));

        // The date range dialog on the date field keeps the item dated today; an undated one is left out.
        current.findViewById(R.id.btn_clear_search).performClick();
        current = filterBy(host, current, "Filter by Best before");
        current.findViewById(R.id.filter_button).performClick();
        current = host.follow(current);
        // After yesterday (the end left open): the digits typed into the first field.
        host.click(current, "=" + new SimpleDateFormat("MMddyyyy").format(new Date(System.currentTimeMillis() - 86400000L)));
        current = host.click(current, "OK");
        assertEquals(List.of("Apple juice"), names(current));
    }
}
