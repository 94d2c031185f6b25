/*
 * Holds one public, mutable PdfBaseRender reference and nothing else.
 */
package com.renvotec.app.data.models.print;

import com.renvotec.app.data.models.print.impl.PdfBaseRender;

public class PrintProvider {

    public PdfBaseRender renderer;
}
