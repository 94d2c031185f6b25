/*
 * Builds the header cells of a printed document PDF. For each value the parent header render gets
 * the first try. Only when it returns null does this class build a borderless cell, whose caption
 * and value row come from PdfDocumentHeaderValueProvider, using this document and its summary.
 */
package com.renvotec.app.data.models.print.impl.document.header;

import com.lowagie.text.pdf.PdfPCell;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.data.models.print.impl.PdfHeaderRender;

public class PdfDocumentHeaderRender extends PdfHeaderRender {
    protected final Document document;
    private final Document.DocSummary docSummary;

    @Override
    public PdfPCell addValue(PrintValue printValue) {
        PdfPCell baseCell = super.addValue(printValue);
        // A non-null cell means the base render already handled this value id, so it is returned
        // untouched.
        if (baseCell != null) {
            return baseCell;
        }

        PdfPCell cell = new PdfPCell();
        cell.setBorderWidth(0f);

        // Custom values still get a cell, but it stays empty and borderless.
        if (!printValue.isCustom()) {
            cell.addElement(renderTool.createRowTable(printValue, printValue.caption, PdfDocumentHeaderValueProvider.getHeaderValue(printValue.valueId, document, docSummary)));
        }

        return cell;
    }

    public PdfDocumentHeaderRender(PrintForm printForm, Requisite requisite, Document document, Document.DocSummary docSummary) {
        super(printForm, requisite);
        this.document = document;
        this.docSummary = docSummary;
    }
}
