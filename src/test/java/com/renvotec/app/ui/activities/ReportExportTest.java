package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An unpaid user's report stays unexported: each export action shows its refusal and opens no export sheet. */
@RunWith(RobolectricTestRunner.class)
public class ReportExportTest {

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void unpaidUserIsRefusedTheExport() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Reports");
        current = host.click(current, "Document list");
        current = host.click(current, "All time");
        assertTrue(current instanceof CloudReportTableActivity);

        host.click(current, "Export to PDF");
        assertEquals("Reports are not available in your plan", toast());
        host.click(current, "Export to Excel");
        assertEquals("You have no access to reports", toast());
        assertTrue(((FragmentActivity) current).getSupportFragmentManager().getFragments().isEmpty());
    }
}
