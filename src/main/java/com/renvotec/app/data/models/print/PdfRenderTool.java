/*
 * Builds OpenPDF tables and cells for printed values: text cells in a font chosen in the app
 * preferences, image cells for barcode and QR images, title/value rows and a page margin.
 * createRowTable and createValueCell build on loadFont, createTextCell and toAlignmentValue. The
 * only instance state is withBorders, which the two cell factories apply last, so it overrides
 * their zero border width.
 */
package com.renvotec.app.data.models.print;

import android.text.TextUtils;
import android.util.Log;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.PdfDocument;
import com.renvotec.app.data.beans.PrintTextAlignment;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.exception.GetPdfFontRenderException;
import com.renvotec.app.data.models.exports.PdfWriteValue;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

public class PdfRenderTool {
    /**
     * When true, value and image cells get a 1-point border.
     */
    public final boolean withBorders;

    public PdfRenderTool(boolean withBorders) {
        this.withBorders = withBorders;
    }

    /**
     * A row gets two columns only when both title and value are non-empty. Otherwise one column
     * holds whichever part has text, and with both empty the table gets no cell.
     */
    public static PdfPTable createRowTable(PdfWriteValue writeValue, String rowTitle, String rowValue) {
        PdfPTable rowTable;
        boolean twoCelled = false;

        if (!TextUtils.isEmpty(rowTitle) && !TextUtils.isEmpty(rowValue)) {
            twoCelled = true;
        }

        // The one-entry width array fits only the one-column case; the two-column case gets its
        // 30:70 widths just below.
        rowTable = createTable(twoCelled ? 2 : 1, new int[] {100});
        if (twoCelled) {
            int[] relativeWidth = new int[] {30, 70};
            try {
                rowTable.setWidths(relativeWidth);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

        final Font titleFont = PdfRenderTool.loadFont(writeValue.getBorderWidth(), writeValue.isUnderlined());
        PdfPCell titleCell = PdfRenderTool.createTextCell(StringUtils.ifNull(rowTitle), titleFont);
        // The title cell is built even for an empty title, but it is added only when the title has
        // text.
        if (!TextUtils.isEmpty(rowTitle)) {
            titleCell.setHorizontalAlignment(PdfRenderTool.toAlignmentValue(writeValue.getHorizontalAlignment()));
            titleCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            titleCell.setBorderWidth(0);
            rowTable.addCell(titleCell);
        }

        final Font valueFont = PdfRenderTool.loadFont(writeValue.getFontSize(), writeValue.isBold());
        PdfPCell cell = PdfRenderTool.createTextCell(StringUtils.ifNull(rowValue), valueFont);
        if (!TextUtils.isEmpty(rowValue)) {
            cell.setHorizontalAlignment(PdfRenderTool.toAlignmentValue(writeValue.getTextAlignment()));
            cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            cell.setBorderWidth(0);
            rowTable.addCell(cell);
        }

        return rowTable;
    }

    /**
     * A cell that does not wrap its text gets a fixed height of 1.5 times the font size,
     * rounded: size 10 gives 15.
     */
    public final PdfPCell createValueCell(PdfWriteValue pwValue, String currentValue, int verticalAlignment) {
        final Font font = PdfRenderTool.loadFont(pwValue.getFontSize(), pwValue.isBold());
        PdfPCell cell = PdfRenderTool.createTextCell(StringUtils.ifNull(currentValue), font);
        cell.setHorizontalAlignment(PdfRenderTool.toAlignmentValue(pwValue.getTextAlignment()));
        cell.setVerticalAlignment(verticalAlignment);
        if (!pwValue.isWrapText()) {
            cell.setFixedHeight((int)Math.round(pwValue.getFontSize() * 1.5));
        }
        // Borders are cleared first so that withBorders alone decides whether the cell shows one.
        cell.setBorderWidth(0);
        if (withBorders) {
            cell.setBorderColor(ColorUtils.DEFAULT_COLOR);
            cell.setBorderWidth(1f);
        }

        return cell;
    }

    public final PdfPCell createImageCell(Image image, float size, PrintValue printValue) {
        PdfPCell cell = new PdfPCell();
        // Millimetres become points at 2.83 each; a print value with both sizes 0 is treated as a
        // placeholder.
        int sizeInPoints = (int) (printValue.widthMm * 2.83F);
        int heightInPoints = (int) (printValue.heightMm * 2.83F);
        boolean placeholder = sizeInPoints == 0 && heightInPoints == 0;

        try {
            if (image == null) {
                throw new Exception();
            }
            image.setAlignment(Image.MIDDLE);

            if (placeholder) {
                // The true flag fits the image to the cell. A sized image is added as an element
                // instead and keeps the scale set when it was created.
                cell = new PdfPCell(image, true);
            } else {
                cell = new PdfPCell();
                cell.addElement(image);
            }
            // QR images always get the fixed height size; other images get it only when the print
            // value asks for it.
            if (printValue.useFixedHeight || printValue.valueId == PrintValueId.viQrCode) {
                cell.setFixedHeight(size);
            }
            cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            cell.setBorderWidth(0);
            if (!placeholder) {
                cell.setPadding(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (withBorders) {
            cell.setBorderColor(Color.BLACK);
            cell.setBorderWidth(1f);
        }

        return cell;
    }

    public static int toAlignmentValue(PrintTextAlignment textAlignment) {
        // Ordinal 0 maps to left, 2 to right, and every other ordinal to center.
        switch (textAlignment.ordinal()) {
            case 0:
                return Element.ALIGN_LEFT;
            case 2:
                return Element.ALIGN_RIGHT;
            default:
                return Element.ALIGN_CENTER;
        }
    }

    public static PdfPTable createTable(int numColumns, int[] relativeWidth) {
        PdfPTable table = new PdfPTable(numColumns);
        table.setWidthPercentage(100);
        try {
            // OpenPDF rejects a width array whose length differs from the column count. The error
            // is only printed, and the columns keep equal widths.
            table.setWidths(relativeWidth);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return table;
    }

    public static PdfPCell createTextCell(String text, Font font) {
        PdfPCell cell = new PdfPCell(new Phrase(StringUtils.ifNull(text), font));
        // Right-to-left locales need the run direction set on the cell; otherwise the text is laid
        // out left to right.
        if (LocaleHelper.isRightToLeft()) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        return cell;
    }

    public static Font loadFont(int size, boolean isItalic) {
        String fontPath = "assets/fonts/dejavu.ttf";
        try {
            // The preference holds a font file path. Any path other than the bundled asset that no
            // longer exists falls back to the bundled DejaVu font.
            String lastPath = (String) StockApp.getPrefsManager().printFontSetting.getValue();
            if (!lastPath.equals("assets/fonts/dejavu.ttf") && !new File(lastPath).exists()) {
                lastPath = "assets/fonts/dejavu.ttf";
            }

            fontPath = lastPath;
            Log.d("print_font", "get font = " + fontPath);

            // IDENTITY_H with embedding lets the PDF hold any Unicode glyph the font has; passing
            // true for isItalic selects Font.BOLD.
            return new Font(BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, true), size, isItalic ? Font.BOLD : Font.NORMAL);
        } catch (DocumentException | IOException e) {
            NonFatalCrashTrackerKt.reportNonFatal(new GetPdfFontRenderException(e));
        }
        return new Font(Font.HELVETICA, size, isItalic ? Font.BOLD : Font.NORMAL);
    }

    /**
     * The margin is 5% of the shorter page side, rounded to two decimals: an A4 page of 595 by 842
     * points gives 29.75.
     */
    public static float getDocumentMargin(final PdfDocument document) {
        final float pageWidth = document.getPageSize().getWidth();
        final float pageHeight = document.getPageSize().getHeight();
        final float size = pageWidth > pageHeight ? pageHeight: pageWidth;
        return (float) CommonUtils.roundValue(size * 0.05F, 2);
    }
}
