/*
 * Turns a parsed spreadsheet into StockExcelRow objects. The reader parses the file and supplies
 * its pictures. Leading rows set in preferences are skipped, rows whose cells are all empty are
 * dropped, and each kept row gets its pictures keyed by column position. The result replaces rows.
 */
package com.renvotec.app.data.models.imports.stock;

import android.net.Uri;
import android.text.TextUtils;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.imports.ExcelImportData;
import com.renvotec.app.data.models.imports.FileReader;
import com.renvotec.app.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class StockExcelImportData extends ExcelImportData<StockExcelRow> {
    @Override
    public final void loadFile(Uri uri) {
        FileReader fileReader = this.reader;
        ArrayList parsedRows = fileReader.parseFile(uri);
        HashMap imageList = fileReader.getImageList();
        ArrayList<StockExcelRow> arrayList = new ArrayList<>();
        // The skipExcelRowsCount preference sets the first row read; with 1, row 0 is skipped and
        // reading starts at row 1.
        for (int rowIndex = ConvertUtils.parseIntSafe((String) StockApp.getPrefsManager().skipExcelRowsCount.getValue()); rowIndex < parsedRows.size(); rowIndex++) {
            String[] cells = (String[]) parsedRows.get(rowIndex);
            boolean hasValue = false;
            for (String cell : cells) {
                if (!TextUtils.isEmpty(cell)) {
                    hasValue = true;
                }
            }
            if (hasValue) {
                HashMap<Integer, byte[]> map = new HashMap<>();
                for (int i = 0; i < cells.length; i++) {
                    byte[] bytes;
                    try {
                        // Pictures are found by the reader's key for the absolute row and column;
                        // a lookup failure is logged and treated as no picture.
                        bytes = (byte[]) imageList.get(fileReader.getCellIndex(rowIndex, i));
                    } catch (Exception e) {
                        e.printStackTrace();
                        bytes = null;
                    }
                    if (bytes != null) {
                        map.put(Integer.valueOf(i), bytes);
                    }
                }
                StockExcelRow stockExcelRow = new StockExcelRow();
                stockExcelRow.cells = cells;
                stockExcelRow.images = map;
                arrayList.add(stockExcelRow);
            }
        }
        this.rows = arrayList;
    }
}
