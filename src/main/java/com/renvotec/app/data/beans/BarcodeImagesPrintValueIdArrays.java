/*
 * Holds the barcode image print value ids, copied once from PrintValueId.getBarcodeImageValues()
 * when the class loads, and tests ids against them.
 */
package com.renvotec.app.data.beans;

import java.util.ArrayList;

public class BarcodeImagesPrintValueIdArrays {
    public static final ArrayList<PrintValueId> printValueIds = new ArrayList<>();
    static {
        printValueIds.addAll(PrintValueId.getBarcodeImageValues());
    }

    public static boolean isBarcodeImageValueId(PrintValueId printValueId) {
        // A fresh list is built on each call, so viBarcodeImage is accepted even though it is
        // never added to the shared static list.
        ArrayList<PrintValueId> allValues = new ArrayList<>();
        allValues.add(PrintValueId.viBarcodeImage);
        allValues.addAll(printValueIds);
        return allValues.contains(printValueId);
    }
}
