/*
 * One imported spreadsheet row: its cell texts plus embedded pictures keyed by column position.
 * Each getter reads the cell at a StockColumnsIndexes position, or returns "-" when that column is
 * absent; getDescription reads the barcode column, getBarcode the group column and getArticle the
 * sort column.
 */
package com.renvotec.app.data.models.imports.stock;

import com.renvotec.app.data.models.exports.impl.StockColumnsIndexes;
import com.renvotec.app.data.models.imports.ExcelRow;

import java.util.HashMap;

public class StockExcelRow extends ExcelRow {
    public HashMap<Integer, byte[]> images;

    public final String getDescription() {
        return StockColumnsIndexes.hasBarcodeColumn() ? cells[StockColumnsIndexes.getBarcodeColumnIndex()] : "-";
    }

    public final String getBarcode() {
        return StockColumnsIndexes.hasGroupColumn() ? cells[StockColumnsIndexes.getGroupColumnIndex()] : "-";
    }

    public final String getArticle() {
        return StockColumnsIndexes.hasSortColumn() ? cells[StockColumnsIndexes.getSortColumnIndex()] : "-";
    }
}
