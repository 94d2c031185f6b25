/*
 * A UI test seeds goods in Drinks and at the root, one with zero stock, then uses the Products
 * search bar. A text search must find items inside a group while the root is open. The sort
 * dialog's descending Product column must reorder the adapter's items, and a voice result must
 * replace the query. Closing the search restores the group view, where the list filter's "Hide
 * zero stock" removes Milk but keeps groups.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvotec.app.R;

import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A text search finds the goods of every group, sorted as chosen, and a voice search the goods named; the list
 * settings hide the goods out of stock.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchTest {

    @Test
    public void searchFindsGoodsInAllGroups() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        TovarGroup drinks = GoodsListTest.group("Drinks", -1);
        GoodsListTest.item("Apple juice", drinks.groupId, 5);
        GoodsListTest.item("Orange juice", drinks.groupId, 1);
        GoodsListTest.item("Bread", -1, 2);
        // Milk has zero stock and is the item the last step hides.
        GoodsListTest.item("Milk", -1, 0);

        current = host.click(current, "Products");
        current = host.click(current, "Search");
        // The text "juice" is typed into the search field; both juices live in Drinks, yet they
        // appear from the root.
        current = host.click(current, "Search=juice");
        View screen = StartApp.root(current);
        assertNotNull(StartApp.find(screen, "Apple juice"));
        assertNotNull(StartApp.find(screen, "Orange juice"));
        assertNull(StartApp.find(screen, "Bread"));
        // Sorted by product name, descending.
        current = host.click(current, "Sort");
        ViewGroup columns = StartApp.root(current).findViewById(R.id.columns_list);
        // Only the column titled Product gets its descending button pressed; if none matched,
        // nothing would change and the order checks below would fail.
        for (int i = 0; i < columns.getChildCount(); i++) {
            View column = columns.getChildAt(i);
            if ("Product".contentEquals(((TextView) column.findViewById(R.id.column_title)).getText())) {
                column.findViewById(R.id.sort_descending).performClick();
            }
        }
        current = host.click(current, "OK");
        // Reads the adapter's items directly; the cast holds because the default list type shows
        // the list fragment.
        List<Tovar> rows = ((CloudTovarListFragment) GoodsListTest.goodsList(current)).listAdapter.items;
        assertEquals("Orange juice", rows.get(0).name);
        assertEquals("Apple juice", rows.get(1).name);

        // The search bar's voice button searches by the words heard.
        current = host.click(current, "Voice search");
        // The recognizer's result is handed back as an Intent whose EXTRA_RESULTS holds one
        // phrase, and that phrase becomes the query.
        current = host.answer(current, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("Bread"))));
        screen = StartApp.root(current);
        assertNotNull(StartApp.find(screen, "Bread"));
        assertNull(StartApp.find(screen, "Apple juice"));

        // Leaving the search shows the group again; the list settings hide the goods out of stock.
        current = host.click(current, "Search");
        // Before the filter, the zero-stock Milk is still listed at the root.
        assertNotNull(StartApp.find(StartApp.root(current), "Milk"));
        current = host.click(current, "Filter");
        current = host.click(current, "Hide zero stock");
        current = host.click(current, "OK");
        screen = StartApp.root(current);
        assertNotNull(StartApp.find(screen, "Drinks"));
        assertNotNull(StartApp.find(screen, "Bread"));
        assertNull(StartApp.find(screen, "Milk"));
    }
}
