/*
 * Turns parsed spreadsheet lines into counterparty import rows. It reads the file through the
 * inherited reader, skips lines before startRow and lines whose cells are all null or empty, tags
 * each kept row with contragentType, and stores the result in rows.
 */
package com.renvotec.app.data.models.imports.contras;

import android.net.Uri;
import android.text.TextUtils;

import com.renvotec.app.data.models.imports.ExcelImportData;

import java.util.ArrayList;

public class ContrasExcelImportData extends ExcelImportData<ContrasExcelRow> {
    public int startRow;
    public int contragentType;

    @Override
    public final void loadFile(Uri fileUri) {
        ArrayList<String[]> stringsList = reader.parseFile(fileUri);
        ArrayList<ContrasExcelRow> loadedRows = new ArrayList<>();
        // startRow is a zero-based list index, so startRow 1 drops the first parsed line.
        for (int i = startRow; i < stringsList.size(); i++) {
            String[] stringArray = stringsList.get(i);
            boolean rowHasData = false;
            for (String columnValue : stringArray) {
                if (!TextUtils.isEmpty(columnValue)) {
                    rowHasData = true;
                }
            }
            if (rowHasData) {
                ContrasExcelRow row = new ContrasExcelRow();
                row.cells = stringArray;
                row.contragentType = contragentType;
                loadedRows.add(row);
            }
        }
        // rows is replaced, not appended to, so each load discards the result of the previous one.
        rows = loadedRows;
    }
}
