/*
 * Appends viUser to eight of the print value id lists inherited from PrintValueIdArrays.
 */
package com.renvotec.app.data.beans;

public class CloudPrintValueIdArrays extends PrintValueIdArrays {
    static {
        // These are static lists of the parent class, so the additions are visible through
        // PrintValueIdArrays too. The block runs once, only when this class itself is initialized,
        // and reading the inherited lists does not trigger it.
        providerHeaderIds.add(PrintValueId.viUser);
        documentIds.add(PrintValueId.viUser);
        customerHeaderIds.add(PrintValueId.viUser);
        discountDocumentIds.add(PrintValueId.viUser);
        storeHeaderIds.add(PrintValueId.viUser);
        storeDocumentIds.add(PrintValueId.viUser);
        moveHeaderIds.add(PrintValueId.viUser);
        moveDocumentIds.add(PrintValueId.viUser);
    }
}
