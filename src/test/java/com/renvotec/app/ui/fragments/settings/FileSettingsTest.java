/*
 * Opens Settings ▸ Files and first tries to give the barcode column the letter the product name
 * holds, then a free letter. It then picks CSV as the file type and a comma as the delimiter. Each
 * result is read back from SettingProvider or PrefsManager right after its click. The file type
 * and delimiter choices are each confirmed with OK, and the test reads them only after that.
 */
package com.renvotec.app.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings ▸ Files sets the column letters and the file type; a letter another column holds is refused. */
@RunWith(RobolectricTestRunner.class)
public class FileSettingsTest {

    @Test
    public void columnLetterAndCsvDelimiterAreKeptAndATakenLetterIsRefused() {
        StartApp host = new StartApp();
        Activity current = host.click(host.click(StartPathTest.toMainMenu(host), "Settings"), "Files");
        current = host.click(current, "Barcode");
        // A is the product name's column: refused with its message, the list stays open.
        current = host.click(current, "A");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertTrue(toast.getText().toString().startsWith("This Excel column is already used"));
        // The refused letter leaves the barcode column at its prior value, B.
        assertEquals("B", SettingProvider.barcodeExcelColumn.getStr());
        current = host.click(current, "D");
        assertEquals("D", SettingProvider.barcodeExcelColumn.getStr());
        // Once D is accepted, the settings screen shows D as the barcode column's current letter.
        assertNotNull(StartApp.find(StartApp.root(current), "D"));

        current = host.click(host.click(host.click(current, "File type"), "CSV"), "OK");
        assertEquals(ExternalFileType.ftCsv, PrefsManager.getExternalFileType());
        current = host.click(host.click(host.click(current, "CSV delimiter"), "=,"), "OK");
        // The delimiter is kept as a one-character string holding a comma.
        assertEquals(",", SettingProvider.csvDelimiter.getStr());
    }
}
