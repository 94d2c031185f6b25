/*
 * Renders a FileWriteObject as a PDF with OpenPDF: a centred title followed by one table of
 * header, data and footer cells, written to a content URI. writePdf loads the four font fields
 * first, then binds the caller's Document to the output stream and calls addTitle and addTable.
 * addTitle and addTable read those fonts, so both rely on writePdf having set them. Cells are made
 * through createCell, so right-to-left locales get the matching run direction. The three overrides
 * wrap this writer and their arguments in RxJava Single sources that run only when subscribed.
 */
package com.renvotec.app.data.models.exports.impl;

import app.data.tasks.CallbackDispatcher;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.remoteconfig.internal.SingleTaskDispatcher;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.exception.CreatePrintFormException;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.models.exports.FileWriter;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class PdfFileWriter extends FileWriter {

    /**
     * Set by writePdf before any content is added: title at 14 pt bold, the other three at 8 pt.
     */
    public Font titleFont;
    public Font headerFont;
    public Font cellFont;
    public Font highlightFont;
    public boolean fontLoaded;

    @Override
    public final SingleCreate writeBatchToStream(FileWriteBatch writeBatch) {
        return new SingleCreate<>(new SingleTaskDispatcher(9, this, writeBatch));
    }

    @Override
    public final SingleCreate writeBatchToFile(FileWriteBatch writeBatch, Uri destinationUri) {
        return new SingleCreate<>(new CallbackDispatcher(this, destinationUri, writeBatch, 23));
    }

    @Override
    public final SingleCreate writeObjectToFile(FileWriteObject object, Uri destinationUri) {
        return new SingleCreate<>(new CallbackDispatcher(this, object, destinationUri, 22));
    }

    /**
     * The text passes through StringUtils.ifNull before being wrapped in a single phrase; under a
     * right-to-left locale the cell's run direction is RTL.
     */
    public static PdfPCell createCell(String text, Font font) {
        PdfPCell cell = new PdfPCell(new Phrase(StringUtils.ifNull(text), font));
        if (LocaleHelper.isRightToLeft()) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        return cell;
    }

    /**
     * Centres the title in titleFont inside the one borderless cell of a one-column table; in
     * right-to-left locales that cell runs RTL as well.
     */
    public final void addTitle(Document document, String title) {
        PdfPTable table = new PdfPTable(1);
        Paragraph empty = new Paragraph();
        empty.setAlignment(Element.ALIGN_CENTER);

        Paragraph paragraph = new Paragraph(title, titleFont);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        empty.add(paragraph);
        PdfPCell cell = new PdfPCell();
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.addElement(empty);
        if (LocaleHelper.isRightToLeft()) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        table.addCell(cell);

        empty.add(new Paragraph(" "));

        document.add(table);
    }

    /**
     * The column count N comes from the header array, so getHeaderValues() must be non-null;
     * PdfPTable fills cells left to right and starts a new row every N cells, so each data row
     * must hold exactly N values or later rows shift.
     */
    public final void addTable(Document document, FileWriteObject object, ArrayList<FileWriteValue[]> rowsData) {
        PdfPTable table = new PdfPTable(object.getHeaderValues().length);
        table.setWidthPercentage(100);

        // Widths are relative weights, one per column, e.g. {1, 3} makes the second column three
        // times as wide; a null or empty array keeps equal widths.
        int[] widths = object.getColumnWidths();
        if (widths != null && widths.length > 0) {
            table.setWidths(widths);
        }

        FileWriteValue[] headerValues = object.getHeaderValues();
        if (headerValues != null && headerValues.length > 0) {
            for (FileWriteValue header : headerValues) {
                PdfPCell cell = createCell(StringUtils.ifNull(header.getText()), headerFont);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBackgroundColor(ColorUtils.COLUMN_COLOR);
                cell.setBorderColor(ColorUtils.COLUMN_BORDER_COLOR);
                cell.setBorderWidth(1f);
                cell.setPadding(3);
                table.addCell(cell);
            }
            // The first row is marked as a header, so OpenPDF repeats it at the top of each page
            // the table spans.
            table.setHeaderRows(1);
        }

        if (rowsData != null && rowsData.size() > 0) {
            for (int i = 0; i < rowsData.size(); i++) {

                for (FileWriteValue value : rowsData.get(i)) {
                    PdfPCell empcell;
                    // A null value still takes a cell, holding one space, so the values after it
                    // stay in their columns.
                    if (value == null) {
                        empcell = createCell(" ", cellFont);
                    } else {
                        String displayText = StringUtils.ifNull(value.getText());
                        // Underlined text is parsed as a price and reformatted, so the PDF shows
                        // formatPrice output instead of the raw string.
                        if (value.isUnderlined()) {
                            displayText = ConvertUtils.formatPrice(ConvertUtils.parsePriceDouble(displayText));
                        }
                        // Highlighted values get the coloured bold font; numeric values are
                        // right-aligned, all others left-aligned.
                        Font font = value.isHighlighted() ? highlightFont : cellFont;
                        empcell = createCell(displayText, font);
                        empcell.setHorizontalAlignment(value.isNumeric() ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
                    }
                    empcell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    empcell.setBorderColor(ColorUtils.COLUMN_BORDER_COLOR);
                    empcell.setBorderWidth(1f);
                    empcell.setPadding(3);
                    empcell.setFollowingIndent(0f);
                    table.addCell(empcell);
                }

            }
        }

        // Footer cells reuse the header font and background; each footer entry is read without a
        // null check, so none may be null.
        FileWriteValue[] footerValues = object.getFooterValues();
        if (footerValues != null && footerValues.length > 0) {
            for (FileWriteValue footer : footerValues) {
                String displayText = StringUtils.ifNull(footer.getText());
                if (footer.isUnderlined()) {
                    displayText = ConvertUtils.formatPrice(ConvertUtils.parsePriceDouble(displayText));
                }
                PdfPCell cellfooter = createCell(displayText, headerFont);
                cellfooter.setHorizontalAlignment(footer.isNumeric() ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);

                cellfooter.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellfooter.setBackgroundColor(ColorUtils.COLUMN_COLOR);
                cellfooter.setBorderColor(ColorUtils.COLUMN_BORDER_COLOR);
                cellfooter.setBorderWidth(1f);
                cellfooter.setPadding(3);
                table.addCell(cellfooter);
            }
        }

        document.add(table);

    }

    /**
     * document must not be open yet: PdfWriter.getInstance binds it to the stream before open(),
     * and close() finishes the PDF before the stream is flushed and closed.
     */
    public final void writePdf(FileWriteObject object, Uri appendTo, Document document) throws IOException {

        // A preferred font path is used only if that file exists; otherwise the bundled DejaVu
        // path is used. IDENTITY_H with embedding lets any Unicode character the font covers be
        // shown.
        String fontPath = StockApp.getPrefsManager().printFontSetting.getListener.getValue();
        if (!fontPath.equals("assets/fonts/dejavu.ttf") && !new File(fontPath).exists()) {
            fontPath = "assets/fonts/dejavu.ttf";
        }
        try {
            headerFont = new Font(BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, true), 8, Font.BOLD, ColorUtils.COLUMN_TEXT_COLOR);
            titleFont = new Font(BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, true), 14, Font.BOLD);
            cellFont = new Font(BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, true), 8, Font.NORMAL);
            highlightFont = new Font(BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, true), 8, Font.BOLD, ColorUtils.SELECTED_COLOR);
        } catch (Exception e) {
            NonFatalCrashTrackerKt.reportNonFatal(new CreatePrintFormException(e));
            titleFont = new Font(Font.HELVETICA, 14, Font.BOLD);
            headerFont = new Font(Font.HELVETICA, 8, Font.BOLD, ColorUtils.COLUMN_TEXT_COLOR);
            cellFont = new Font(Font.HELVETICA, 8, Font.NORMAL);
            highlightFont = new Font(Font.HELVETICA, 8, Font.BOLD, ColorUtils.SELECTED_COLOR);
        }

        Context ctx = StockApp.getInstance();
        // The stream is opened outside the try, so if opening it fails there is nothing to close;
        // errors from building the PDF propagate after the stream is closed.
        OutputStream fileOut = ctx.getContentResolver().openOutputStream(appendTo);
        // Open pdf file for write
        try {
            PdfWriter.getInstance(document, fileOut);

            document.open();
            addTitle(document, object.getTitle());
            addTable(document, object, object.getRows());
            document.close();
        } finally {
            try {
                fileOut.flush();
            } finally {
                fileOut.close();
            }
        }

    }

    // pages are A4 rotated to landscape when set
    public boolean landscape;
}
