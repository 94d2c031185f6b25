/*
 * Writes a print form to a PDF file at filePath. createDocument converts the form's millimetre
 * margins to points and asks the three overridable hooks for header, body and footer tables before
 * the document is opened. For a custom page width it measures those tables and rebuilds the
 * document with a page just tall enough for them. It then opens a PdfWriter whose end-of-page
 * handler draws the page number footer and the watermark, adds header, body and footer in that
 * order, and closes the document. The running flag is true only while createDocument executes and
 * is cleared in the finally block whether it succeeds or fails.
 */
package com.renvotec.app.data.models.print.impl;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.RectangleReadOnly;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPRow;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.PdfDocument;
import com.renvotec.app.data.beans.PrintOrientation;
import com.renvotec.app.data.beans.PrintTextAlignment;
import com.renvotec.app.data.exceptions.EmptyPdfDocumentException;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.exception.CreatePrintFormException;
import com.renvotec.app.data.models.print.PageMargins;
import com.renvotec.app.data.models.print.PdfDocumentCreator;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfBaseRender implements PdfDocumentCreator {

    /**
     * Points reserved above the bottom margin for the page number footer, and also the height of
     * the footer's top edge above the margin in addFooter.
     */
    public final static int FOOTER_MARGIN = 20;
    protected  PrintForm printForm;
    protected PdfDocument pdfDocument;
    protected PdfRenderTool renderTool;
    protected String filePath;
    private boolean running;

    public PdfBaseRender(PrintForm printForm, String filePath) {
        this.printForm = printForm;
        this.filePath = filePath;
        renderTool = new PdfRenderTool(printForm.printDataGrid);
    }

    @Override
    public void createDocument() {
        startRunning();
        Rectangle pageSize = ConvertUtils.getPageSize(printForm);

        PageMargins pageMargins = printForm.getPageMargins();
        // переводим поля из миллиметров в пункты
        float left = pageMargins.left * 2.83f;
        float right =  pageMargins.right * 2.83f;
        float top =  pageMargins.top * 2.83f;
        float bottom =  pageMargins.bottom * 2.83f;
        // realBottom only feeds the fitted page height below; the document margins keep the plain
        // bottom value.
        float realBottom = bottom;
        // This is the same condition the page event uses to draw the footer, so extra room is
        // counted only when a page number will be printed.
        if (printForm.printPageNumber && !printForm.isUserDefinedPageWidth()){
            realBottom += FOOTER_MARGIN;
        }
        pdfDocument = new PdfDocument(pageSize);
        pdfDocument.newPage();
        pdfDocument.setMargins(left, right, top, bottom);
        float pageWidth = pdfDocument.getPageSize().getWidth();
        float sumHorizontalMargins = left + right;
        // The body hook gets the width and height inside the margins.
        float pageHeight =  pdfDocument.getPageSize().getHeight() - (top + bottom);
        PdfPTable headerTable = getHeaderTable();
        PdfPTable bodyTable = getBodyTable(pageWidth - sumHorizontalMargins, pageHeight);
        PdfPTable footerTable = getFooterTable();

        // Example: a width of 80 mm gives 226.4 pt, and with 5 mm side margins (14.15 pt each) the
        // tables are laid out across 198.1 pt.
        float fixWidth = printForm.pageWidth * 2.83f;
        if (printForm.isCustomPageWidth()) {
            float height = 0.0f;
            if (headerTable != null) {
                // Each table is laid out at the inner width scaled by its own width percentage, so
                // calculateHeights(true) returns the height it will take when printed.
                headerTable.setTotalWidth((float) (fixWidth - sumHorizontalMargins) * headerTable.getWidthPercentage() / 100);
                height += headerTable.calculateHeights(true);
            }
            if (bodyTable != null) {
                bodyTable.setTotalWidth((float) (fixWidth - sumHorizontalMargins) * bodyTable.getWidthPercentage() / 100);
                height += bodyTable.calculateHeights(true);
            }
            if (footerTable != null) {
                footerTable.setTotalWidth((float) (fixWidth - sumHorizontalMargins) * footerTable.getWidthPercentage() / 100);
                height += footerTable.calculateHeights(true);
            }
            // If no table measured any height, the page size from ConvertUtils is kept. Example:
            // tables totalling 300 pt with top 14.15 and realBottom 34.15 give a page 358.3 pt
            // tall, which includes a fixed 10 pt.
            if (height > 0) {
                float fixHeight = height + top + realBottom + 10;
                pageSize = new RectangleReadOnly(fixWidth, fixHeight);
                // The earlier document is replaced rather than reused, so the writer below is
                // attached to the fitted one.
                pdfDocument = new PdfDocument(pageSize);
                pdfDocument.newPage();
                pdfDocument.setMargins(left, right, top, bottom);
            }
        }

        PdfWriter writer;
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(filePath);
            writer = PdfWriter.getInstance(pdfDocument, outputStream);
            WatermarkRender watermarkRender = new WatermarkRender(pdfDocument, renderTool, writer);
            // Runs after every finished page. The footer is drawn first, then the watermark,
            // unless the removeWatermark setting is on.
            writer.setPageEvent(new PdfPageEventHelper() {
                @Override
                public void onEndPage(PdfWriter writer, Document document) {
                    if (printForm.printPageNumber && !printForm.isUserDefinedPageWidth()) {
                        addFooter(writer);
                    }
                    if (SettingProvider.removeWatermark.getBool())
                        return;
                    watermarkRender.print();

                }
            });
            pdfDocument.open();

            // Landscape swaps the width and height of whichever pageSize is current, including a
            // fitted custom size.
            if (printForm.formOrientation == PrintOrientation.poAlbum) {
                //добавляем новую страницу, поскольку при вызове
                //newpage до open() страница определяется как портретная
                pdfDocument.setPageSize(pageSize.rotate());
                pdfDocument.newPage();
            }
            // prepare is called once after opening and before any content; print then runs for
            // each page from the handler.
            watermarkRender.prepare();
            if (headerTable != null) {
                pdfDocument.add(headerTable);
            }
            if (bodyTable != null) {
                addBody(bodyTable);
            }

            if (footerTable != null) {
                pdfDocument.add(footerTable);
            }
            pdfDocument.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Only the writer counts pages; the document's own count stays 0, so every failure is
            // rethrown as the unchecked empty-document error and the callers report it.
            if (pdfDocument.getPageNumber() == 0) {
                throw new EmptyPdfDocumentException("Empty pdf document");
            } else {
                NonFatalCrashTrackerKt.reportNonFatal(new CreatePrintFormException(e));
            }
        }  finally {
            // Runs even when the catch rethrows, so the flag is reset and the stream closed in
            // every case; a failure to close is ignored.
            stopRunning();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Wraps one cell in a single full-width column and starts a new page after it, so each cell
     * passed here gets a page of its own.
     */
    private void printCellOnPage(PdfPCell fullWidthCell) {
        PdfPTable cellTable = new PdfPTable(1);
        cellTable.setWidthPercentage(100);
        cellTable.setWidths(new int[]{100});
        cellTable.addCell(fullWidthCell);
        pdfDocument.add(cellTable);
        pdfDocument.newPage();
    }

    private void addBody(PdfPTable bodyTable) {
        // Per-page splitting applies only to grid view with printOnSeparatePage; otherwise the
        // body flows as one table across pages.
        if (printForm.isGridView() && printForm.printOnSeparatePage) {
            splitBodyTableByPage(bodyTable);
        } else {
            pdfDocument.add(bodyTable);
        }
    }

    /**
     * Walks the body rows. A cell holding a nested table has each of that table's cells printed on
     * its own page, while a plain cell is printed on its own page as it is.
     */
    private void splitBodyTableByPage(PdfPTable bodyTable) {
        for(PdfPRow bodyRow : bodyTable.getRows()) {
            for(PdfPCell bodyCell : bodyRow.getCells()) {
                PdfPTable rowTable = bodyCell.getTable();
                if (rowTable == null) {
                    printCellOnPage(bodyCell);
                    continue;
                }
                List<PdfPRow> rowTableRows = rowTable.getRows();
                for(PdfPRow rowTableRow: rowTableRows) {
                    PdfPCell[] rowTableCells = rowTableRow.getCells();
                    for(PdfPCell rowTableCell : rowTableCells) {
                        printCellOnPage(rowTableCell);
                    }
                }
            }
        }
    }

    /**
     * Draws the page number at an absolute position on the writer's direct content, outside the
     * normal flow. Example: with a margin of 28.3 pt, the table's top edge sits 48.3 pt above the
     * page bottom and its fixed 40 pt row extends down from there.
     */
    private void addFooter(PdfWriter writer){
        PdfPTable footerTable = new PdfPTable(1);
        footerTable.setWidthPercentage(100);
        float margin = renderTool.getDocumentMargin(pdfDocument); // берем значение отступов pdf-документа
        // The width is the page width minus the margin on both sides, using the single margin
        // value from the render tool.
        footerTable.setTotalWidth(writer.getPageSize().getWidth() - (2 * margin));
        footerTable.getDefaultCell().setFixedHeight(40);
        footerTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        footerTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_TOP);
        footerTable.getDefaultCell().setHorizontalAlignment(renderTool.toAlignmentValue(printForm.pageNumberTextAlignment));
        // The writer's count is used because it holds the current page number while onEndPage
        // runs.
        String formatPage = String.valueOf(writer.getPageNumber());
        Font footerFont = renderTool.loadFont(printForm.pageNumberFontSizeValue, printForm.printPageBoldFont);

        footerTable.addCell(new Phrase(formatPage, footerFont));

        // Rows 0 to -1 means all rows of the table.
        footerTable.writeSelectedRows(0, -1, margin, margin + FOOTER_MARGIN, writer.getDirectContent());
    }

    /**
     * Overridable hook; returning null leaves the body out. It gets the width inside the left and
     * right margins and the height inside the top and bottom margins.
     */
    public PdfPTable getBodyTable(float pageWidth, float pageHeight){
        return null;
    }

    /**
     * Returning null leaves the header out; like the other hooks, it is called before the document
     * is opened.
     */
    public PdfPTable getHeaderTable(){
        return null;
    }

    public PdfPTable getFooterTable(){
        return null;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void startRunning() {
        this.running = true;
    }

    public void stopRunning() {
        this.running = false;
    }
}
