/*
 * Returns header text for a print value id. One ordinal yields the store name from the repository,
 * and every other id yields an empty string rather than failing.
 */
package com.renvotec.app.data.models.print.impl.tovar.header;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.repos.StoreRepository;

public class PdfTovarHeaderValueProvider {
    public static String getHeaderValue(PrintValueId id, StoreRepository storeRepository) {
        // ordinal of the store name PrintValueId constant
        switch (id.ordinal()) {
            case 34:
                return storeRepository.getStoreName();
            default:
                return "";
        }
    }
}
