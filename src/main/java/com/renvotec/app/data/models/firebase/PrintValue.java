/*
 * Holds one printable field of a form section: what to print (valueId, value, printValueType), its
 * caption, its position, its size, and its styling for both text and caption. getPrintValue
 * creates a default instance and then overwrites all 21 fields from the local model. The
 * constructor's defaults therefore matter only for instances made directly, or for those Firestore
 * reads back through the no-arg constructor when a stored document lacks some properties.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintTextAlignment;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.beans.PrintValueType;
import com.renvotec.app.data.beans.SortType;

/**
 * One printable field of a PrintForm section, the counterpart of
 * com.renvotec.app.data.models.PrintValue. getPrintValue converts from that model.
 */
public class PrintValue {
    private PrintValueId valueId;
    private String caption;
    private PrintValueType printValueType;
    private String value;
    private PrintSection printSection;
    /**
     * sort is an int copied as given. It is set independently of sortType, and neither method here
     * keeps the two consistent.
     */
    private int sort;
    /**
     * width and height are doubles and stay at 0.0 unless set. widthMm and heightMm are a separate
     * whole-number pair that the constructor sets to 0.
     */
    private double width;
    private double height;
    private boolean boldFont;
    private PrintTextAlignment textAlignment;

    private int fontSizeValue;
    private boolean captionBoldFont;
    private PrintTextAlignment captionTextAlignment;
    private int captionFontSizeValue;
    private SortType sortType;
    private boolean wrapText;
    private boolean useFixedHeight;
    private boolean useTotal;
    private int widthMm;
    private int heightMm;
    private boolean showValueUnderBarcode;

    /**
     * Defaults: text and caption are centred at font size 12 in regular weight, text wraps,
     * useTotal is on, fixed height is off, and nothing is shown under a barcode. valueId starts as
     * viNone, with type pvPredefined in section psHeader and sortType stNone. caption and value
     * stay null.
     */
    public PrintValue() {
        this.boldFont = false;
        this.fontSizeValue = 12;
        this.captionBoldFont = false;
        this.captionTextAlignment = PrintTextAlignment.taCenter;
        this.captionFontSizeValue = 12;
        this.wrapText = true;
        this.useFixedHeight = false;
        this.useTotal = true;
        this.widthMm = 0;
        this.heightMm = 0;
        this.showValueUnderBarcode = false;

        // Enums
        valueId = PrintValueId.viNone;
        sortType = SortType.stNone;
        printValueType = PrintValueType.pvPredefined;
        printSection = PrintSection.psHeader;
        textAlignment = PrintTextAlignment.taCenter;
    }

    public static PrintValue getPrintValue(com.renvotec.app.data.models.PrintValue printValue) {
        PrintValue newValue = new PrintValue();

        newValue.setValueId(printValue.valueId);
        newValue.setCaption(printValue.caption);
        // Some names differ between the two models: valueType becomes printValueType, section
        // becomes printSection, and useTotals becomes useTotal. These pairs must stay aligned if
        // either side is renamed.
        newValue.setPrintValueType(printValue.valueType);
        newValue.setValue(printValue.value);
        newValue.setPrintSection(printValue.section);
        newValue.setSort(printValue.sort);
        newValue.setWidth(printValue.width);
        newValue.setHeight(printValue.height);
        newValue.setBoldFont(printValue.boldFont);
        newValue.setTextAlignment(printValue.textAlignment);
        newValue.setFontSizeValue(printValue.fontSizeValue);
        newValue.setCaptionBoldFont(printValue.captionBoldFont);
        newValue.setCaptionTextAlignment(printValue.captionTextAlignment);
        newValue.setCaptionFontSizeValue(printValue.captionFontSizeValue);
        newValue.setSortType(printValue.sortType);
        newValue.setWrapText(printValue.wrapText);
        newValue.setUseFixedHeight(printValue.useFixedHeight);
        newValue.setUseTotal(printValue.useTotals);
        newValue.setWidthMm(printValue.widthMm);
        newValue.setHeightMm(printValue.heightMm);
        newValue.setShowValueUnderBarcode(printValue.showValueUnderBarcode);

        // Only strings and enum constants are taken by reference from the source, so the result
        // can be changed without touching the source.
        return newValue;
    }

    public String getCaption() {
        return caption;
    }

    public int getCaptionFontSizeValue() {
        return captionFontSizeValue;
    }

    public PrintTextAlignment getCaptionTextAlignment() {
        return captionTextAlignment;
    }

    public int getFontSizeValue() {
        return fontSizeValue;
    }

    public double getHeight() {
        return height;
    }

    public int getHeightMm() {
        return heightMm;
    }

    public PrintSection getPrintSection() {
        return printSection;
    }

    public PrintValueType getPrintValueType() {
        return printValueType;
    }

    public int getSort() {
        return sort;
    }

    public SortType getSortType() {
        return sortType;
    }

    public PrintTextAlignment getTextAlignment() {
        return textAlignment;
    }

    public String getValue() {
        return value;
    }

    public PrintValueId getValueId() {
        return valueId;
    }

    public double getWidth() {
        return width;
    }

    public int getWidthMm() {
        return widthMm;
    }

    public boolean isBoldFont() {
        return boldFont;
    }

    public boolean isCaptionBoldFont() {
        return captionBoldFont;
    }

    public boolean isShowValueUnderBarcode() {
        return showValueUnderBarcode;
    }

    public boolean isUseFixedHeight() {
        return useFixedHeight;
    }

    /**
     * Named isUseTotal, so Firestore's bean mapping reads it as the property useTotal, which
     * matches the field and its setter.
     */
    public boolean isUseTotal() {
        return useTotal;
    }

    public boolean isWrapText() {
        return wrapText;
    }

    public void setBoldFont(boolean boldFont) {
        this.boldFont = boldFont;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCaptionBoldFont(boolean captionBoldFont) {
        this.captionBoldFont = captionBoldFont;
    }

    public void setCaptionFontSizeValue(int captionFontSizeValue) {
        this.captionFontSizeValue = captionFontSizeValue;
    }

    public void setCaptionTextAlignment(PrintTextAlignment captionTextAlignment) {
        this.captionTextAlignment = captionTextAlignment;
    }

    public void setFontSizeValue(int fontSizeValue) {
        this.fontSizeValue = fontSizeValue;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHeightMm(int heightMm) {
        this.heightMm = heightMm;
    }

    public void setPrintSection(PrintSection printSection) {
        this.printSection = printSection;
    }

    public void setPrintValueType(PrintValueType printValueType) {
        this.printValueType = printValueType;
    }

    public void setShowValueUnderBarcode(boolean showValueUnderBarcode) {
        this.showValueUnderBarcode = showValueUnderBarcode;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    public void setTextAlignment(PrintTextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    public void setUseFixedHeight(boolean useFixedHeight) {
        this.useFixedHeight = useFixedHeight;
    }

    public void setUseTotal(boolean useTotal) {
        this.useTotal = useTotal;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueId(PrintValueId valueId) {
        this.valueId = valueId;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setWidthMm(int widthMm) {
        this.widthMm = widthMm;
    }

    public void setWrapText(boolean wrapText) {
        this.wrapText = wrapText;
    }
}
