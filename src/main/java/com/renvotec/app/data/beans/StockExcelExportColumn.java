/*
 * Subclass of ExcelExportColumn that adds nothing, giving stock exports their own column type.
 */
package com.renvotec.app.data.beans;

public class StockExcelExportColumn extends ExcelExportColumn {
}
