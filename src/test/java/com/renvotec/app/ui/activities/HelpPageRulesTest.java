/*
 * Opens the help screen through Robolectric with a page name in its extra, and checks that
 * anything other than a known page closes the screen with a toast while a known page stays open
 * under its title. The helper builds and sets up a new activity for each call, so no case sees the
 * state of the one before.
 */
package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rule: the help screen shows only the pages it knows; an unknown or missing page is refused with its message. */
@RunWith(RobolectricTestRunner.class)
public class HelpPageRulesTest {

    @Test
    public void unknownOrMissingHelpPageIsRefused() {
        // Three refused cases: a name the screen does not list, a name with a ../ prefix, and no
        // page at all; String.valueOf turns the null into "null" for the assertion message.
        for (String page : new String[]{"unknown.html", "../changelog.html", null}) {
            HelpContentActivity help = open(page);
            assertTrue(String.valueOf(page), help.isFinishing());
            // getLatestToast reads the last toast shown, so each pass checks the message raised by
            // the page it just opened.
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
            assertEquals("Wrong page address", toast.getText().toString());
        }
        HelpContentActivity known = open("store.html");
        assertFalse(known.isFinishing());
        assertEquals("Stores", known.getTitle().toString());
    }

    private static HelpContentActivity open(String page) {
        // putExtra with a null String still stores the key, which is the missing-page case;
        // setup() takes the activity through create, start and resume, so a refusal made on start
        // already shows through isFinishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpContentActivity.class).putExtra("URL_PARAM", page);
        return Robolectric.buildActivity(HelpContentActivity.class, intent).setup().get();
    }
}
