/*
 * Checks that exporting the suppliers list to Excel yields a sheet whose header row names the
 * columns and whose supplier row lies directly below it, with address, e-mail and phone in columns
 * B to D. One type-0 supplier is saved through the model before the list opens. The export is
 * started from the list, the columns dialog is accepted, and Share is tapped. The single matching
 * .xls file in the storage directory is then read with Apache POI.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.utils.FileUtils;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

/** The suppliers list exported to Excel holds a header and a row per supplier in the columns set in the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ContrasExportTest {

    @Test
    public void suppliersExportedToExcelAreRowsUnderTheirColumns() throws Exception {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        CloudContragent supplier = new CloudContragent();
        supplier.initNew();
        supplier.type = 0;
        supplier.name = "Acme";
        supplier.address = "1 Main St";
        supplier.email = "sales@acme.test";
        supplier.phone = "555-0100";
        // blockingGet waits for the asynchronous save, so the supplier exists before the list
        // loads.
        supplier.saveAsync().blockingGet();

        Activity current = host.click(menu, "Suppliers");
        current = host.click(current, "OK");
        current = host.click(current, "Export to Excel");
        // The columns dialog: A name, B address, C e-mail, D phone.
        current = host.click(current, "OK");
        host.click(current, "Share");

        // The export is found by its name suffix, and exactly one match is expected, so a second
        // suppliers file in that directory fails the count.
        File[] files = new File(FileUtils.getStorageDir()).listFiles((dir, name) -> name.endsWith("_suppliers.xls"));
        assertEquals(1, files.length);
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(files[0]))) {
            Sheet sheet = book.getSheetAt(0);
            Row header = null;
            Row row = null;
            // Header and data rows are found by their column-A text, not by fixed indexes, so
            // title rows above the header do not matter. A later match replaces an earlier one.
            for (Row each : sheet) {
                // A row with no cell in column A counts as empty text rather than failing.
                String first = each.getCell(0) == null ? "" : each.getCell(0).getStringCellValue();
                header = "Name".equals(first) ? each : header;
                row = "Acme".equals(first) ? each : row;
            }
            assertNotNull(header);
            assertEquals("Address", header.getCell(1).getStringCellValue());
            assertNotNull(row);
            // The data row must follow the header directly: a header at index 2 requires the
            // supplier at index 3.
            assertEquals(header.getRowNum() + 1, row.getRowNum());
            assertEquals("1 Main St", row.getCell(1).getStringCellValue());
            assertEquals("sales@acme.test", row.getCell(2).getStringCellValue());
            assertEquals("555-0100", row.getCell(3).getStringCellValue());
        }
    }
}
