/*
 * Lays out the body rows of a document print as PDF cells. createColumns walks the document lines.
 * In list mode each line adds one cell per body value straight into the shared table. In grid mode
 * createGridCell packs gridViewSize lines into one nested row table, with each line in its own
 * cell table. Every cell comes from a fresh PdfDocumentBodyDataCellRender. After each step a
 * progress event is posted, and a listener may stop the walk.
 */
package com.renvotec.app.data.models.print.impl.document.body.cellRenders;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.data.models.print.impl.PdfBodyDataLinesRender;
import com.renvotec.app.data.models.print.impl.tovar.body.cellRenders.PdfCellRenderSettings;
import com.renvotec.app.events.ui.PrintProgressEvent;
import com.renvotec.app.utils.CommonUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class PdfDocumentBodyDataLinesRender extends PdfBodyDataLinesRender {

    private List<DocumentLines> documentLines;

    public PdfDocumentBodyDataLinesRender(PdfRenderTool renderTool, PdfPTable table, List<DocumentLines> documentLines, PrintForm printForm, float availableWidth, float availableHeight) {
        super(renderTool, table, printForm, availableWidth, availableHeight);
        this.documentLines = documentLines;
        initData();
    }

    private void createLineDataColumns(DocumentLines docLine, PdfPTable table, int rowIndex) {
        for (PrintValue printValue : printForm.bodyValues) {
            table.addCell(fillInCell(printValue, docLine, rowIndex));
        }
    }

    private PdfPTable createGridCell(DocumentLines docLine, AtomicInteger docIndex) throws Exception {
        PdfPTable tableRow = createRowTable();

        for (int index = 1; index <= gridViewSize; index++) {
            if (docIndex.get() >= documentLines.size()) {
                fillTraversedList(tableRow, index);
                throw new Exception("List traversed and filled");
            }
            tableRow.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            tableRow.addCell(createGridDataColumn(documentLines.get(docIndex.get()), docIndex.get()));
            if (index < gridViewSize) {
                docIndex.set(docIndex.get() + 1);
            }
        }
        return tableRow;
    }

    private PdfPTable createGridDataColumn(DocumentLines docLine, int rowIndex) {
        PdfPTable tableRow = createCellTable();
        createLineDataColumns(docLine, tableRow, rowIndex);
        return tableRow;
    }

    /**
     * Settings are built per cell from the row index, the current alignment and the calculated
     * width, then given the real width, so each render works with the widths held by this render.
     */
    private PdfPCell fillInCell(PrintValue printValue, DocumentLines docLine, int rowIndex) {
        PdfCellRenderSettings bodyCellRenderSettings = new PdfCellRenderSettings(rowIndex, getCellAlignment(), calcCellWidth, printForm.isGridView());
        bodyCellRenderSettings.setRealCellWidth(realCellWidth);
        PdfDocumentBodyDataCellRender bodyDataCellRender = new PdfDocumentBodyDataCellRender(renderTool, printValue, docLine, bodyCellRenderSettings);
        return bodyDataCellRender.createDataCell();
    }

    @Override
    public void createColumns() throws Exception {

        int totalItems = documentLines.size();
        int itemsProcessed = 0;

        for (int docIndex = 0; docIndex < documentLines.size(); docIndex++) {
            DocumentLines docLine = documentLines.get(docIndex);
            if (useGridSize) {
                AtomicInteger docLineIndex = new AtomicInteger(docIndex);
                PdfPTable gridCellTable = createGridCell(docLine, docLineIndex);
                // Copies the advanced index back so the loop's increment continues at the first
                // line not yet placed.
                docIndex = docLineIndex.get();
                table.addCell(gridCellTable);
            } else {
                createLineDataColumns(docLine, table, docIndex);
            }
            // Progress is computed before the count moves on, so the first post is 0; it counts
            // lines, also in grid mode. Example: 4 lines in list mode post 0, 25, 50, 75.
            int progress = Math.round((itemsProcessed * 1.0f / totalItems) * 100);
            EventBus.getDefault().post(new PrintProgressEvent(Math.min(progress, 100)));
            CommonUtils.sleepFor(10);

            itemsProcessed = docIndex + 1;

            // The check comes after the row is added and progress is posted, so a stop request
            // still leaves the current row in the table.
            if (getCreateColumnListener() != null && !getCreateColumnListener().canCreateColumn()) {
                break;
            }
        }
    }
}
