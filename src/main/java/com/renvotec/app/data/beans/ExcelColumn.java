package com.renvotec.app.data.beans;

/**
 * A column picked from an Excel sheet: its index (-1 for none) and name.
 */
public class ExcelColumn {
    public final int columnIndex;
    public final String columnName;

    public ExcelColumn(int columnIndex, String columnName) {
        this.columnIndex = columnIndex;
        this.columnName = columnName;
    }
}
