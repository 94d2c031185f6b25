/*
 * Checks file parsing without the UI. StockExcelImportData reads a CSV file according to the
 * external file type and the shared csvDelimiter setting, and ExcelColumnInputFilter decides what
 * typed text a column field accepts.
 */
package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.text.SpannableString;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.imports.stock.StockExcelImportData;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.components.validators.ExcelColumnInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Rules: a CSV file is split by the delimiter of the file settings after the skipped rows; a typed column takes letters only. */
@RunWith(RobolectricTestRunner.class)
public class ImportRulesTest {

    @Test
    public void csvDelimiterAndSkippedRowsAreHonouredAndColumnsAreLetters() throws Exception {
        StartPathTest.toMainMenu(new StartApp());
        File file = new File(StockApp.getInstance().getCacheDir(), "goods.csv");
        // The first line is a header; rows.size() being 1 shows it is not among the parsed rows.
        Files.write(file.toPath(), "name;barcode;qty\nApple juice;4600000000011;5\n".getBytes());
        // The file type must be CSV before loadFile, or the file would not be read as delimited
        // text.
        AppPrefs.getExternalFileType().setValue(ExternalFileType.ftCsv.name());

        StockApp.getPrefsManager().saveSharedSetting(SettingProvider.csvDelimiter, ";");
        StockExcelImportData data = new StockExcelImportData();
        data.loadFile(Uri.fromFile(file));
        assertEquals(1, data.rows.size());
        assertArrayEquals(new String[]{"Apple juice", "4600000000011", "5"}, data.rows.get(0).cells);

        StockApp.getPrefsManager().saveSharedSetting(SettingProvider.csvDelimiter, ",");
        data = new StockExcelImportData();
        data.loadFile(Uri.fromFile(file));
        // The line has no comma, so with "," the whole line stays one cell.
        assertArrayEquals(new String[]{"Apple juice;4600000000011;5"}, data.rows.get(0).cells);

        // A typed column: letters stay, anything else is dropped.
        ExcelColumnInputFilter filter = new ExcelColumnInputFilter();
        // By the InputFilter contract, null keeps the typed text as is, while "" drops it.
        assertEquals(null, filter.filter("AB", 0, 2, new SpannableString(""), 0, 0));
        assertEquals("", filter.filter("1", 0, 1, new SpannableString(""), 0, 0));
    }
}
