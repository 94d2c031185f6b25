/*
 * Contract for one exportable table: title, value rows, header and footer rows, column widths,
 * summary visibility and file name.
 */
package com.renvotec.app.data.models.exports;

import java.util.ArrayList;

public interface FileWriteObject {
    String getTitle();
    ArrayList<FileWriteValue[]> getRows();
    FileWriteValue[] getHeaderValues();
    FileWriteValue[] getFooterValues();
    int[] getColumnWidths();
    boolean isSummaryVisible();
    String getFileName();
}
