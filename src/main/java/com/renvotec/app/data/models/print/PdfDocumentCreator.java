package com.renvotec.app.data.models.print;

/**
 * Declares no members; implementing it adds no methods.
 */
public interface PdfDocumentCreator {
}
