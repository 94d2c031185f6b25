/*
 * Returns fixed print styling for a product card value: wrapped text, font size 14, border width
 * 14, centred horizontally with left-aligned text, underlined and not bold.
 */
package com.renvotec.app.data.models.exports.impl;

import com.renvotec.app.data.beans.PrintTextAlignment;
import com.renvotec.app.data.models.exports.PdfWriteValue;

/**
 * Fixed style for a product card value: wrapped, bold title, size 14, centred horizontally and
 * left-aligned text.
 */
public class PdfWriteTovarCardValue implements PdfWriteValue {
    @Override
    public final boolean isWrapText() {
        return true;
    }

    /**
     * Returns false, so the text is not bold; isUnderlined below returns true.
     */
    @Override
    public final boolean isBold() {
        return false;
    }

    @Override
    public final PrintTextAlignment getHorizontalAlignment() {
        return PrintTextAlignment.taCenter;
    }

    @Override
    public final int getFontSize() {
        return 14;
    }

    @Override
    public final boolean isUnderlined() {
        return true;
    }

    @Override
    public final int getBorderWidth() {
        return 14;
    }

    @Override
    public final PrintTextAlignment getTextAlignment() {
        return PrintTextAlignment.taLeft;
    }
}
