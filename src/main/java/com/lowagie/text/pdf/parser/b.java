/*
 * Adapts one of three conversions to the Function interface, chosen by the kind passed to the
 * constructor: PdfString to its string, FinalText to its text, or a String to a new empty list.
 */
package com.lowagie.text.pdf.parser;

import com.renvotec.app.ui.fragments.settings.RxCallbackHandler;

import java.util.ArrayList;
import java.util.function.Function;

import org.apache.commons.codec.language.bm.Rule;

public final class b implements Function {
    public final int a;

    public b(int kind) {
        this.a = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.a) {
            case 0:
                return ((com.lowagie.text.pdf.PdfString) input).toString();
            case 1:
                return ((com.lowagie.text.pdf.parser.FinalText) input).getText();
            default:
                // Any kind other than 0 or 1 lands here, and input must still be a String or this
                // cast throws ClassCastException.
                String cellText = (String) input;
                return new ArrayList();
        }
    }
}
