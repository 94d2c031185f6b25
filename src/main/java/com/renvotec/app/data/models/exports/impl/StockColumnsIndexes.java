/*
 * Turns column-letter preferences into numeric spreadsheet column indexes. Each get...Index method
 * reads one preference when called and converts it with CommonUtils.getColumnNumber. Each has...
 * method treats -1 as an unset column. getLastColumnIndex combines these with the extra gallery
 * columns into the number of columns a sheet needs. Nothing is cached, so every call reflects the
 * current preferences.
 */
package com.renvotec.app.data.models.exports.impl;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.GalleryImageWriteColumn;
import com.renvotec.app.data.beans.GalleryImageWriteColumnList;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.sort.GalleryImageWriteColumnsComparator;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

public class StockColumnsIndexes {
    /**
     * Reads oldQuantityExcelColumn; each getter in this class reads the preference named in its
     * body, which need not match the getter's own name.
     */
    public static int getPriceColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().oldQuantityExcelColumn.getListener.getValue());
    }

    public static boolean hasPhotoColumn() {
        return getPhotoColumnIndex() != -1;
    }

    public static int getImageColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().tagExcelColumn.getListener.getValue());
    }

    public static int getSortColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().priceOutExcelColumn.getListener.getValue());
    }

    public static boolean hasGroupColumn() {
        return getGroupColumnIndex() != -1;
    }

    public static int getGroupColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().priceInExcelColumn.getListener.getValue());
    }

    public static int getMarkColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().quantityExcelColumn.getListener.getValue());
    }

    public static int getPhotoColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().minQuantityExcelColumn.getListener.getValue());
    }

    public static boolean hasSortColumn() {
        return getSortColumnIndex() != -1;
    }

    public static int getUnitColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().barcodeExcelColumn.getListener.getValue());
    }

    public static int getCodeColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().tovarExcelColumn.getListener.getValue());
    }

    public static boolean isExtraColumnsEnabled() {
        return StockApp.getPrefsManager().pricesEnabled.d();
    }

    public static boolean hasMarkColumn() {
        return getMarkColumnIndex() != -1;
    }

    public static boolean hasSizeColumn() {
        return getSizeColumnIndex() != -1;
    }

    public static int getSizeColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().storeExcelColumn.getListener.getValue());
    }

    /**
     * Returns one past the highest column whose number + 1 exceeds startIndex, or 0 if there is
     * none: startIndex 3 with columns 5 then 4 gives 6.
     */
    public static int getNextCustomColumnIndex(int startIndex, ArrayList<TovarCustomColumn> excelMainTovarColumns) {
        int nextCustomColumnIndex = 0;

        for (TovarCustomColumn excelMainTovarColumn : excelMainTovarColumns) {
            if (!excelMainTovarColumn.hasExcelName()) {
                continue;
            }

            int columnNumber = CommonUtils.getColumnNumber(excelMainTovarColumn.excelName);
            // columnNumber + 1 counts the columns up to this one, so a column at startIndex itself
            // qualifies: startIndex 3 and a column at 3 give 4.
            if (columnNumber + 1 > startIndex) {
                nextCustomColumnIndex = Math.max(nextCustomColumnIndex, columnNumber + 1);
            }
        }
        return nextCustomColumnIndex;
    }

    public static int getSaleColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().descriptionExcelColumn.getListener.getValue());
    }

    public static boolean hasUnitColumn() {
        return getUnitColumnIndex() != -1;
    }

    public static boolean hasSaleColumn() {
        return getSaleColumnIndex() != -1;
    }

    public static boolean hasBarcodeColumn() {
        return getBarcodeColumnIndex() != -1;
    }

    public static int getBarcodeColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().groupExcelColumn.getListener.getValue());
    }

    public static int getArticleColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().groupPathExcelColumn.getListener.getValue());
    }

    public static boolean hasArticleColumn() {
        return getArticleColumnIndex() != -1;
    }

    public static int getCountColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().imageExcelColumn.getListener.getValue());
    }

    public static boolean hasCountColumn() {
        return getCountColumnIndex() != -1;
    }

    public static boolean hasTotalColumn() {
        return getTotalColumnIndex() != -1;
    }

    public static int getTotalColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().measureExcelColumn.getListener.getValue());
    }

    public static int getNoteColumnIndex() {
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().imagePathExcelColumn.getListener.getValue());
    }

    public static boolean hasNoteColumn() {
        return getNoteColumnIndex() != -1;
    }

    /**
     * Returns the highest set index + 1, or 0 if none is set; e.g. code at 0, unit at 3 and size
     * at 7 give 8. The code column needs no has... check because -1 + 1 = 0 never raises maxIndex.
     */
    public static int getLastColumnIndex() {
        int maxIndex = 0;
        if (getCodeColumnIndex() + 1 > maxIndex) {
            maxIndex = getCodeColumnIndex() + 1;
        }

        if (hasUnitColumn() && getUnitColumnIndex() + 1 > maxIndex) {
            maxIndex = getUnitColumnIndex() + 1;
        }

        if (hasMarkColumn() && getMarkColumnIndex() + 1 > maxIndex) {
            maxIndex = getMarkColumnIndex() + 1;
        }

        if (hasBarcodeColumn() && getBarcodeColumnIndex() + 1 > maxIndex) {
            maxIndex = getBarcodeColumnIndex() + 1;
        }

        if (hasArticleColumn() && getArticleColumnIndex() + 1 > maxIndex) {
            maxIndex = getArticleColumnIndex() + 1;
        }

        if (hasGroupColumn() && getGroupColumnIndex() + 1 > maxIndex) {
            maxIndex = getGroupColumnIndex() + 1;
        }

        if (hasSortColumn() && getSortColumnIndex() + 1 > maxIndex) {
            maxIndex = getSortColumnIndex() + 1;
        }

        if (hasSaleColumn() && getSaleColumnIndex() + 1 > maxIndex) {
            maxIndex = getSaleColumnIndex() + 1;
        }

        if (hasTotalColumn() && getTotalColumnIndex() + 1 > maxIndex) {
            maxIndex = getTotalColumnIndex() + 1;
        }

        if (hasCountColumn() && getCountColumnIndex() + 1 > maxIndex) {
            maxIndex = getCountColumnIndex() + 1;
        }

        // getGalleryColumn(i) rebuilds and sorts the whole list on each call, so this loop reads
        // the preferences n + 1 times for n extra columns; i indexes the same sorted order as the
        // list fetched here.
        GalleryImageWriteColumnList galleryImageWriteColumnsList = getGalleryColumns();
        for (int i = 0; i < galleryImageWriteColumnsList.columns.size(); i++) {
            GalleryImageWriteColumn galleryImageColumn = getGalleryColumn(i);

            int columnIndex = galleryImageColumn.columnIndex;
            if (columnIndex != -1 && columnIndex + 1 > maxIndex) {
                maxIndex = columnIndex + 1;
            }
        }

        if (hasPhotoColumn() && getPhotoColumnIndex() + 1 > maxIndex) {
            maxIndex = getPhotoColumnIndex() + 1;
        }
        if (hasSizeColumn() && getSizeColumnIndex() + 1 > maxIndex) {
            maxIndex = getSizeColumnIndex() + 1;
        }
        if (hasNoteColumn() && getNoteColumnIndex() + 1 > maxIndex) {
            maxIndex = getNoteColumnIndex() + 1;
        }

        // There is no has... method for the image column, so the -1 check is written inline.
        if (getImageColumnIndex() != -1 && getImageColumnIndex() + 1 > maxIndex) {
            maxIndex = getImageColumnIndex() + 1;
        }

        return maxIndex;
    }

    /**
     * Makes one entry per extra-column preference, with the index taken from its letter and width
     * i + 2 by list position (the first gets 2, the third 4); entries are kept even when the index
     * is -1. The list is then sorted in place, and the wrapper holds that same list object, so the
     * returned columns are sorted.
     */
    public static GalleryImageWriteColumnList getGalleryColumns() {
        ArrayList<GalleryImageWriteColumn> columns = new ArrayList<>();
        PrefsManager prefsManager = StockApp.getPrefsManager();

        int defaultColumnWidth = 2;

        for (int i = 0; i < prefsManager.extraExcelColumns.size(); i++) {
            String codeColumn = prefsManager.extraExcelColumns.get(i).getListener.getValue();
            int columnNumber = CommonUtils.getColumnNumber(codeColumn);

            GalleryImageWriteColumn galleryImageWriteColumn = new GalleryImageWriteColumn();
            galleryImageWriteColumn.columnIndex = columnNumber;
            galleryImageWriteColumn.width = i + defaultColumnWidth;

            columns.add(galleryImageWriteColumn);
        }

        GalleryImageWriteColumnList galleryImageWriteColumnList = new GalleryImageWriteColumnList();
        galleryImageWriteColumnList.columns = columns;

        Collections.sort(columns, new GalleryImageWriteColumnsComparator());

        return galleryImageWriteColumnList;
    }

    /**
     * Rebuilds the whole list from preferences and returns entry i in sorted order; i must be
     * below the number of extra-column preferences.
     */
    public static GalleryImageWriteColumn getGalleryColumn(int i) {
        return getGalleryColumns().columns.get(i);
    }
}
