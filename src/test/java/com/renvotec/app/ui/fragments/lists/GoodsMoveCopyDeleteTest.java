/*
 * A UI test seeds one group and three top-level goods and sets list type 1, which the first
 * assertion shows opens Products as the grid. It then copies an item through the product editor,
 * deletes with an empty selection, moves Bread into Drinks and deletes Cake. Each step is checked
 * against the tovars table through count, and the final delete also against the Firestore
 * collection of sent transactions. count pastes its argument into the SQL, so callers pass literal
 * conditions; GoodsRulesTest reuses it.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudTovarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** In the goods grid an item is copied, selected goods are moved to another group and deleted, the delete sent to the cloud; none selected deletes none. */
@RunWith(RobolectricTestRunner.class)
public class GoodsMoveCopyDeleteTest {

    @Test
    public void goodsAreCopiedMovedAndDeleted() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        TovarGroup drinks = GoodsListTest.group("Drinks", -1);
        GoodsListTest.item("Apple juice", -1, 5);
        GoodsListTest.item("Bread", -1, 2);
        GoodsListTest.item("Cake", -1, 1);
        SettingProvider.tovarListType.setValue(1);

        current = host.click(current, "Products");
        assertTrue(GoodsListTest.goodsList(current) instanceof CloudTovarGridFragment);
        current = host.click(current, "Apple juice");
        // Copy opens the product editor; after renaming and going up, a second row exists and the
        // original is kept.
        current = host.click(current, "Copy");
        assertTrue(current instanceof CloudTovarActivity);
        host.click(current, "Name=Orange juice");
        current = host.click(current, "Navigate up");
        assertEquals(1, count("name = 'Apple juice'"));
        assertEquals(1, count("name = 'Orange juice'"));

        // Select turns on multi-selection, which the following Delete and Move act on.
        current = host.click(current, "Select");
        // Delete with nothing selected deletes nothing and the list stays.
        current = host.click(host.click(current, "Delete"), "Yes");
        // 4 rows are Apple juice, Orange juice, Bread and Cake; the group lives in a separate
        // table, so it does not count here.
        assertEquals(4, count("1 = 1"));
        assertNotNull(StartApp.find(StartApp.root(current), "Cake"));
        current = host.click(current, "Bread");
        current = host.click(current, "Move to another group");
        current = host.click(current, "Drinks");
        current = host.click(current, "Done");
        // The move is stored in the item's group_id column.
        assertEquals(1, count("name = 'Bread' and group_id = " + drinks.groupId));

        current = host.click(current, "Cake");
        current = host.click(current, "Delete");
        current = host.click(current, "Yes");
        assertEquals(0, count("name = 'Cake'"));
        // The delete is sent to the cloud, for the other devices.
        List<DocumentSnapshot> sent = FirebaseFirestore.getInstance().collection("data/" + CloudAuthManager.getUserId()
                + "/stores/store_1/transactions/transaction_document/transactions").whereEqualTo("transactionType", "ttDelete").get().getResult().getDocuments();
        // Exactly one delete transaction was sent, so the empty delete earlier sent none.
        assertEquals(1, sent.size());
        // The transaction's object field is a map of the deleted item's fields.
        assertEquals("Cake", ((Map<?, ?>) sent.get(0).get("object")).get("name"));
        // Bread now counts in Drinks; Cake is gone.
        View screen = StartApp.root(current);
        assertNull(StartApp.find(screen, "Cake"));
        // Bread is gone from the root because it now lives inside Drinks.
        assertNull(StartApp.find(screen, "Bread"));
        // 7 = Apple juice 5 + Bread 2 now in Drinks; the copy adds no stock and Cake's 1 has left.
        assertEquals("7", GoodsListTest.goodsList(current).totalQuantityTextView.getText().toString());
    }

    /**
     * select count(*) always yields one row, so moveToFirst needs no check; the query takes no
     * bind arguments.
     */
    static int count(String where) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper()
                .execQuery("select count(*) from tovars where " + where, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
