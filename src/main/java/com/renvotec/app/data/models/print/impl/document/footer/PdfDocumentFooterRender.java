/*
 * Reuses the document header layout to build the footer. createFooter runs the inherited
 * createHeader, and the overrides supply the footer's column count and values in place of the
 * header's. Each footer value is looked up by document type and value id in
 * PdfDocumentFooterValueProvider and shown as a caption and value row.
 */
package com.renvotec.app.data.models.print.impl.document.footer;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.data.models.print.impl.document.header.PdfDocumentHeaderRender;

import java.util.List;

public class PdfDocumentFooterRender extends PdfDocumentHeaderRender {
    private final Document.DocSummary docSummary;

    public PdfDocumentFooterRender(PrintForm printForm, Requisite requisite, Document document, Document.DocSummary docSummary) {
        super(printForm, requisite, document, docSummary);
        this.docSummary = docSummary;
    }

    public PdfPTable createFooter() {
        return super.createHeader();
    }

    @Override
    public int getColumnCount() {
        return this.printForm.footerColumnCount;
    }

    @Override
    public List<PrintValue> getPrintValues() {
        return this.printForm.footerValues;
    }

    @Override
    public PdfPCell addValue(PrintValue printValue) {
        PdfPCell cell = new PdfPCell();
        cell.setBorderWidth(0);
        try {
            String footerValue = PdfDocumentFooterValueProvider.getFooterValue(document.docType, printValue.valueId, docSummary);
            cell.addElement(PdfRenderTool.createRowTable(printValue, printValue.caption, footerValue));
        } catch (Exception exception) {
            exception.printStackTrace();
            return super.addValue(printValue);
        }
        return cell;
    }
}
