package com.renvotec.app.data.beans;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;

/**
 * Subclass of the lowagie Document that passes the page rectangle to the superclass and adds no
 * behaviour.
 */
public class PdfDocument extends Document {
    public PdfDocument(Rectangle sites) {
        super(sites);
    }
}
