/*
 * Robolectric tests of a repository built with cloud item and image models. One test saves an item
 * with a main image and a further picture, runs CallbackDispatcher on the calling thread, and
 * reads both file columns back by SQL. The other writes stock rows for two stores and reads the
 * card's per-store rows through TovarQueryTask. A store connection is opened before each test, and
 * both tests save through that repository.
 */
package com.renvotec.app.data.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.TovarStockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.data.tasks.CallbackDispatcher;
import app.data.tasks.TovarQueryTask;
import io.reactivex.Single;

/** Rules: choosing a further picture as the main one swaps the two; the card shows each store's stock row. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPicturesAndStockRulesTest {

    // The base repository: the cloud one also hides stores an employee may not see (no permissions load here).
    private final TovarRepository repository = new TovarRepository(new CloudTovar(), null, null, new CloudTovarImage());

    /** The saves also write their sync transactions, into the database of this owner. */
    @Before
    public void openDatabase() {
        ConnectionManager.openStoreConnection("owner", "store_1");
    }

    private Tovar savedTovar(String name) throws Exception {
        Tovar tovar = repository.createTovar(-1);
        tovar.name = name;
        assertTrue(tovar.save());
        return tovar;
    }

    /**
     * Runs a query with one placeholder bound to the id as a string and returns the first column
     * of the first row; try-with-resources closes the cursor. If there is no row, getString on the
     * cursor throws.
     */
    private static String value(String sql, Object id) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, new String[]{String.valueOf(id)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void aFurtherPictureChosenAsMainTakesThePlaceOfTheMainImage() throws Exception {
        Tovar tovar = savedTovar("Pear");
        // The main image is written to the item's own row, and the further picture to a separate
        // image row.
        assertTrue(tovar.updateImage(tovar.tovarId, "main.png"));
        TovarImage picture = new CloudTovarImage();
        picture.prepareInsert(tovar.tovarId);
        picture.filePath = "further.png";
        assertTrue(picture.save());

        // Blocks until the dispatcher has run. The two reads below expect the file paths swapped
        // between tovars.image_file and tovar_images.file_path.
        Single.create(new CallbackDispatcher(repository, tovar, picture, 3)).blockingGet();

        assertEquals("further.png", value("select image_file from tovars where _id = ?", tovar.tovarId));
        assertEquals("main.png", value("select file_path from tovar_images where _id = ?", picture.id));
    }

    @Test
    public void theCardShowsPerStoreTheStockRowsQuantities() throws Exception {
        Tovar tovar = savedTovar("Plum");
        Store shop = new CloudStore();
        shop.initInsert(-1);
        shop.name = "Shop";
        assertTrue(shop.save());
        // Each pair is a store id and a quantity: store -2 with 2.5, and the new shop with 4.0.
        // upsertQuantity takes the store id first, then the item id.
        for (Object[] row : new Object[][]{{-2, 2.5}, {shop.getId(), 4.0}}) {
            Stock stock = new Stock();
            stock.quantity = (Double) row[1];
            assertTrue(stock.upsertQuantity((Integer) row[0], tovar.tovarId));
        }

        ArrayList<?> rows = (ArrayList<?>) Single.create(new TovarQueryTask(repository, tovar.tovarId, 6)).blockingGet();

        // Exactly two rows are expected, in this order, and the row for store -2 is expected to
        // come back named Main store.
        assertEquals(2, rows.size());
        assertEquals("Main store", ((TovarStockView) rows.get(0)).name);
        assertEquals(2.5, ((TovarStockView) rows.get(0)).quantity, 1e-9);
        assertEquals("Shop", ((TovarStockView) rows.get(1)).name);
        assertEquals(4.0, ((TovarStockView) rows.get(1)).quantity, 1e-9);
    }
}
