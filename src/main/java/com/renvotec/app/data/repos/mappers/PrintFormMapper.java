/*
 * Copies one print-form row into an existing PrintForm through its setters: ids and column counts,
 * on/off options, the title, five enum settings, and page size, margin and font-size numbers. The
 * method is static, so it needs no mapper instance. Each flag column counts as true only when it
 * holds 1. Each enum column falls back to a fixed default when its text is null or empty;
 * otherwise the text goes to valueOf and must match a constant name exactly.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.data.beans.PrintDevice;
import com.renvotec.app.data.beans.PrintOrientation;
import com.renvotec.app.data.beans.PrintPageSize;
import com.renvotec.app.data.beans.PrintTextAlignment;
import com.renvotec.app.data.beans.PrintViewType;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.PrintFormTable;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.utils.DbUtils;

public class PrintFormMapper<PF extends PrintForm> {

    public static void fillFromCursor(PrintForm result, Cursor cursor) {
        result.setFormId(DbUtils.getIntColumn(cursor, BaseTable.getIdColumn()));
        result.setDocType(DbUtils.getIntColumn(cursor, PrintFormTable.getDocTypeColumn()));
        result.setHeaderColumnCount(DbUtils.getIntColumn(cursor, PrintFormTable.getHeaderColumnCountColumn()));
        result.setFooterColumnCount(DbUtils.getIntColumn(cursor, PrintFormTable.getFooterColumnCountColumn()));
        result.setName(DbUtils.getStringColumn(cursor, PrintFormTable.getNameColumn()));
        // This flag and the five flags below are true only for a stored 1; 0 or any other number
        // gives false.
        result.setBuiltIn(DbUtils.getIntColumn(cursor, PrintFormTable.getBuiltInColumn())==1);

        result.setPrintCardByCount(DbUtils.getIntColumn(cursor, PrintFormTable.getPrintCardByCountColumn())==1);
        result.setPrintDataGrid(DbUtils.getIntColumn(cursor, PrintFormTable.getPrintDataGridColumn())==1);
        result.setPrintPageNumber(DbUtils.getIntColumn(cursor, PrintFormTable.getPrintPageNumberColumn())==1);
        result.setPrintPageBoldFont(DbUtils.getIntColumn(cursor, PrintFormTable.getPrintPageBoldFontColumn())==1);
        result.setPrintOnSeparatePage(DbUtils.getIntColumn(cursor, PrintFormTable.getPrintOnSeparatePageColumn())==1);
        result.setTitle(DbUtils.getStringColumn(cursor,PrintFormTable.getTitleColumn()));
        String orientation = DbUtils.getStringColumn(cursor,PrintFormTable.getOrientationColumn());
        // TextUtils.isEmpty is true for null as well as an empty string, so a blank orientation
        // gives poPortrait. Any other text goes to valueOf, which throws IllegalArgumentException
        // when it matches no constant.
        result.setFormOrientation(TextUtils.isEmpty(orientation) ? PrintOrientation.poPortrait : PrintOrientation.valueOf(orientation));
        String pageSize = DbUtils.getStringColumn(cursor,PrintFormTable.getPageSizeColumn());
        // A blank page size defaults to A4 by the same rule.
        result.setPageSize(TextUtils.isEmpty(pageSize) ? PrintPageSize.A4 : PrintPageSize.valueOf(pageSize));
        String device = DbUtils.getStringColumn(cursor, PrintFormTable.getPrintDeviceColumn());
        // A blank device defaults to pdPdf.
        result.setPrintDevice(TextUtils.isEmpty(device) ? PrintDevice.pdPdf : PrintDevice.valueOf(device));

        String viewType = DbUtils.getStringColumn(cursor, PrintFormTable.getPrintViewTypeColumn());
        // A blank view type gives pvtTable.
        result.setPrintViewType(TextUtils.isEmpty(viewType) ? PrintViewType.pvtTable : PrintViewType.valueOf(viewType));

        String textAlignment = DbUtils.getStringColumn(cursor, PrintFormTable.getPageNumberTextAlignmentColumn());
        // A blank page-number alignment gives taCenter.
        result.setPageNumberTextAlignment(TextUtils.isEmpty(textAlignment) ? PrintTextAlignment.taCenter : PrintTextAlignment.valueOf(textAlignment));

        // The numeric layout values are copied as stored with no range checks, so a zero or
        // negative width, height or margin reaches the form unchanged.
        result.setGridViewSize(DbUtils.getIntColumn(cursor, PrintFormTable.getGridViewSizeColumn()));
        result.setPageWidth(DbUtils.getIntColumn(cursor, PrintFormTable.getPageWidthColumn()));
        result.setPageHeight(DbUtils.getIntColumn(cursor, PrintFormTable.getPageHeightColumn()));
        result.setPageNumberFontSizeValue(DbUtils.getIntColumn(cursor, PrintFormTable.getPageNumberFontSizeValueColumn()));
        result.setPageMarginTop(DbUtils.getIntColumn(cursor, PrintFormTable.getPageMarginTopColumn()));
        result.setPageMarginBottom(DbUtils.getIntColumn(cursor, PrintFormTable.getPageMarginBottomColumn()));
        result.setPageMarginLeft(DbUtils.getIntColumn(cursor, PrintFormTable.getPageMarginLeftColumn()));
        result.setPageMarginRight(DbUtils.getIntColumn(cursor, PrintFormTable.getPageMarginRightColumn()));
    }
}
