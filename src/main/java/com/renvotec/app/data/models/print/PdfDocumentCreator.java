package com.renvotec.app.data.models.print;

import com.lowagie.text.pdf.PdfPTable;

/**
 * Builds a PDF file from a header, a body and a footer table; a null table is left out.
 */
public interface PdfDocumentCreator {
    PdfPTable getHeaderTable();

    PdfPTable getBodyTable(float pageWidth, float pageHeight);

    PdfPTable getFooterTable();

    void createDocument();
}
