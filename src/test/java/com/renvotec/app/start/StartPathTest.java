package com.renvotec.app.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvotec.app.ui.activities.AuthActivity;
import com.renvotec.app.ui.activities.CloudMenuActivity;
import com.renvotec.app.ui.activities.WizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start path from the launcher on a new install. */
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
        Activity menu = toMainMenu(host);
        // The card buttons of the signed-in user's menu and the drawer's items.
        assertNotNull(StartApp.find(StartApp.root(menu), "Products"));
        assertNotNull(StartApp.find(StartApp.root(menu), "Documents"));
        assertNotNull(StartApp.find(StartApp.closedDrawers(StartApp.root(menu)).get(1), "Home"));
    }
}
