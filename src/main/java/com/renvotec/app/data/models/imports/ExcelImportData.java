/*
 * Base for an import that holds parsed rows and the reader that parses them. The reader kind is
 * fixed at construction from the external file type preference, and subclasses implement loadFile.
 */
package com.renvotec.app.data.models.imports;

import android.net.Uri;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.imports.impl.CsvFileReader;
import com.renvotec.app.data.models.imports.impl.ExcelFileReader;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ExcelImportData<ExcelRowType extends ExcelRow> {

    public ArrayList<ExcelRowType> rows = new ArrayList<>();
    public final FileReader reader;

    public ExcelImportData() {
        PrefsManager prefsManager = StockApp.getPrefsManager();
        // Excel files get an Excel reader with an empty error list, an empty image map and
        // maxColumn -1; any other type uses the CSV reader with an empty error list.
        if (prefsManager.getExternalFileType() == ExternalFileType.ftExcel) {
            ExcelFileReader excelReader = new ExcelFileReader();
            excelReader.errors = new ArrayList<>();
            excelReader.imageList = new HashMap<>();
            excelReader.maxColumn = -1;
            reader = excelReader;
        } else {
            CsvFileReader csvReader = new CsvFileReader();
            csvReader.errors = new ArrayList<>();
            reader = csvReader;
        }
    }

    public abstract void loadFile(Uri excelUri);

}
