package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.GoodsImagesTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;
import com.renvotec.app.utils.FileUtils;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The goods list saved from its export sheet to Excel (with the item's picture), and shared as CSV, holds the goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsExportTest {

    @Test
    public void goodsListIsSavedAsExcelWithPicturesAndSharedAsCsv() throws Exception {
        GoodsImagesTest.online();
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New product");
        host.click(current, "Name=Apple juice");
        current = host.click(current, "Navigate up");
        current = host.click(current, "New product");
        host.click(current, "Name=Bread");
        current = host.click(current, "Navigate up");
        // The item gets a picture from the gallery, uploaded to the cloud.
        current = host.click(current, "Apple juice");
        current = host.click(current, "Image");
        File png = File.createTempFile("picked", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        current = host.click(current, "Crop");
        for (int i = 0; i < 200 && TextUtils.isEmpty(ReceiptTest.value("select image_file from tovars")); i++) {
            Thread.sleep(100);
        }
        current = host.click(current, "Navigate up");
        // Pictures go into column D at the default size (the file settings screen is tested in FileSettingsTest).
        StockApp.getPrefsManager().imageExcelColumn.setValue("D");

        // Export sheet: Export saves to the file picked in the system's file dialog.
        current = host.click(current, "menu:Export");
        current = host.click(current, "Export");
        File xls = new File(FileUtils.getStorageDir(), "picked.xls");
        current = host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(xls)));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("File picked.xls created", toast.getText().toString());
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("Product", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("Image", sheet.getRow(0).getCell(3).getStringCellValue());
            assertEquals("Apple juice", sheet.getRow(1).getCell(0).getStringCellValue());
            assertEquals(1, book.getAllPictures().size());
        }

        // With CSV as the file type, Share writes the list as text and hands it to the share chooser.
        AppPrefs.getExternalFileType().e("ftCsv");
        current = host.click(current, "menu:Export");
        current = host.click(current, "Share");
        assertEquals(Intent.ACTION_CHOOSER, host.asked.intent.getAction());
        File[] csv = new File(FileUtils.getStorageDir()).listFiles((dir, name) -> name.endsWith(".csv"));
        assertEquals(1, csv.length);
        String text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
        assertTrue(text, text.startsWith("Product;Barcode;Quantity") && text.contains("\nApple juice;") && text.contains("\nBread;"));
    }
}
