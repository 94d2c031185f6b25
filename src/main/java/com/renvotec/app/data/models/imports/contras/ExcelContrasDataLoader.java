/*
 * Reads the name cell of one row and formats per-field error messages for that row. createInstance
 * sets all four fields before use. errors is shared with the caller, so failures recorded here
 * reach the loader. formatError calls getColumnValue, so each message carries the row's name, or
 * "" when the name cannot be read.
 */
package com.renvotec.app.data.models.imports.contras;

import com.renvotec.app.R;
import com.renvotec.app.data.models.exports.impl.ContrasColumnIndexes;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class ExcelContrasDataLoader {
    public ArrayList errors;
    public ContrasExcelRow row;
    public ImportContrasColumnIndexes columnIndexes;
    public String title;

    public final String formatError(Exception exc, String field) {
        return String.format(ResUtils.getString(R.string.import_contras_row_error), field, title, getColumnValue(), exc.getLocalizedMessage());
    }

    public final String getColumnValue() {
        String columnValue = "";
        try {
            // Returns "" when the bound does not reach the name column. An out-of-range read is
            // caught and logged with an empty value.
            if (columnIndexes.columnIndex > ContrasColumnIndexes.getNameColumnIndex() && ContrasColumnIndexes.hasNameColumn()) {
                String valueRaw = ContrasColumnIndexes.hasNameColumn()
                        ? row.cells[ContrasColumnIndexes.getNameColumnIndex()] : "-";
                columnValue = valueRaw;
            }
        } catch (Exception ex) {
            errors.add(String.format(ResUtils.getString(R.string.import_contras_row_error), ResUtils.getString(R.string.name_column), title, columnValue, ex.getLocalizedMessage()));
        }
        return columnValue;
    }
}
