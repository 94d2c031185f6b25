/*
 * Contract for PDF cell styling: bold, wrapping, underline, two alignments, font size and border
 * width.
 */
package com.renvotec.app.data.models.exports;

import com.renvotec.app.data.beans.PrintTextAlignment;

public interface PdfWriteValue {
    boolean isBold();
    boolean isWrapText();
    PrintTextAlignment getHorizontalAlignment();
    PrintTextAlignment getTextAlignment();
    boolean isUnderlined();
    int getFontSize();
    int getBorderWidth();
}
