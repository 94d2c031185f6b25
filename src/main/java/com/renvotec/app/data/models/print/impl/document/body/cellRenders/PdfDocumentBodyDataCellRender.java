/*
 * Builds one PDF table cell for a single document line and print value. createDataCell sends
 * custom columns to a lookup in the line's own custom column values, and other values to
 * getOrdinaryColumnCell. The image and value paths ask PdfDocumentBodyValueProvider for content,
 * which PdfRenderTool then wraps into a cell. Each instance fills its repository from the app's
 * document component while it is being built.
 */
package com.renvotec.app.data.models.print.impl.document.body.cellRenders;

import com.lowagie.text.pdf.PdfPCell;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.data.models.print.impl.PdfBodyDataCellRender;
import com.renvotec.app.data.models.print.impl.document.body.PdfDocumentBodyValueProvider;
import com.renvotec.app.data.models.print.impl.tovar.body.cellRenders.PdfCellRenderSettings;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.utils.ConvertUtils;

import javax.inject.Inject;

public class PdfDocumentBodyDataCellRender extends PdfBodyDataCellRender {
    /**
     * Set by the injection call in the constructor and passed to the value provider when an image
     * cell is built.
     */
    @Inject
    TovarRepository tovarRepository;
    private final DocumentLines docLine;

    public PdfDocumentBodyDataCellRender(PdfRenderTool renderTool,
                                                 PrintValue printValue,
                                                 DocumentLines docLine,
                                                 PdfCellRenderSettings renderSettings) {
        super(renderTool, printValue, renderSettings);
        // Injection runs right after the base constructor, so the repository is in place before
        // any cell method is called on this instance.
        StockApp.getInstance().getDocumentComponent().injectPdfDocumentBodyDataCellRender(this);
        this.docLine = docLine;
    }

    @Override
    public PdfPCell createDataCell() {
        if (printValue.isCustomColumn()) {
            return getCustomColumnCell();
        } else {
            return getOrdinaryColumnCell();
        }
    }

    /**
     * Returns null when the parsed value id is not positive. Otherwise the first custom column
     * whose columnId equals the id supplies the text. With no match the cell is still built, using
     * an empty string, so a line that lacks that column gets a blank cell rather than none.
     */
    public PdfPCell getCustomColumnCell() {
        String cellValue = "";
        int valueId = ConvertUtils.parseIntSafe(printValue.value);
        if (valueId > 0) {
            for (DocLineColumn lineColumn : docLine.customColumns) {
                if (lineColumn.columnId == valueId) {
                    cellValue = lineColumn.getDisplayValue();
                    break;
                }
            }

            return renderTool.createValueCell(printValue, cellValue, 5);
        }
        return null;
    }

    @Override
    public PdfPCell getImageCell() {
        return renderTool.createImageCell(PdfDocumentBodyValueProvider.getBodyImageValue(docLine, printValue, tovarRepository, renderSettings.getExactCellWidth(), !renderSettings.isGridView()), renderSettings.getExactCellWidth(), printValue);
    }

    @Override
    public PdfPCell getValueCell() {
        String value = PdfDocumentBodyValueProvider.getBodyValue(docLine, printValue, renderSettings.getIndex());
        return renderTool.createValueCell(printValue, value, renderSettings.getCellAlignment());
    }
}
