/*
 * Tests the rules below the UI. It seeds stock in two stores and purchase prices, then checks the
 * totals from TovarSummaryLoader, the list SQL built by CloudTovarTable under a name and a barcode
 * filter, and group deletion through TovarGroupTask. The loaders and the task are run
 * synchronously by wrapping them in RxJava's SingleCreate and calling blockingGet, so results and
 * errors arrive on the test thread. Both helpers build TovarListParams through its builder, and
 * they differ in the group, filter and limit options.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.TovarSummaryLoader;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.tasks.TovarGroupTask;
import io.reactivex.internal.operators.single.SingleCreate;

/** Rules: stock and sum per store and group, the filters, deleting a group. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRulesTest {

    @Test
    public void stockSumsFiltersAndGroupDeletion() throws Exception {
        StartPathTest.toMainMenu(new StartApp());
        TovarGroup drinks = GoodsListTest.group("Drinks", -1);
        Tovar juice = GoodsListTest.item("Apple juice", drinks.groupId, 5);
        juice.priceIn = 2;
        // The price is set on the object first, and updatePriceIn then writes it to the database.
        assertTrue(juice.updatePriceIn());
        Stock otherStore = new Stock();
        otherStore.quantity = 3;
        // Store 7 holds a separate 3 of the juice, which must not leak into the totals of store
        // -2.
        assertTrue(otherStore.upsertQuantity(7, juice.tovarId));
        Tovar bread = GoodsListTest.item("Bread", -1, 1);
        bread.priceIn = 10;
        assertTrue(bread.updatePriceIn());

        // Stock and purchase sum of a store, over the whole tree or one group.
        assertSummary(6, 20, -2, -1);
        // Store -2: quantity 5+1=6 and sum 5*2+1*10=20. Store 7 holds only the juice, 3 and 3*2=6.
        // Drinks in store -2 is the juice alone, 5 and 10.
        assertSummary(3, 6, 7, -1);
        assertSummary(5, 10, -2, drinks.groupId);

        // A text filter finds the item in any group; a barcode filter only its barcode.
        assertEquals("Apple juice", filtered(TovarFilter.FilterType.ftName, "juice"));
        // "juice" is no barcode, so no rows match and filtered returns the empty string.
        assertEquals("", filtered(TovarFilter.FilterType.ftBarcode, "juice"));

        // A group that still holds goods is refused; an empty one is deleted.
        TovarGroupRepository groups = new TovarGroupRepository(new CloudTovarGroup());
        try {
            // The task's error reaches the test as a ModelException from blockingGet; fail()
            // catches a delete that went through.
            new SingleCreate<>(new TovarGroupTask(groups, drinks.groupId, 4)).blockingGet();
            fail();
        } catch (ModelException e) {
            assertEquals("The group has products and cannot be deleted", e.getMessage());
        }
        TovarGroup empty = GoodsListTest.group("Empty", -1);
        assertEquals(Boolean.TRUE, new SingleCreate<>(new TovarGroupTask(groups, empty.groupId, 4)).blockingGet());
        // The refused delete left the juice in Drinks.
        assertEquals(1, GoodsMoveCopyDeleteTest.count("group_id = " + drinks.groupId));
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper()
                .execQuery("select name from tovar_groups order by name", null)) {
            // Only Drinks remains, since Empty was deleted.
            assertEquals(1, cursor.getCount());
        }
    }

    /**
     * The totals are scoped by store and group with no filter; the doubles are compared within
     * 0.001.
     */
    private static void assertSummary(double quantity, double priceIn, int storeId, int groupId) {
        TovarListParams params = TovarListParams.builder().setStoreId(storeId).setUseGroup(true)
                .setGroupId(groupId).setUseFilter(false).build();
        Tovar.Summary summary = (Tovar.Summary) new SingleCreate<>(new TovarSummaryLoader(new CloudTovar(), params, 0)).blockingGet();
        assertEquals(quantity, summary.quantity, 0.001);
        assertEquals(priceIn, summary.priceIn, 0.001);
    }

    /**
     * Runs the list SQL over every group (useGroup false) with no row limit, sorted by name_lower.
     * It returns the names of matching rows joined by commas, or "" when none match.
     */
    private static String filtered(TovarFilter.FilterType type, String value) {
        TovarFilter filter = new TovarFilter();
        filter.filterType = type;
        filter.setValueFilter(value);
        TovarListParams params = TovarListParams.builder().setStoreId(-2).setUseGroup(false).setGroupId(-1)
                .setUseFilter(true).setFilter(filter).setSortColumns("name_lower").setUseLimit(false).build();
        StringBuilder names = new StringBuilder();
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper()
                .execQuery(new CloudTovarTable().getTovarForListWithGroupSql(params), null)) {
            while (cursor.moveToNext()) {
                names.append(names.length() > 0 ? "," : "").append(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return names.toString();
    }
}
