package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.renvotec.app.StockApp;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Goods imported from an Excel file land in the columns the file settings and the import's column setup name, their quantities in a receipt of the chosen store; a second import from the same screen works alike. */
@RunWith(RobolectricTestRunner.class)
public class GoodsImportTest {

    /** A sheet with a header row and the given rows, cells from column A on. */
    static File workbook(String name, Object[]... rows) throws Exception {
        File file = new File(StockApp.getInstance().getCacheDir(), name);
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet();
            sheet.createRow(0).createCell(0).setCellValue("header");
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    if (rows[r][c] instanceof Number) {
                        row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
                    } else if (rows[r][c] != null) {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            book.write(out);
        }
        return file;
    }

    static String query(String sql, String... args) {
        try (Cursor cursor = StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(sql, args)) {
            StringBuilder text = new StringBuilder();
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    text.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                text.append(";");
            }
            return text.toString();
        }
    }

    @Test
    public void goodsAndQuantitiesComeInByTheColumnSettings() throws Exception {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        // The barcode is read from column D.
        Activity current = host.click(host.click(host.click(menu, "Settings"), "Files"), "Barcode");
        host.click(host.click(current, "D"), "Navigate up");
        File file = workbook("goods.xls",
                new Object[]{"Apple juice", "pcs", 5, "4600000000011"},
                new Object[]{null, "x", 3, "4600000000035"},
                new Object[]{"Plum", "kg", "many", "4600000000042"},
                new Object[]{"Pear", "kg", 2, "4600000000028"});

        current = host.click(host.returnTo(menu), "Products");
        current = host.click(current, "Import from file");
        current = host.click(host.click(current, "Yes"), "OK");
        // The file type (asked once) and the offer to set up the columns: a tap on Unit picks column B among the letters not taken.
        current = host.click(host.click(current, "OK"), "Set up columns");
        current = host.click(host.click(host.click(current, "Unit"), "B"), "OK");
        current = host.click(host.click(current, "Main store"), "Done");
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The row without a name is refused with the loader's message on the log screen; the others go in.
        assertTrue(current instanceof SelectActivity);
        assertEquals("Check the column settings and try again.", StartApp.field(StartApp.root(current), "").getText().toString().trim());
        assertEquals("Apple juice|4600000000011|pcs;Pear|4600000000028|kg;Plum|4600000000042|kg;",
                query("select name, barcode, measure from tovars order by name"));
        // The quantities are the lines of one receipt (type 1) of the chosen store.
        assertEquals("1|Apple juice|5;1|Pear|2;1|Plum|0;", query("select d.doc_type, t.name, l.decimal_quantity from doc_lines l"
                + " join documents d on l.doc_id = d._id join tovars t on l.tovar_id = t._id order by t.name"));

        // A second import from the same goods screen picks the same store again and imports its file.
        current = host.click(host.returnTo(menu), "Import from file");
        current = host.click(host.click(host.click(current, "Yes"), "OK"), "Cancel");
        current = host.click(host.click(current, "Main store"), "Done");
        host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(workbook("more.xls",
                new Object[]{"Fig", "x", 4, "4600000000059"}, new Object[]{"Kiwi", "x", 1, "4600000000066"}))));
        assertEquals("Fig;Kiwi;", query("select name from tovars where barcode > '4600000000050' order by name"));

        // A CSV row too short for the name column (D) is reported and the other rows come in (ExcelTovarDataLoader.getRowCode).
        current = host.click(host.click(host.click(host.click(menu, "Home"), "Settings"), "Files"), "File type");
        current = host.click(host.click(host.click(host.click(current, "CSV"), "OK"), "Product"), "D");
        host.click(current, "Navigate up");
        File csv = new File(StockApp.getInstance().getCacheDir(), "goods.csv");
        Files.write(csv.toPath(), "header\nx;4600000000073;1;Lime\nPlum\ny;4600000000080;2;Mango\n".getBytes());
        current = host.click(host.click(host.click(host.returnTo(menu), "Products"), "Import from file"), "Yes");
        current = host.click(host.click(host.click(host.click(current, "OK"), "Cancel"), "Main store"), "Done");
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        assertTrue(StartApp.field(StartApp.root(current), "").getText().toString().contains("Error in Code, code : Index 3 out of bounds"));
        assertEquals("Lime;Mango;", query("select name from tovars where barcode > '4600000000070' order by name"));
    }
}
