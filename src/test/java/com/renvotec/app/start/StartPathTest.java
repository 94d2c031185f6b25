package com.renvotec.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.ui.activities.AuthActivity;
import com.renvotec.app.ui.activities.CloudMenuActivity;
import com.renvotec.app.ui.activities.WizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start path from the launcher on a new install (the first-run wizard). */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private final StartApp host = new StartApp();

    /** Signs in on a new install and goes through the wizard to the main menu. */
    public static Activity toMainMenu(StartApp host) {
        Activity current = host.launch();
        assertTrue(current instanceof AuthActivity);
        current = host.click(current, "Sign in");
        assertTrue(current instanceof WizardActivity);
        for (int page = 0; page < 4; page++) {
            current = host.click(current, "Next");
        }
        current = host.click(current, "Skip");
        assertTrue(current instanceof CloudMenuActivity);
        return current;
    }

    @Test
    public void launcherSignsInThroughTheWizardToTheMainMenu() {
        Activity current = host.click(host.launch(), "Sign in");
        assertTrue(current instanceof WizardActivity);
        // The columns page: units of measure in the goods list on, the request to rate the app off.
        current = host.click(current, "Next");
        host.click(current, "Units of measure in the goods list");
        host.click(current, "Ask to rate the app");
        for (int page = 1; page < 4; page++) {
            current = host.click(current, "Next");
        }
        Activity menu = host.click(current, "Skip");
        assertTrue(menu instanceof CloudMenuActivity);
        // The card buttons of the signed-in user's menu and the drawer's items.
        assertNotNull(StartApp.find(StartApp.root(menu), "Products"));
        assertNotNull(StartApp.find(StartApp.root(menu), "Documents"));
        assertNotNull(StartApp.find(StartApp.closedDrawers(StartApp.root(menu)).get(1), "Home"));

        // The goods list shows the unit of measure of each item.
        current = host.click(host.click(menu, "Products"), "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Navigate up");
        assertEquals(View.VISIBLE, current.findViewById(R.id.tvMeasure).getVisibility());
    }
}
