/*
 * Shared helpers for the stock export writers: they place FileWriteValue cells into caller-owned
 * header and row arrays and report whether the chosen external file type is Excel. Cell indexes
 * come from StockColumnsIndexes or from each custom column's Excel name. Each helper writes only
 * the slots it resolves and skips columns whose index is -1, so other slots keep whatever the
 * caller put there, and a later write to the same index replaces an earlier one.
 */
package com.renvotec.app.data.models.exports.impl;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.beans.GalleryImageWriteColumn;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public abstract class StockWriteObject implements FileWriteObject {
    /**
     * Writes one row cell per custom column value of the item, plus that column's title into the
     * header array. Columns without an Excel name, or whose name maps to -1, are skipped. The
     * header is written again for every item passed in, so a custom column gets a title only if at
     * least one item carries a value entry for it.
     */
    public static void fillCustomColumns(Tovar tovar, FileWriteValue[] headerValues, FileWriteValue[] rowValues){
        for (TovarCustomColumnValue columnValue : tovar.customColumnValues) {
            TovarCustomColumn column = (TovarCustomColumn) columnValue.column;
            if (!column.hasExcelName()){
                continue;
            }
            int columnNumber = CommonUtils.getColumnNumber(column.excelName);
            if (columnNumber == -1) {
                continue;
            }

            FileWriteValue colValue = FileWriteValue.newBuilder().build();
            colValue.setText(columnValue.getDisplayValue());
            colValue.wrapText = column.isDateType();
            colValue.numeric = column.columnType == CustomColumnType.ctNumber;
            colValue.visible = false;
            rowValues[columnNumber] = colValue;

            FileWriteValue colValueHeader = FileWriteValue.newBuilder().build();
            colValueHeader.setText(column.columnName);
            headerValues[columnNumber] = colValueHeader;
        }
    }

    public static void fillIndexedColumnTitles(FileWriteValue[] headerValues) {
        // Titles each gallery column as the image column caption, a space and the column's width;
        // with a width of 200 the title ends in " 200".
        for (int i = 0; i < StockColumnsIndexes.getGalleryColumns().columns.size(); i++) {
            GalleryImageWriteColumn column = StockColumnsIndexes.getGalleryColumn(i);
            if (column.columnIndex == -1) {
                continue;
            }

            FileWriteValue writeValue = FileWriteValue.newBuilder().build();
            writeValue.setText(ResUtils.getString(R.string.image_column_name) + " " + column.width);
            headerValues[column.columnIndex] = writeValue;
        }
    }

    public static void fillValuesFromList(ArrayList<String> photoFilePathList, FileWriteValue[] values) {
        for (int i = 0; i < StockColumnsIndexes.getGalleryColumns().columns.size(); i++) {
            GalleryImageWriteColumn column = StockColumnsIndexes.getGalleryColumn(i);
            // The i-th path goes to the i-th gallery column: with three gallery columns and two
            // paths the third slot is left untouched, and with five paths the last two are
            // dropped.
            if (i < photoFilePathList.size() && column.columnIndex != -1) {
                FileWriteValue value = FileWriteValue.newBuilder().build();
                value.setText(photoFilePathList.get(i));
                value.highlighted = true;
                values[column.columnIndex] = value;
            }
        }
    }

    /**
     * Reads the file type from PrefsManager on every call, so a settings change between two calls
     * can change the answer.
     */
    public static boolean isExcelFormat(){
        return PrefsManager.getExternalFileType() == ExternalFileType.ftExcel;
    }
}
