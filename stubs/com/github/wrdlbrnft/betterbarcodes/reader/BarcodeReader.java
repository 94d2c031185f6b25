// Stands in for better-barcodes' BarcodeReader (com.github.wrdlbrnft.betterbarcodes, not on a registry): the scan callback.
package com.github.wrdlbrnft.betterbarcodes.reader;

public interface BarcodeReader {
    interface Callback {
        /** A barcode was read. */
        void onResult(String text);
    }
}
