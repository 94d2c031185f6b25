/*
 * Models one printable cell of a print form: what it shows (valueType, valueId, value), where it
 * sits (section, sort) and how it looks (sizes, fonts, alignment, wrapping, sorting). getData
 * loads a row through PrintValueMapper. loadForEdit and resetForForm prepare the object for an
 * update or an insert, and save then writes it according to dbState inside a transaction.
 * saveState and restoreState carry the editable fields through a Bundle. The Builder and
 * fromFirebase create instances, and the PdfWriteValue getters hand the styling to the PDF export.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintTextAlignment;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.beans.PrintValueType;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.models.exports.PdfWriteValue;
import com.renvotec.app.data.repos.mappers.PrintValueMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.StringUtils;

public class PrintValue extends DbObject implements PdfWriteValue {
    /**
     * recordId mirrors the id column; resetForForm sets it to -2, and a successful insert replaces
     * it with the new row id.
     */
    public int recordId;

    public int formId;
    public String caption;
    public String value;
    public PrintSection section;
    /**
     * width and height are doubles, while widthMm and heightMm are separate integer fields;
     * toContentValues stores both pairs.
     */
    public double width;
    public double height;
    public boolean boldFont = false;
    public PrintTextAlignment textAlignment;
    public int fontSizeValue = 12;
    public boolean captionBoldFont = false;
    public PrintTextAlignment captionTextAlignment;
    public int captionFontSizeValue = 12;
    public SortType sortType;
    public boolean wrapText;
    public boolean useFixedHeight;
    public boolean useTotals;
    public int widthMm;
    public int heightMm;
    public boolean showValueUnderBarcode;

    public PrintValueId valueId;

    public PrintValueType valueType;
    /**
     * sort is the position among stored values; the insert branch of save always recomputes it
     * from getSortSql.
     */
    public int sort;

    /**
     * The constructor sets sortType to stNone, whereas resetForForm uses stAscending. recordId,
     * formId, sort and all sizes stay 0.
     */
    public PrintValue(){
        section = PrintSection.psHeader;
        textAlignment = PrintTextAlignment.taCenter;
        captionTextAlignment = PrintTextAlignment.taCenter;
        valueId = PrintValueId.viNone;
        valueType = PrintValueType.pvPredefined;
        sortType = SortType.stNone;
        wrapText = true;
        useTotals = true;
        showValueUnderBarcode = false;
    }

    @Override
    public String toString() {
        return caption;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PrintValue) {
            PrintValue other = (PrintValue)obj;
            return recordId == other.recordId && formId == other.formId
                    && StringUtils.isEqual(caption, other.caption) && StringUtils.isEqual(value, other.value)
                    && valueId == other.valueId && section == other.section
                    && valueType == other.valueType && width == other.width
                    && height == other.height && boldFont == other.boldFont
                    && textAlignment == other.textAlignment && fontSizeValue == other.fontSizeValue
                    && captionBoldFont == other.captionBoldFont
                    && captionTextAlignment == other.captionTextAlignment && captionFontSizeValue == other.captionFontSizeValue
                    && sortType == other.sortType && wrapText == other.wrapText
                    && useFixedHeight == other.useFixedHeight && useTotals == other.useTotals
                    && showValueUnderBarcode == other.showValueUnderBarcode
                    && widthMm == other.widthMm && heightMm == other.heightMm
                    && sort == other.sort;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public boolean isModified() {
        if (isInserted()) {
            return true;
        }
        PrintValue db = new PrintValue();
        db.getData(recordId);
        return !equals(db);
    }

    @Override
    public void inject() {
        StockApp.getInstance().getAppComponent().injectPrintValue(this);
        super.inject();
    }

    @Override
    public void getData(int id) {
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String where = PrintValueTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] selectionArgs = new String[] {String.valueOf(id)};
            cursor = dbHelper.queryTable(PrintValueTable.getTableName(), where, selectionArgs);

            if (cursor.moveToFirst()) {
                recordId = id;
                PrintValueMapper.fillPrintValue(this, cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public int getId() {
        return recordId;
    }

    @Override
    public int getFontSize() {
        return fontSizeValue;
    }

    @Override
    public int getBorderWidth() {
        return captionFontSizeValue;
    }

    @Override
    public boolean isWrapText() {
        return wrapText;
    }

    @Override
    public boolean isBold() {
        return boldFont;
    }

    @Override
    public boolean isUnderlined() {
        return captionBoldFont;
    }

    @Override
    public PrintTextAlignment getHorizontalAlignment() {
        return captionTextAlignment;
    }

    @Override
    public PrintTextAlignment getTextAlignment() {
        return textAlignment;
    }

    public boolean isBodySection() {
        return section == PrintSection.psBody;
    }

    public boolean isCustomColumn() {
        return valueType == PrintValueType.pvCustomColumn;
    }

    public boolean isCustom() {
        return valueType == PrintValueType.pvCustom;
    }

    /**
     * Returns false only when the value is neither pvCustom nor pvCustomColumn, sits in the body
     * section and has a valueId listed in getImageValues; every other combination is editable. For
     * example, a predefined body image is not editable, but the same image in the header is.
     */
    public boolean isUserEditable() {
        return  !(!isCustom() && !isCustomColumn() && isBodySection() && PrintValueId.getImageValues().contains(valueId));
    }

    /**
     * Prepares this object as a new row for formId in fromSection: dbState becomes dsInsert,
     * recordId becomes -2, and every content and styling field returns to its default. sort is not
     * reset, because the insert branch of save overwrites it. sortType becomes stAscending here,
     * unlike the constructor's stNone.
     */
    public void resetForForm(int formId, PrintSection fromSection) {
        this.formId = formId;
        recordId = -2;
        dbState = DbState.dsInsert;

        valueId = PrintValueId.viNone;
        caption = "";
        valueType = PrintValueType.pvPredefined;
        value = "";
        section = fromSection;
        width = 0;
        height = 0;
        widthMm = 0;
        heightMm = 0;

        boldFont = false;
        textAlignment = PrintTextAlignment.taCenter;
        fontSizeValue = 12;

        captionBoldFont = false;
        captionTextAlignment = PrintTextAlignment.taCenter;
        captionFontSizeValue = 12;

        sortType = SortType.stAscending;
        wrapText = true;
        useFixedHeight = false;

        useTotals = true;
        showValueUnderBarcode = false;
    }

    /**
     * The order matters: getData sets dsBrowse, so dsEdit must come after it, or save would write
     * nothing.
     */
    public void loadForEdit(int printValueId) {
        getData(printValueId);
        dbState = DbState.dsEdit;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("CAPTION", caption);
        outState.putString("VALUE_ID", valueId.name());
        outState.putString("VALUE_TYPE", valueType.name());
        outState.putString("VALUE", value);
        outState.putString("SECTION", section.name());
        outState.putInt("SORT", sort);
        outState.putDouble("WIDTH", width);
        outState.putDouble("HEIGHT", height);
        outState.putBoolean("BOLD_FONT", boldFont);
        outState.putString("TEXT_ALIGNMENT", textAlignment.name());
        outState.putInt("FONT_SIZE_VALUE", fontSizeValue);
        outState.putBoolean("CAPTION_BOLD_FONT", captionBoldFont);
        outState.putBoolean("WRAP_TEXT", wrapText);
        outState.putString("CAPTION_TEXT_ALIGNMENT", captionTextAlignment.name());
        outState.putString("SORT_TYPE", sortType.name());
        outState.putInt("CAPTION_FONT_SIZE_VALUE", captionFontSizeValue);
        outState.putBoolean("USE_FIXED_HEIGHT", useFixedHeight);
        outState.putBoolean("USE_TOTALS", useTotals);
        outState.putBoolean("SHOW_VALUE_UNDER_BARCODE", showValueUnderBarcode);
        outState.putInt("WIDTH_MM", widthMm);
        outState.putInt("HEIGHT_MM", heightMm);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            caption = savedInstanceState.getString("CAPTION");
            valueId = PrintValueId.valueOf(savedInstanceState.getString("VALUE_ID"));
            valueType = PrintValueType.valueOf(savedInstanceState.getString("VALUE_TYPE"));
            value = savedInstanceState.getString("VALUE");
            section = PrintSection.valueOf(savedInstanceState.getString("SECTION"));
            sort = savedInstanceState.getInt("SORT");
            width = savedInstanceState.getDouble("WIDTH");
            height = savedInstanceState.getDouble("HEIGHT");
            boldFont = savedInstanceState.getBoolean("BOLD_FONT");
            textAlignment = PrintTextAlignment.valueOf(savedInstanceState.getString("TEXT_ALIGNMENT"));
            fontSizeValue = savedInstanceState.getInt("FONT_SIZE_VALUE");
            captionBoldFont = savedInstanceState.getBoolean("CAPTION_BOLD_FONT");
            wrapText = savedInstanceState.getBoolean("WRAP_TEXT");
            captionTextAlignment = PrintTextAlignment.valueOf(savedInstanceState.getString("CAPTION_TEXT_ALIGNMENT"));
            sortType = SortType.valueOf(savedInstanceState.getString("SORT_TYPE"));
            captionFontSizeValue = savedInstanceState.getInt("CAPTION_FONT_SIZE_VALUE");
            useFixedHeight = savedInstanceState.getBoolean("USE_FIXED_HEIGHT");
            useTotals = savedInstanceState.getBoolean("USE_TOTALS");
            showValueUnderBarcode = savedInstanceState.getBoolean("SHOW_VALUE_UNDER_BARCODE", false);
            widthMm = savedInstanceState.getInt("WIDTH_MM");
            heightMm = savedInstanceState.getInt("HEIGHT_MM");
        }
    }

    @Override
    public boolean save() throws Exception {
        boolean result = false;
        // Exactly one commitTransaction call follows: false if anything throws, otherwise the
        // result of the write.
        beginTransaction();
        try {
            ContentValues printValue;
            switch (dbState) {
                default:
                    result = true;
                    break;
                case dsEdit: {
                    String whereClause = PrintValueTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] whereArgs = new String[] {String.valueOf(recordId)};
                    printValue = toContentValues();

                    // The id goes into the values too, so the updated row keeps it.
                    printValue.put(BaseTable.getIdColumn(), recordId);

                    if (dbHelper.updateTable(PrintValueTable.getTableName(), printValue, whereClause, whereArgs) > 0) {
                        result = true;
                    }
                    break;
                }
                case dsInsert: {
                    Cursor cursor = null;
                    // maxSort comes from the sort column of the first row of getSortSql and stays
                    // 0 when the query yields no row. For example, a result of 4 gives this value
                    // sort 5, and no row gives 1.
                    int maxSort = 0;
                    try {
                        cursor = dbHelper.execQuery(PrintValueTable.getSortSql(), null);
                        if (cursor.moveToFirst()) {
                            maxSort = DbUtils.getIntColumn(cursor, PrintValueTable.getSortColumn());
                        }
                    } finally {
                        DbUtils.closeCursor(cursor);
                    }
                    sort = maxSort + 1;

                    printValue = toContentValues();
                    // A new id above zero is the only sign of a successful insert.
                    recordId = dbHelper.insertToTable(PrintValueTable.getTableName(), printValue);
                    if (recordId > 0) {
                        result = true;
                    }
                    break;
                }
            }
        } catch (Throwable e) {
            commitTransaction(false);
            throw e;
        }
        commitTransaction(result);

        // DbObject's save runs only when the write succeeded.
        if (result) {
            result = super.save();
        }
        return result;
    }

    public ContentValues toContentValues() {
        // Builds the column values for insert and update, without the id. Booleans go in as 1 or 0
        // and enums as name(), so renaming a constant changes what is stored. A null section,
        // valueId, valueType, sortType or alignment throws here.
        ContentValues values = new ContentValues();
        values.put(PrintValueTable.getCaptionColumn(), caption);
        values.put(PrintValueTable.getFormIdColumn(), formId);
        values.put(PrintValueTable.getSectionColumn(), section.name());
        values.put(PrintValueTable.getValueColumn(), value);
        values.put(PrintValueTable.getValueIdColumn(), valueId.name());
        values.put(PrintValueTable.getSortColumn(), sort);
        values.put(PrintValueTable.getValueTypeColumn(), valueType.name());
        values.put(PrintValueTable.getWidthColumn(),width);
        values.put(PrintValueTable.getHeightColumn(),height);
        values.put(PrintValueTable.getBoldColumn(), boldFont ? 1 : 0);
        values.put(PrintValueTable.getWrapTextColumn(), wrapText ? 1 : 0);
        values.put(PrintValueTable.getCaptionBoldColumn(), captionBoldFont ? 1 : 0);
        values.put(PrintValueTable.getUseFixedHeightColumn(), useFixedHeight ? 1 : 0);
        values.put(PrintValueTable.getUseTotalsColumn(), useTotals ? 1 : 0);
        values.put(PrintValueTable.getShowValueUnderBarcodeColumn(), showValueUnderBarcode ? 1 : 0);
        values.put(PrintValueTable.getTextAlignmentColumn(), textAlignment.name());
        values.put(PrintValueTable.getCaptionTextAlignmentColumn(), captionTextAlignment.name());
        values.put(PrintValueTable.getSortTypeColumn(), sortType.name());
        values.put(PrintValueTable.getFontSizeValueColumn(), fontSizeValue);
        values.put(PrintValueTable.getCaptionFontSizeValueColumn(), captionFontSizeValue);
        values.put(PrintValueTable.getWidthMmColumn(), widthMm);
        values.put(PrintValueTable.getHeightMmColumn(), heightMm);
        return values;
    }

    @Override
    public boolean delete() {
        beginTransaction();
        try {
            String whereClause = PrintValueTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = new String[] {String.valueOf(recordId)};
            dbHelper.deleteFromTable(PrintValueTable.getTableName(), whereClause, whereArgs);
        } catch (Throwable e) {
            commitTransaction(false);
            throw e;
        }
        commitTransaction(true);
        return true;
    }

    /**
     * Deletes, in one transaction, every row whose form id column equals formId. Nothing is
     * returned, and errors are rethrown after commitTransaction(false).
     */
    public void deleteByFormId(int formId) {
        beginTransaction();
        try {
            String whereClause = PrintValueTable.sqlBuilder().getFormIdColumn().equal("?").build();
            String[] whereArgs = new String[] {String.valueOf(formId)};
            dbHelper.deleteFromTable(PrintValueTable.getTableName(), whereClause, whereArgs);
        } catch (Throwable e) {
            commitTransaction(false);
            throw e;
        }
        commitTransaction(true);
    }

    /**
     * build() hands back the enclosing object itself, not a copy, so a setter called after build
     * still changes it. Only PrintValue's own code can create a Builder, through the private
     * constructor. widthMm, heightMm and showValueUnderBarcode have no setter here.
     */
    public class Builder {
        private Builder() {}

        public Builder setCaption(String caption) {
            PrintValue.this.caption = caption;
            return this;
        }

        public Builder setPrintSection(PrintSection section) {
            PrintValue.this.section = section;
            return this;
        }

        public Builder setPrintValueType(PrintValueType valueType) {
            PrintValue.this.valueType = valueType;
            return this;
        }

        public Builder setSortType(SortType sortType) {
            PrintValue.this.sortType = sortType;
            return this;
        }

        public Builder setValue(String value) {
            PrintValue.this.value = value;
            return this;
        }

        public Builder setValueId(PrintValueId valueId) {
            PrintValue.this.valueId = valueId;
            return this;
        }

        /**
         * The int argument widens to the double field, so 15 becomes 15.0.
         */
        public Builder setWidth(int width) {
            PrintValue.this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            PrintValue.this.height = height;
            return this;
        }

        public Builder setFontSizeValue(int fontSizeValue) {
            PrintValue.this.fontSizeValue = fontSizeValue;
            return this;
        }

        public Builder setCaptionFontSizeValue(int captionFontSizeValue) {
            PrintValue.this.captionFontSizeValue = captionFontSizeValue;
            return this;
        }

        public Builder setBoldFont(boolean boldFont) {
            PrintValue.this.boldFont = boldFont;
            return this;
        }

        public Builder setCaptionBoldFont(boolean captionBoldFont) {
            PrintValue.this.captionBoldFont = captionBoldFont;
            return this;
        }

        public Builder setTextAlignment(PrintTextAlignment textAlignment) {
            PrintValue.this.textAlignment = textAlignment;
            return this;
        }

        public Builder setCaptionTextAlignment(PrintTextAlignment captionTextAlignment) {
            PrintValue.this.captionTextAlignment = captionTextAlignment;
            return this;
        }

        public Builder setWrapText(boolean wrapText) {
            PrintValue.this.wrapText = wrapText;
            return this;
        }

        public Builder setUseFixedHeight(boolean useFixedHeight) {
            PrintValue.this.useFixedHeight = useFixedHeight;
            return this;
        }

        public Builder setUseTotals(boolean useTotals) {
            PrintValue.this.useTotals = useTotals;
            return this;
        }

        public PrintValue build() {
            return PrintValue.this;
        }
    }

    /**
     * Copies every content and styling field from the cloud model, with isUseTotal feeding
     * useTotals. recordId and formId are not set, so they stay 0, and dbState is not touched.
     */
    public static PrintValue fromFirebase(com.renvotec.app.data.models.firebase.PrintValue fbPrintValue) {
        PrintValue printValue = new PrintValue();
        printValue.valueId = fbPrintValue.getValueId();
        printValue.caption = fbPrintValue.getCaption();
        printValue.valueType = fbPrintValue.getPrintValueType();
        printValue.value = fbPrintValue.getValue();
        printValue.section = fbPrintValue.getPrintSection();
        printValue.sort = fbPrintValue.getSort();
        printValue.width = fbPrintValue.getWidth();
        printValue.height = fbPrintValue.getHeight();
        printValue.boldFont = fbPrintValue.isBoldFont();
        printValue.textAlignment = fbPrintValue.getTextAlignment();
        printValue.fontSizeValue = fbPrintValue.getFontSizeValue();
        printValue.captionBoldFont = fbPrintValue.isCaptionBoldFont();
        printValue.captionTextAlignment = fbPrintValue.getCaptionTextAlignment();
        printValue.captionFontSizeValue = fbPrintValue.getCaptionFontSizeValue();
        printValue.sortType = fbPrintValue.getSortType();
        printValue.wrapText = fbPrintValue.isWrapText();
        printValue.useFixedHeight = fbPrintValue.isUseFixedHeight();
        printValue.useTotals = fbPrintValue.isUseTotal();
        printValue.showValueUnderBarcode = fbPrintValue.isShowValueUnderBarcode();
        printValue.widthMm = fbPrintValue.getWidthMm();
        printValue.heightMm = fbPrintValue.getHeightMm();
        return printValue;
    }

    /** Copies the fields the value editor builds into this one; its record, form and sort stay. */
    public void copy(PrintValue printValue) {
        // showValueUnderBarcode, widthMm, heightMm and dbState are also left unchanged.
        this.caption = printValue.caption;
        this.value = printValue.value;
        this.section = printValue.section;
        this.width = printValue.width;
        this.height = printValue.height;
        this.boldFont = printValue.boldFont;
        this.textAlignment = printValue.textAlignment;
        this.fontSizeValue = printValue.fontSizeValue;
        this.captionBoldFont = printValue.captionBoldFont;
        this.captionTextAlignment = printValue.captionTextAlignment;
        this.captionFontSizeValue = printValue.captionFontSizeValue;
        this.sortType = printValue.sortType;
        this.wrapText = printValue.wrapText;
        this.useFixedHeight = printValue.useFixedHeight;
        this.useTotals = printValue.useTotals;
        this.valueId = printValue.valueId;
        this.valueType = printValue.valueType;
    }

    public PrintValueId getValueId() {
        return valueId;
    }

    public void setValueId(PrintValueId valueId) {
        this.valueId = valueId;
    }

    public SortType getSortType() {
        return sortType;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isUseFixedHeight() {
        return useFixedHeight;
    }

    public boolean isUseTotals() {
        return useTotals;
    }

    public void setPrintValueType(PrintValueType valueType) {
        this.valueType = valueType;
    }

    /** The builder writes straight into a fresh instance, which build() returns. */
    public static Builder newBuilder() {
        // The expression new PrintValue().new Builder() binds the builder to that new object, so
        // the constructor's defaults hold until a setter changes them.
        return new PrintValue().new Builder();
    }


    public boolean isPredefinedValue() {
        return valueType == PrintValueType.pvPredefined;
    }

    public boolean isLogo() {
        return valueId == PrintValueId.viLogo;
    }

    /** Body values with a sortable column, as getOrderClause of PrintForm sorts them. */
    public boolean useSort(int docType) {
        // viTovarCustomColumn qualifies on its own; any other id needs a non-empty column name
        // from PrintValueIdArrays for docType.
        return isBodySection() && (valueId == PrintValueId.viTovarCustomColumn
                || !android.text.TextUtils.isEmpty(com.renvotec.app.data.beans.PrintValueIdArrays.getColumnName(this, docType)));
    }

    /** The caption shown in the editor. */
    public String getEditCaption() {
        return caption;
    }

    /** Predefined image values print a picture, so their text appearance does not apply. */
    public boolean useValueTextAppearance() {
        // True for every non-predefined value, and for predefined values whose id is not in
        // getImageValues.
        return !isPredefinedValue() || !PrintValueId.getImageValues().contains(valueId);
    }

    /** A header logo prints no caption. */
    public boolean useCaptionTextAppearance() {
        // False only for a logo outside the body section.
        return isBodySection() || !isLogo();
    }

    /** Only body text cells can wrap; header rows and images do not. */
    public boolean canUseWrapText() {
        return isBodySection() && useValueTextAppearance();
    }

    /** Body column width for editing; a new value gets DEFAULT_WIDTH. */
    public double getWidthOrDefault() {
        // Any width of zero or below falls back to the default: 0 gives 10, while 7.5 stays 7.5.
        return width > 0 ? width : DEFAULT_WIDTH;
    }

    /** Logo height for editing; a new value gets DEFAULT_HEIGHT. */
    public double getHeightOrDefault() {
        // Heights follow the same rule: 0 or less gives 50.
        return height > 0 ? height : DEFAULT_HEIGHT;
    }

    public static final int DEFAULT_WIDTH = 10;
    public static final int DEFAULT_HEIGHT = 50;

    /** Sortable body values start ascending, all others unsorted. */
    public SortType getDefaultSortType(int docType) {
        return useSort(docType) ? SortType.stAscending : SortType.stNone;
    }
}
