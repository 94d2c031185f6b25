package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.ui.activities.editors.CloudDocumentActivity;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** An Excel file imported on the receipts tab is a new receipt of the selected store with a line per row. */
@RunWith(RobolectricTestRunner.class)
public class DocumentImportTest {

    @Test
    public void importedFileIsANewReceiptWithItsLines() throws Exception {
        StartApp host = new StartApp();
        Activity current = host.click(host.click(StartPathTest.toMainMenu(host), "Documents"), "Receipts");
        File file = GoodsImportTest.workbook("receipt.xls",
                new Object[]{"Apple juice", "4600000000011", 4},
                new Object[]{"Pear", "4600000000028", 6});
        current = host.click(current, "Import from file");
        // The file type (asked once) and the offer to set up the columns.
        current = host.click(host.click(current, "OK"), "Cancel");
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The new receipt opens in the editor.
        assertTrue(current instanceof CloudDocumentActivity);
        assertEquals(AppPrefs.getSelectedStore().d() + ";", GoodsImportTest.query("select doc_store_id from documents where doc_type = 1"));
        assertEquals("Apple juice|4600000000011|4;Pear|4600000000028|6;", GoodsImportTest.query("select t.name, t.barcode, l.decimal_quantity"
                + " from doc_lines l join tovars t on l.tovar_id = t._id order by t.name"));
    }
}
