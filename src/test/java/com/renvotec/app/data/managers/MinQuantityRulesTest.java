/*
 * Checks the low-stock rule in two places: the repository check used by the stock-control helper,
 * and the minimum-quantity report. Helpers insert an item and per-store stock rows, each with a
 * quantity and a minimum, straight into the app database. The report's rows are then walked to
 * collect item names. A row counts as low only when its quantity is strictly below its minimum,
 * and the report shows only rows of the selected store.
 */
package com.renvotec.app.data.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import androidx.work.Data;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.providers.ReportsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The low-stock rules: the check counts a store row below its minimum, and the report lists it only for that store. */
@RunWith(RobolectricTestRunner.class)
public class MinQuantityRulesTest {

    /**
     * Items and stock rows are written to the shared app database directly, without going through
     * the models.
     */
    private final StockDbHelper db = StockApp.getInstance().getAppComponent().getStockDbHelper();

    @Test
    public void checkRaisesOnlyBelowTheMinimumOfSomeStore() {
        int tovar = item("Apple juice");
        // A quantity equal to its minimum (5 of 5) is not below it, so neither the -1 check nor
        // the per-item check fires.
        stock(tovar, 1, 5, 5);
        StockControlHelper helper = new StockControlHelper(new Data.Builder().putString("TAG", "STOCK_CONTROL_ONCE_TAG").build());
        assertFalse(helper.tovarRepository.hasMinQuantity(-1));
        assertFalse(helper.tovarRepository.hasMinQuantity(tovar));
        // Store 2 holds 4 against a minimum of 5, which turns both checks true; here -1 gives the
        // same result as the item's own id.
        stock(tovar, 2, 4, 5);
        assertTrue(helper.tovarRepository.hasMinQuantity(-1));
        assertTrue(helper.tovarRepository.hasMinQuantity(tovar));
    }

    @Test
    public void reportListsTheItemForTheStoreWhereItIsBelowItsMinimum() {
        int tovar = item("Apple juice");
        stock(tovar, 1, 10, 5);
        stock(tovar, 2, 3, 5);
        // Store 1 holds 10 against 5, so its report is empty; store 2 holds 3 against 5, so the
        // item is listed there.
        AppPrefs.getSelectedStore().setValue(1);
        assertEquals(0, names(ReportsProvider.createMinQuantityReport(false)).size());
        AppPrefs.getSelectedStore().setValue(2);
        assertEquals(List.of("Apple juice"), names(ReportsProvider.createMinQuantityReport(false)));
    }

    private int item(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // The row id returned by the insert serves as the item id, narrowed from long to int.
        return (int) db.insertToTable("tovars", values);
    }

    /**
     * Adds one stock row for an item in a store; quantity and minimum go in as doubles.
     */
    private void stock(int tovar, int store, double quantity, double minimum) {
        ContentValues values = new ContentValues();
        values.put("tovar_id", tovar);
        values.put("store_id", store);
        values.put("decimal_quantity", quantity);
        values.put("min_quantity", minimum);
        db.insertToTable("stock", values);
    }

    /** The item names in the report's rows (group and total rows left out). */
    private static List<String> names(Report report) {
        // The report is handed to its strategy before its header rows are read.
        report.strategy.setReport(report);
        List<String> names = new ArrayList<>();
        for (Object row : report.headers) {
            ReportValue first = ((ReportValue[]) row)[0];
            // Skips null, group, summary and blank first cells, so only item rows are kept; names
            // are trimmed before comparison.
            if (first != null && !first.group && !first.summary && first.getText() != null && !first.getText().isEmpty()) {
                names.add(first.getText().trim());
            }
        }
        return names;
    }
}
