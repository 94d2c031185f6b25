/*
 * Copies one row of a print-value query into an existing PrintValue object, field by field. The
 * caller positions the cursor on the row first, and the mapper only reads from it; it never moves
 * or closes it. Text columns that hold enum names become enum constants, with a fixed default when
 * the text is empty. Integer flag columns become booleans.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintTextAlignment;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.beans.PrintValueType;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.utils.DbUtils;

public class PrintValueMapper<V extends PrintValue> {

    /**
     * Overwrites each field read below from the current cursor row, and any other fields of
     * printValue keep their prior values. recordId comes from the shared id column in BaseTable,
     * not from PrintValueTable.
     */
    public static void fillPrintValue(PrintValue printValue, Cursor cursor) {
        printValue.formId = DbUtils.getIntColumn(cursor, PrintValueTable.getFormIdColumn());
        printValue.caption = DbUtils.getStringColumn(cursor, PrintValueTable.getCaptionColumn());

        String pvStr = DbUtils.getStringColumn(cursor, PrintValueTable.getValueIdColumn());
        // A null or empty string falls back to viNone. Any other text must match a PrintValueId
        // constant name exactly, because valueOf otherwise throws IllegalArgumentException and the
        // exception leaves this method. Section, value type, both alignments and sort type follow
        // the same pattern.
        printValue.valueId = TextUtils.isEmpty(pvStr) ? PrintValueId.viNone : PrintValueId.valueOf(pvStr);
        printValue.value = DbUtils.getStringColumn(cursor, PrintValueTable.getValueColumn());

        printValue.recordId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());

        printValue.width = DbUtils.getDoubleColumn(cursor, PrintValueTable.getWidthColumn());
        printValue.height = DbUtils.getDoubleColumn(cursor, PrintValueTable.getHeightColumn());

        String pssStr = DbUtils.getStringColumn(cursor, PrintValueTable.getSectionColumn());
        // Empty section text defaults to psHeader, so a row with no stored section is treated as a
        // header entry.
        printValue.section = TextUtils.isEmpty(pssStr) ? PrintSection.psHeader : PrintSection.valueOf(pssStr);

        String pvTypeStr = DbUtils.getStringColumn(cursor, PrintValueTable.getValueTypeColumn());
        printValue.valueType = TextUtils.isEmpty(pvTypeStr) ? PrintValueType.pvPredefined : PrintValueType.valueOf(pvTypeStr);
        printValue.sort = DbUtils.getIntColumn(cursor, PrintValueTable.getSortColumn());
        printValue.fontSizeValue = DbUtils.getIntColumn(cursor, PrintValueTable.getFontSizeValueColumn());
        // Only the stored value 1 maps to true, and 0, 2 or any other integer reads as false. The
        // caption-bold, wrap, fixed-height, totals and barcode flags below use the same rule.
        printValue.boldFont = DbUtils.getIntColumn(cursor, PrintValueTable.getBoldColumn()) == 1;

        String textAlignStr = DbUtils.getStringColumn(cursor, PrintValueTable.getTextAlignmentColumn());
        // The value alignment and the caption alignment both default to taCenter when their column
        // is empty.
        printValue.textAlignment = TextUtils.isEmpty(textAlignStr) ? PrintTextAlignment.taCenter : PrintTextAlignment.valueOf(textAlignStr);

        printValue.captionFontSizeValue = DbUtils.getIntColumn(cursor, PrintValueTable.getCaptionFontSizeValueColumn());
        printValue.captionBoldFont = DbUtils.getIntColumn(cursor, PrintValueTable.getCaptionBoldColumn()) == 1;

        printValue.wrapText = DbUtils.getIntColumn(cursor, PrintValueTable.getWrapTextColumn()) == 1;

        printValue.useFixedHeight = DbUtils.getIntColumn(cursor, PrintValueTable.getUseFixedHeightColumn()) == 1;
        printValue.useTotals = DbUtils.getIntColumn(cursor, PrintValueTable.getUseTotalsColumn()) == 1;
        printValue.showValueUnderBarcode = DbUtils.getIntColumn(cursor, PrintValueTable.getShowValueUnderBarcodeColumn()) == 1;

        String captionTextAlign = DbUtils.getStringColumn(cursor, PrintValueTable.getCaptionTextAlignmentColumn());
        printValue.captionTextAlignment = TextUtils.isEmpty(captionTextAlign) ? PrintTextAlignment.taCenter : PrintTextAlignment.valueOf(captionTextAlign);

        String sortTypeStr = DbUtils.getStringColumn(cursor, PrintValueTable.getSortTypeColumn());
        printValue.sortType = TextUtils.isEmpty(sortTypeStr) ? SortType.stNone : SortType.valueOf(sortTypeStr);

        // The millimetre sizes are read as integers, separately from the double width and height
        // read above.
        printValue.widthMm = DbUtils.getIntColumn(cursor, PrintValueTable.getWidthMmColumn());
        printValue.heightMm = DbUtils.getIntColumn(cursor, PrintValueTable.getHeightMmColumn());
    }
}
