package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Rule: goods exported to Excel (and to CSV) from the goods list and imported back into an emptied goods table are the same goods. */
@RunWith(RobolectricTestRunner.class)
public class ExportImportRulesTest {

    @Test
    public void exportThenImportGivesBackTheSameGoods() throws Exception {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        for (String[] goods : new String[][]{{"Apple juice", "4600000000011"}, {"Bread", "4600000000028"}}) {
            Tovar tovar = new CloudTovar();
            tovar.prepareNew(-1);
            tovar.name = goods[0];
            tovar.barcode = goods[1];
            assertTrue(tovar.save());
        }
        String sql = "select name, barcode from tovars order by name";
        String before = GoodsImportTest.query(sql);
        assertEquals("Apple juice|4600000000011;Bread|4600000000028;", before);

        // Unpaid, prices are neither written nor read: the goods come back by name and barcode.
        Activity current = host.click(menu, "Products");
        current = host.click(host.click(current, "menu:Export"), "Export");
        File xls = new File(FileUtils.getStorageDir(), "goods.xls");
        current = host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(xls)));
        assertTrue(xls.length() > 0);

        StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery("delete from tovars");
        assertEquals("", GoodsImportTest.query(sql));
        current = host.click(current, "Import from file");
        // Goods only (no quantities): the file type (asked once) and the offer to set up the columns.
        current = host.click(host.click(current, "No"), "OK");
        current = host.click(host.click(current, "OK"), "Cancel");
        current = host.click(host.click(current, "Main store"), "Done");
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(xls)));
        assertEquals(before, GoodsImportTest.query(sql));

        // The same with CSV as the file type: every row is written and read back.
        AppPrefs.getExternalFileType().e("ftCsv");
        current = host.click(host.click(current, "menu:Export"), "Export");
        File csv = new File(FileUtils.getStorageDir(), "goods.csv");
        current = host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery("delete from tovars");
        current = host.click(host.click(host.click(current, "Home"), "Products"), "Import from file");
        current = host.click(host.click(host.click(current, "No"), "OK"), "Cancel");
        current = host.click(host.click(current, "Main store"), "Done");
        host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        assertEquals(before, GoodsImportTest.query(sql));
    }
}
