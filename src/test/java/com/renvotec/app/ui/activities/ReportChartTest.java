/*
 * Seeds two goods with a receipt each and three shipments, opens the payments report for all time,
 * switches to its chart and reads the entries of the first data set. The chart view is added to
 * its container after the screen opens, so the test waits for a child to appear before reading it.
 * Each entry carries the item's name as its data and the report's first indicator as its y value.
 */
package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.renvotec.app.R;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payments report opened as a chart draws one entry per item with the item's sum of its shipments. */
@RunWith(RobolectricTestRunner.class)
public class ReportChartTest {

    /**
     * Saves a one-line document built from an empty item, whose line is then pointed at the given
     * item with its quantity and price.
     */
    private static void shipment(int tovarId, double quantity, double price) {
        CloudDocumentLines line = ModelProvider.createDocumentLines(new CloudTovar());
        line.tovarId = tovarId;
        line.quantity = quantity;
        line.price = price;
        assertTrue(Document.newBuilder().build().saveWithLines(2, -2, -2, null, -1, 0, "", line));
    }

    @Test
    public void paymentsChartShowsTheItemsSums() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        int apple = ReceiptTest.newProduct("Apple juice");
        int pear = ReceiptTest.newProduct("Pear juice");
        // Each item first gets a receipt of 10 before the shipments.
        ReceiptTest.saveDocument(1, -2, -1, apple, 10);
        ReceiptTest.saveDocument(1, -2, -1, pear, 10);
        // Apple ships 2 + 3 = 5 and pear ships 1; at these prices the sums would be 50 and 7, so
        // the expected 5 and 1 show that the chart plots quantity.
        shipment(apple, 2, 10);
        shipment(apple, 3, 10);
        shipment(pear, 1, 7);

        current = host.click(current, "Reports");
        current = host.click(current, "Payments");
        current = host.click(current, "All time");
        current = host.click(current, "OK");
        // The chart action of the report's toolbar.
        current = host.click(current, "Chart");
        assertTrue(current instanceof ReportChartActivity);
        ViewGroup container = current.findViewById(R.id.chart_container);
        // Up to 100 rounds of a 100 ms sleep and a looper drain, about ten seconds, until the
        // chart view is in the container.
        for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Chart<?> chart = (Chart<?>) container.getChildAt(0);
        StringBuilder entries = new StringBuilder();
        // Entries are read in the data set's own order, which the assertion expects ascending by
        // value.
        for (Entry entry : chart.getData().getDataSets().get(0).getValues()) {
            entries.append(entry.getData()).append('=').append(entry.getY()).append(';');
        }
        // One bar per item with the quantity the report sums for it (the first indicator), smallest first.
        assertEquals("Pear juice=1.0;Apple juice=5.0;", entries.toString());
        // Under the chart: the report's conditions.
        assertTrue(((TextView) current.findViewById(R.id.message_view)).getText().toString().startsWith("Period "));
    }
}
