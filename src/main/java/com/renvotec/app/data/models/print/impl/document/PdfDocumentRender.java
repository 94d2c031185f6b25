/*
 * Builds a PDF print of a document by wiring three section renderers to the table hooks of
 * PdfBaseRender. The constructor loads the document summary and the cloud requisites once and
 * shares them. The header and footer renderers receive both. The body renderer receives the
 * summary, the line list and this object as its render tool. getHeaderTable, getBodyTable and
 * getFooterTable each delegate to one of these renderers, so the layout work is done inside them.
 */
package com.renvotec.app.data.models.print.impl.document;

import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.CloudRequisite;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.data.models.print.impl.PdfBaseRender;
import com.renvotec.app.data.models.print.impl.document.body.PdfDocumentBodyRender;
import com.renvotec.app.data.models.print.impl.document.footer.PdfDocumentFooterRender;
import com.renvotec.app.data.models.print.impl.document.header.PdfDocumentHeaderRender;

import java.util.List;

public class PdfDocumentRender extends PdfBaseRender {

    private PdfDocumentHeaderRender headerRender;
    private PdfDocumentBodyRender bodyRender;
    private PdfDocumentFooterRender footerRender;

    public PdfDocumentRender(Document document, List<DocumentLines> documentLines, PrintForm printForm, String tempFile) {
        super(printForm, tempFile);
        Document.DocSummary docSummary = document.loadSummary();
        Requisite requisite = new CloudRequisite();
        // Settings are loaded here, before either renderer that takes the requisite is
        // constructed.
        requisite.loadSettings();

        // The single docSummary loaded above goes to all three renderers, so header, body summary
        // and footer print the same totals.
        this.headerRender = new PdfDocumentHeaderRender(printForm, requisite, document, docSummary);
        this.bodyRender = new PdfDocumentBodyRender(this, printForm, documentLines, docSummary);
        this.footerRender = new PdfDocumentFooterRender(printForm, requisite, document, docSummary);
    }

    @Override
    public PdfPTable getBodyTable(float bodyHeight, float pageWidth) {
        return bodyRender.createData(bodyHeight, pageWidth);
    }

    @Override
    public PdfPTable getFooterTable() {
        return footerRender.createFooter();
    }

    @Override
    public PdfPTable getHeaderTable() {
        return headerRender.createHeader();
    }
}
