/*
 * Checks that an expense added through its editor, with a category created on the spot, stores its
 * amount and category. It then checks three list features. First, the date filter, opened on
 * today, hides an expense saved forty days back. Second, in the by-category view each category
 * lists only its own expense. Third, with all stores chosen, a row's label names the expense's
 * store. The list activity is kept so Save can be shown to return to the same instance.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudExpenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** An expense of a new category made from the expenses list is kept and listed; the date filter hides other days. */
@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    @Test
    public void expenseWithCategoryIsSavedAndTheDateFilterKeepsOnlyItsDays() {
        StartApp host = new StartApp();
        Activity list = host.click(StartPathTest.toMainMenu(host), "Expenses");
        Activity current = host.click(list, "Add");
        assertTrue(current instanceof CloudExpenseActivity);
        host.click(current, "Expense name=Rent");
        host.click(current, "Amount=150");
        // The category field, showing "No category", leads to a list where Add creates Office and
        // a tap selects it, which returns to the editor.
        current = host.click(current, "No category");
        current = host.click(current, "Add");
        host.click(current, "=Office");
        current = host.click(current, "OK");
        current = host.click(current, "Office");
        assertTrue(current instanceof CloudExpenseActivity);
        // Saving must return to the same list instance, not open a new one.
        assertSame(list, host.click(current, "Save"));
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(
                "select e.expense_summa, c.category_name from expenses e join expense_categories c on c._id = e.expense_category_id"
                        + " where e.expense_name = ?", new String[]{"Rent"})) {
            // Asserting moveToFirst makes a failed join, with no row, fail here and not in the
            // getters.
            assertTrue(cursor.moveToFirst());
            // The amount is read back as a double, so it is compared within 0.001.
            assertEquals(150, cursor.getDouble(0), 0.001);
            assertEquals("Office", cursor.getString(1));
        }

        CloudExpense old = new CloudExpense();
        old.initDefault();
        old.name = "Old rent";
        // Forty days in milliseconds is 40 × 24 × 3600 × 1000 = 3,456,000,000, which is above the
        // int maximum. The 40L literal keeps the arithmetic in long.
        old.date = new Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        old.save();
        // The old expense was saved outside the UI, so the list is read only after returning to
        // it.
        current = host.returnTo(list);
        assertNotNull(StartApp.find(StartApp.root(current), "Rent"));
        assertNotNull(StartApp.find(StartApp.root(current), "Old rent"));

        // The date filter opens on today for both ends.
        current = host.click(current, "Filter");
        current = host.click(current, "Date");
        // Accepting the date filter unchanged keeps today for both ends, so the expense from forty
        // days back drops out.
        current = host.click(current, "OK");
        assertNotNull(StartApp.find(StartApp.root(current), "Rent"));
        assertNull(StartApp.find(StartApp.root(current), "Old rent"));

        // By category with the date filter on, each category lists its own expense (ExpensesTable.getExpensesByCategoryListSql).
        current = host.click(host.click(host.click(host.click(current, "Styles"), "Filter"), "Date"), "OK");
        // A second expense, Taxi, goes to a new Travel category, so each category holds one
        // expense.
        current = host.click(host.click(host.click(host.click(current, "Add"), "Expense name=Taxi"), "Office"), "Add");
        current = host.click(host.click(host.click(current, "=Travel"), "OK"), "Travel");
        current = host.click(host.click(current, "Save"), "Office");
        assertNotNull(StartApp.find(StartApp.root(current), "Rent"));
        // Inside Office, only Rent is listed.
        assertNull(StartApp.find(StartApp.root(current), "Taxi"));
        assertNotNull(StartApp.find(StartApp.root(host.click(current, "Travel")), "Taxi"));

        // With all stores chosen in the drawer, a row's store label names the expense's store.
        current = host.click(host.click(host.click(current, "Styles"), "Main store"), "All stores");
        // The store label is searched inside Rent's row view, not the whole screen.
        assertNotNull(StartApp.find(StartApp.find(StartApp.root(current), "Rent"), "Main store"));
    }
}
