package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.CloudReportTableActivity;
import com.renvotec.app.ui.activities.editors.ReceiptTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Date;

/**
 * The document list report, opened from the drawer's Reports with a period, shows the receipts of that period
 * and their total quantity; a narrower period leaves the older receipt out. The period dialogs of the Customers,
 * Customer debts and Suppliers reports name the contractors they list, and the debts switch what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTableTest {

    /** The HTML table the report screen shows, once it is loaded. */
    public static String table(Activity report) throws Exception {
        WebView view = report.findViewById(R.id.report_web_view);
        for (int i = 0; i < 100 && shadowOf(view).getLastLoadedUrl() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new String(Files.readAllBytes(Paths.get(shadowOf(view).getLastLoadedUrl().substring("file://".length()))));
    }

    private static void receipt(int tovarId, double quantity, Date date) {
        CloudDocumentLines line = ModelProvider.createDocumentLines(new CloudTovar());
        line.tovarId = tovarId;
        line.quantity = quantity;
        assertTrue(Document.newBuilder().build().saveWithLines(1, -2, -2, date, -1, 0, "", line));
    }

    @Test
    public void documentListShowsThePeriodsReceiptsAndTheirTotal() throws Exception {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        int tovarId = ReceiptTest.newProduct("Apple juice");
        receipt(tovarId, 5, new Date());
        Calendar twoYearsAgo = Calendar.getInstance();
        twoYearsAgo.add(Calendar.YEAR, -2);
        receipt(tovarId, 3, twoYearsAgo.getTime());

        Activity current = host.click(menu, "Reports");
        current = host.click(current, "Document list");
        current = host.click(current, "All time");
        assertTrue(current instanceof CloudReportTableActivity);
        assertEquals("Document list", current.getTitle().toString());
        String html = table(current);
        assertTrue(html.contains(">000001<") && html.contains(">000002<"));
        assertTrue(html.substring(html.indexOf(">TOTAL<")).contains(">8.00<"));
        // Plain cells are written in the table's text colour, not white on the white row.
        assertFalse(html.contains("color:#FFFFFF;background-color: #FFFFFF"));

        current = host.click(current, "Navigate up");
        current = host.click(current, "Document list");
        current = host.click(current, "This month");
        html = table(current);
        assertTrue(html.contains(">000001<"));
        assertFalse(html.contains(">000002<"));
        assertTrue(html.substring(html.indexOf(">TOTAL<")).contains(">5.00<"));

        current = host.click(current, "Navigate up");
        assertNotNull(StartApp.find(StartApp.root(host.click(current, "Customers")), "Customers"));
        current = host.click(current, "Cancel");
        View debts = StartApp.root(host.click(current, "Customer debts"));
        assertNotNull(StartApp.find(debts, "Customers"));
        assertNotNull(StartApp.find(debts, "Include paid documents"));
        current = host.click(host.click(current, "OK"), "Navigate up");
        // The Suppliers report is the list's last row (the drawer's Suppliers row opens the suppliers list).
        RecyclerView reports = current.findViewById(R.id.recyclerView);
        reports.scrollToPosition(reports.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View suppliers = StartApp.root(host.click(current, "Suppliers"));
        assertNotNull(StartApp.find(suppliers, "This month"));
        assertNotNull(StartApp.find(suppliers, "Suppliers"));
    }
}
