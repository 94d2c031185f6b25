/*
 * Builds the totals cell for one body column from the document summary. The cell is left empty
 * when the value has totals turned off or when its summary value cannot be produced.
 */
package com.renvotec.app.data.models.print.impl.document.body.cellRenders;

import com.lowagie.text.pdf.PdfPCell;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.data.models.print.impl.SummaryCellRender;
import com.renvotec.app.data.models.print.impl.document.body.PdfDocumentBodyValueProvider;

public class PdfDocumentBodySummaryCellRender extends SummaryCellRender {
    private Document.DocSummary docSummary;

    public PdfDocumentBodySummaryCellRender(PrintValue printValue, Document.DocSummary docSummary, PdfRenderTool renderTool) {
        super(printValue, renderTool);
        this.docSummary = docSummary;
    }

    public PdfPCell createSummaryCell() {
        if (!printValue.useTotals)
            return getEmptyCell();

        // Any exception from the provider yields an empty cell instead of ending the render.
        try {
            String docValue = PdfDocumentBodyValueProvider.getBodySummaryValue(docSummary, printValue.valueId);
            // Alignment 5 matches the one used for custom column cells.
            return renderTool.createValueCell(printValue, docValue, 5);
        } catch (Exception e) {
            return getEmptyCell();
        }
    }
}
