/*
 * Marker subclass of ExcelExportColumn that adds no members.
 */
package com.renvotec.app.data.beans;

public class GalleryImageExcelExportColumn extends ExcelExportColumn {
}
