package com.lowagie.text.pdf.parser;

import com.lowagie.text.pdf.PdfDictionary;

import java.util.List;
import java.util.function.Consumer;

/**
 * Binds one operand list and resource dictionary so every accepted operator reaches
 * ContentOperator.invoke with the same context.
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
        ((ContentOperator) operator).invoke(this.b, this.a, this.c);
    }
}
