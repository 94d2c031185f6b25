/*
 * Builds one totals cell for a body column in list view.
 */
package com.renvotec.app.data.models.print.impl.tovar.body.cellRenders;

import com.lowagie.text.pdf.PdfPCell;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.data.models.print.impl.SummaryCellRender;
import com.renvotec.app.data.models.print.impl.tovar.body.PdfTovarBodyValueProvider;

public class PdfTovarBodySummaryCellRender extends SummaryCellRender {

    private Tovar.Summary summary;

    public PdfTovarBodySummaryCellRender(PrintValue printValue, Tovar.Summary summary, PdfRenderTool renderTool) {
        super(printValue, renderTool);
        this.summary = summary;
    }

    public PdfPCell createSummaryCell() {
        // Columns without totals enabled get an empty cell.
        if (!printValue.useTotals) {
            return getEmptyCell();
        }
        try {
            return renderTool.createValueCell(printValue,
                    PdfTovarBodyValueProvider.getBodySummaryValue(printValue.valueId, summary), 5);
        } catch (Exception ex) {
            return getEmptyCell();
        }
    }
}
