/*
 * Maps a footer print value id to a formatted total from a goods summary. One ordinal gives the
 * formatted quantity and two give formatted in and out prices. Every other id throws a bare
 * Exception, which the footer render catches to fall back to header rendering.
 */
package com.renvotec.app.data.models.print.impl.tovar.footer;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.utils.ConvertUtils;

public class PdfTovarFooterValueProvider {
    public static String getFooterValue(PrintValueId id, Tovar.Summary summary) throws Exception{
        // ordinals of the footer PrintValueId constants
        switch (id.ordinal()) {
            case 77: return ConvertUtils.formatPrice(summary.priceIn);
            case 75: return ConvertUtils.formatAmount(summary.quantity, true);
            case 78: return ConvertUtils.formatPrice(summary.priceOut);
            default:
                throw new Exception();
        }
    }
}
