/*
 * Fills the body table of a document print. The list of lines to print is fixed once in the
 * constructor, and for grid forms with card-by-count enabled it is expanded into repeated cards
 * before any rendering, so every later call sees the expanded list. Data rows are drawn by a
 * separate data-lines renderer, and a summary row is appended only for non-grid forms. The running
 * check exposed here lets both the data-lines renderer and outside code ask whether the print is
 * still in progress.
 */
package com.renvotec.app.data.models.print.impl.document.body;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.impl.PdfBaseRender;
import com.renvotec.app.data.models.print.impl.PdfBodyDataLinesRender;
import com.renvotec.app.data.models.print.impl.PdfBodyRender;
import com.renvotec.app.data.models.print.impl.document.body.cellRenders.PdfDocumentBodyDataLinesRender;
import com.renvotec.app.data.models.print.impl.document.body.cellRenders.PdfDocumentBodySummaryCellRender;

import java.util.ArrayList;
import java.util.List;

public class PdfDocumentBodyRender extends PdfBodyRender {

    private List<DocumentLines> documentLines;
    private Document.DocSummary docSummary;

    public PdfDocumentBodyRender(PdfBaseRender renderTool, PrintForm printForm, List<DocumentLines> documentLines, Document.DocSummary docSummary) {
        super(renderTool, printForm);

        List<DocumentLines> lines = initPrintList(documentLines);
        this.documentLines = lines;
        this.docSummary = docSummary;
    }

    // For label forms each line is repeated once per unit of its quantity
    private List<DocumentLines> initPrintList(List<DocumentLines> documentLines) {
        if(printForm.isGridView() && printForm.printCardByCount) {
            ArrayList<DocumentLines> printList = new ArrayList<>();
            for(DocumentLines documentLine : documentLines) {
                // The quantity is rounded to the nearest whole number with a floor of one: 2.4
                // gives 2 cards, 2.5 gives 3, and 0.3, 0 or a negative quantity still give 1.
                int linesCount = (int) Math.max(Math.round(documentLine.quantity), 1);
                // A shallow copy with quantity 1 is repeated, so each card prints quantity 1 and
                // the caller's line keeps its quantity.
                DocumentLines printLine = (DocumentLines) documentLine.clone();
                printLine.quantity = 1;
                for (int i = 0; i < linesCount; i++){
                    printList.add(printLine);
                }
            }
            return printList;
        }
        return documentLines;
    }

    @Override
    public void createSummary(PdfPTable dataTable) {
        // Grid forms print no summary row.
        if(printForm.isGridView()) return;

        // One summary cell is added per entry of bodyValues, in the same order, so the summary row
        // follows the value list; each cell draws its text from the shared document summary.
        for (PrintValue printValue : printForm.bodyValues) {
            PdfPCell summaryCell = new PdfDocumentBodySummaryCellRender(printValue, docSummary, renderTool).createSummaryCell();
            dataTable.addCell(summaryCell);
        }
    }

    @Override
    public void createDataColumns(PdfPTable dataTable, float outMargin, float cellsHeight) {
        // A fresh data-lines renderer is built on each call from the list prepared in the
        // constructor, so any card expansion is already applied.
        PdfBodyDataLinesRender bodyDataLinesRender = new PdfDocumentBodyDataLinesRender(renderTool, dataTable, documentLines, printForm, outMargin, cellsHeight);
        // Passing checkRenderRunning as the create-column listener gives the data-lines renderer a
        // way to ask whether the print is still running.
        bodyDataLinesRender.setCreateColumnListener(this::checkRenderRunning);
        bodyDataLinesRender.createDataColumns();
    }

    private boolean checkRenderRunning() {
        // Reads the running flag from the inherited pdfBaseRender field.
        return pdfBaseRender.isRunning();
    }

    /** Whether the given renderer's print is still running. */
    public static boolean isRenderRunning(PdfDocumentBodyRender render) {
        return render.checkRenderRunning();
    }
}
