/*
 * Walks from the main menu through Settings and Columns to the units list. There it adds two units
 * through the add button and its dialog, deletes one by a swipe and a confirmation, and renames
 * the other, then checks the database and the unit picker of the goods editor. Helpers type into
 * the latest dialog's only text field, send raw touch events to the list to make the swipe, and
 * read a single count from the app's database.
 */
package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Units of measure are added, renamed and deleted in their list, and a unit added there is picked in the goods editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MeasuresTest {

    @Test
    public void unitsAreKeptInTheirListAndOfferedInTheGoodsEditor() {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity current = host.click(menu, "Settings");
        current = host.click(current, "Columns");
        // The More units entry may be behind the Unit row; the check skips that click when the
        // entry is already on screen.
        if (StartApp.find(StartApp.root(current), "More units") == null) {
            current = host.click(current, "Unit");
        }
        current = host.click(current, "More units");
        assertTrue(current instanceof CloudMeasuresListActivity);

        current = add(host, current, "Box");
        current = add(host, current, "Jar");
        // A swipe to the left shows the row's delete option; tapping it asks before deleting.
        RecyclerView list = ((MeasuresListActivity) current).recyclerView;
        // Child 1 is taken as the Jar row, the second unit added after Box.
        View jar = list.getChildAt(1);
        // Down at 90% of the row's width, moves to 80% and then 10%, and up at 10% make a leftward
        // drag across most of the row.
        touch(list, MotionEvent.ACTION_DOWN, jar, 0.9f);
        touch(list, MotionEvent.ACTION_MOVE, jar, 0.8f);
        touch(list, MotionEvent.ACTION_MOVE, jar, 0.1f);
        touch(list, MotionEvent.ACTION_UP, jar, 0.1f);
        // Letting a second of main-looper time pass lets the swipe settle so the delete option is
        // in place before it is touched.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View delete = jar.findViewById(R.id.action_swipe_delete);
        touch(list, MotionEvent.ACTION_DOWN, delete, 0.5f);
        touch(list, MotionEvent.ACTION_UP, delete, 0.5f);
        // OK answers the confirmation that the delete option asked for.
        current = host.click(current, "OK");
        // Tapping Box opens its edit dialog, whose field then gets the new name.
        current = host.click(current, "Box");
        type("Crate");
        current = host.click(current, "OK");
        assertNotNull(StartApp.find(StartApp.root(current), "Crate"));
        assertNull(StartApp.find(StartApp.root(current), "Jar"));
        // One row left and it is Crate: Jar is gone and Box was renamed in place, not copied.
        assertEquals(1, count("select count(*) from measures", null));
        assertEquals(1, count("select count(*) from measures where measure_name = ?", "Crate"));
        host.click(current, "Navigate up");

        // The main menu activity kept from the start is reused, since the units screen was left by
        // Navigate up.
        current = host.click(menu, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Unit");
        current = host.click(current, "Crate");
        host.click(current, "Navigate up");
        // The item row is checked only after Navigate up has left the editor.
        assertEquals(1, count("select count(*) from tovars where name = 'Apple juice' and measure = ?", "Crate"));
    }

    /** The list's add button, then the unit's name in its dialog. */
    private static Activity add(StartApp host, Activity current, String name) {
        ViewGroup fab = current.findViewById(R.id.fabMenu);
        // The fab menu holds other child views too; only the FloatingActionButton children are
        // clicked.
        for (int i = 0; i < fab.getChildCount(); i++) {
            if (fab.getChildAt(i) instanceof FloatingActionButton) {
                fab.getChildAt(i).performClick();
            }
        }
        // Running the posted work lets the dialog exist before type looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        type(name);
        return host.click(current, "OK");
    }

    /** Types into the open dialog's field (it shows no hint to find it by). */
    private static void type(String text) {
        ((EditText) field(ShadowDialog.getLatestDialog().getWindow().getDecorView())).setText(text);
    }

    /**
     * Depth-first search that returns the first EditText in the tree; children are searched before
     * the view itself is tested, and null comes back when none is found.
     */
    private static View field(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? view : null;
    }

    /** A touch on the list at the given share of the view's width, at the view's middle height. */
    private static void touch(RecyclerView list, int action, View view, float across) {
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationOnScreen(at);
        list.getLocationOnScreen(listAt);
        // Screen x is the row's left edge plus the given share of its width: with the row at x 10
        // and 400 px wide, 0.9 gives 10 + 360 = 370.
        float x = at[0] + view.getWidth() * across;
        float y = at[1] + view.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        // Shifting by the list's own screen position turns the point into list coordinates, the
        // frame dispatchTouchEvent takes.
        event.offsetLocation(-listAt[0], -listAt[1]);
        list.dispatchTouchEvent(event);
        // The obtained event goes back to the pool once the list has handled it.
        event.recycle();
    }

    /**
     * Reads the first column of the first row as a number; a null arg passes no selection
     * arguments at all.
     */
    private static int count(String sql, String arg) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper()
                .execQuery(sql, arg == null ? null : new String[]{arg})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
