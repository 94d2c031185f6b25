/*
 * Drives the app through a Robolectric host to build a receipt with a new product of quantity 5,
 * export it from the document editor, then save it and share the product's documents list. Each
 * export is checked by reading back the .xls file named in the most recent share chooser intent.
 * sharedSheet reads host.asked, so it has to run right after the action that shares and before any
 * other request replaces it.
 */
package com.renvotec.app.ui.activities.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.utils.FileUtils;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/** A receipt is shared from its editor as an Excel file of its lines; the item's documents list is shared as Excel. */
@RunWith(RobolectricTestRunner.class)
public class DocumentExportTest {

    @Test
    public void receiptAndTheItemsDocumentsAreSharedAsExcel() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        // The receipt made here is expected to be numbered 000001, because the exported file name
        // is checked against the prefix Receipt_000001_.
        current = host.click(current, "New Receipt");
        current = host.click(current, "Add line");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Navigate up");
        host.click(current, "Quantity=5");
        current = host.click(current, "OK");
        current = host.click(current, "Navigate up");
        assertTrue(current instanceof CloudDocumentActivity);
        current = host.click(current, "menu:Export to Excel");
        Sheet lines = sharedSheet(host, "Receipt_000001_");
        assertEquals("Product", lines.getRow(0).getCell(0).getStringCellValue());
        assertEquals("Apple juice", lines.getRow(1).getCell(0).getStringCellValue());
        // Row 0 holds the headers and row 1 the single line; cell 2 holds the quantity, and the
        // zero delta demands exactly 5.0.
        assertEquals(5.0, lines.getRow(1).getCell(2).getNumericCellValue(), 0);

        // The item card's documents list: its export sheet shares one row per document.
        current = host.click(current, "Save");
        current = host.click(current, "Products");
        current = host.click(current, "Apple juice");
        // Menu items are chosen here by their ids: 24 on the item's card, then -2 on the screen it
        // opens, before Share.
        current = host.click(current, "menu:24");
        current = host.click(current, "menu:-2");
        host.click(current, "Share");
        Sheet documents = sharedSheet(host, "Product documents");
        assertEquals("Type", documents.getRow(0).getCell(0).getStringCellValue());
        assertEquals("Receipt", documents.getRow(1).getCell(0).getStringCellValue());
        // The document number comes back as text, "000001", so its leading zeros are kept.
        assertEquals("000001", documents.getRow(1).getCell(1).getStringCellValue());
    }

    /** The workbook handed to the share chooser last, whose file name starts with the prefix. */
    private static Sheet sharedSheet(StartApp host, String prefix) throws Exception {
        // Sharing goes through a chooser, so the actual send intent, with its file streams, sits
        // inside EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, host.asked.intent.getAction());
        Intent share = host.asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Only the first stream is read. Its last path segment is the file name, which is then
        // looked up in the app's storage folder.
        String name = streams.get(0).getLastPathSegment();
        assertTrue(name, name.startsWith(prefix) && name.endsWith(".xls"));
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(new File(FileUtils.getStorageDir(), name)))) {
            return book.getSheetAt(0);
        }
    }
}
