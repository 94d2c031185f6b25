/*
 * Robolectric tests drive the app from the main menu to the Products screen, with groups and goods
 * seeded straight through the models. The helpers group and item are shared with the other tests
 * in this package. The test checks that the root shows only top-level rows, that the total
 * quantity follows the opened group and the breadcrumb names it, and that list type 2 swaps the
 * list fragment for the grid fragment. goodsList finds whichever fragment sits under the
 * "TOVAR_FRAGMENT" tag.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods list or grid shows groups and goods with their stock and the totals; a group opens with its breadcrumb. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    @Test
    public void groupsAndGoodsShowTheirStockAndAGroupOpensWithItsBreadcrumb() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        // A parent id of -1 puts Drinks at the root, beside Bread, which is also given -1.
        TovarGroup drinks = group("Drinks", -1);
        item("Apple juice", drinks.groupId, 5);
        item("Bread", -1, 2);

        current = host.click(current, "Products");
        View screen = StartApp.root(current);
        assertNotNull(StartApp.find(screen, "Drinks"));
        assertNotNull(StartApp.find(screen, "Bread"));
        // Apple juice sits inside Drinks, so the root shows only the group row.
        assertNull(StartApp.find(screen, "Apple juice"));
        TovarFragment list = goodsList(current);
        assertTrue(list instanceof CloudTovarListFragment);
        // 7 = 5 for Apple juice inside Drinks + 2 for Bread, so the root total counts goods that
        // the root does not show.
        assertEquals("7", list.totalQuantityTextView.getText().toString());

        current = host.click(current, "Drinks");
        screen = StartApp.root(current);
        assertNotNull(StartApp.find(screen, "Apple juice"));
        assertNull(StartApp.find(screen, "Bread"));
        // The breadcrumb names the opened group; the totals are the group's.
        assertNotNull(StartApp.find(list.scrollView, "Drinks"));
        // Inside Drinks only Apple juice's 5 counts; the same fragment instance updates its total
        // rather than being replaced.
        assertEquals("5", list.totalQuantityTextView.getText().toString());

        // The house sign goes back to the root, and the total returns to 7.
        current = host.click(current, "\u2302");
        assertNotNull(StartApp.find(StartApp.root(current), "Bread"));
        assertEquals("7", list.totalQuantityTextView.getText().toString());
        // With tiles as the list type the goods show as a grid, where a group opens from its options.
        SettingProvider.tovarListType.setValue(2);
        // Products is reopened so the new list type is read; the fragment is looked up again
        // because a different one now holds the screen.
        current = host.click(host.click(current, "Home"), "Products");
        TovarFragment grid = goodsList(current);
        assertTrue(grid instanceof CloudTovarGridFragment);
        current = host.click(current, "Drinks");
        // In the grid a tap on a group shows its options, and Open enters it.
        current = host.click(current, "Open");
        assertNotNull(StartApp.find(StartApp.root(current), "Apple juice"));
        assertNotNull(StartApp.find(grid.scrollView, "Drinks"));
        assertEquals("5", grid.totalQuantityTextView.getText().toString());
    }

    /**
     * Fails with a cast error if the activity is not an AppCompatActivity, and returns null if
     * nothing is registered under the tag.
     */
    static TovarFragment goodsList(Activity activity) {
        return (TovarFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("TOVAR_FRAGMENT");
    }

    static TovarGroup group(String name, int parentId) throws Exception {
        TovarGroup group = new CloudTovarGroup();
        // prepareInsert runs before the name is set; save must succeed or the test fails here.
        group.prepareInsert(parentId);
        group.name = name;
        assertTrue(group.save());
        return group;
    }

    static Tovar item(String name, int groupId, double quantity) {
        Tovar tovar = new CloudTovar();
        // prepareNew takes the group id, -1 leaving the item at the root as in the test above.
        tovar.prepareNew(groupId);
        tovar.name = name;
        assertTrue(tovar.save());
        // As a stock operation keeps them: the store's stock and the item's total.
        Stock stock = new Stock();
        stock.quantity = quantity;
        // Stock is written for store id -2, the store that GoodsRulesTest's summaries and filters
        // read; tovarId is only read after save.
        assertTrue(stock.upsertQuantity(-2, tovar.tovarId));
        tovar.quantity = quantity;
        assertTrue(tovar.updateQuantity());
        return tovar;
    }
}
