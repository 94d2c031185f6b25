/*
 * One imported row; the first row's cells length sets the column count.
 */
package com.renvotec.app.data.models.imports;

public class ExcelRow {

    public String[] cells;

    public ExcelRow() {
    }
}
