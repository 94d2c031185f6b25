package com.lowagie.text.pdf.parser;

import com.lowagie.text.pdf.PdfDictionary;

import java.util.List;
import java.util.function.Consumer;

/**
 * Binds one operand list and resource dictionary so every accepted operator reaches
 * PdfContentStreamHandler.a with the same context.
 */
public final class c implements Consumer {
    public final PdfContentStreamHandler a;
    public final List b;
    public final com.lowagie.text.pdf.PdfDictionary c;

    public c(List operands, PdfContentStreamHandler handler, PdfDictionary resources) {
        this.a = handler;
        this.b = operands;
        this.c = resources;
    }

    @Override
    public final void accept(Object operator) {
        PdfContentStreamHandler.a(this.a, this.b, this.c, (ContentOperator) operator);
    }
}
