/*
 * Turns the decode-type switches from the settings into a set of ZXing formats, adding the product
 * group, the industrial group or a single format for each switch that is on.
 */
package com.valrarex.scanbarcode.zxing;

import android.content.SharedPreferences;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode types the scanner reads, as chosen in the scanner settings (PreferencesFragment).
 */
public final class DecodeFormatManager {
    /**
     * addAll copies elements out of these group sets, so the set returned by fromPreferences is
     * separate from these constants.
     */
    public static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    public static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);

    private DecodeFormatManager() {
    }

    /** The defaults are those of the settings screen: Aztec and PDF417 off, the rest on. */
    public static Set<BarcodeFormat> fromPreferences(SharedPreferences prefs) {
        // With the defaults, the 6 product formats, the 5 industrial formats, QR and Data Matrix
        // give 13 formats; with every switch off, the set stays empty and is returned as is.
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if (prefs.getBoolean("preferences_decode_1D_product", true)) {
            formats.addAll(PRODUCT_FORMATS);
        }
        if (prefs.getBoolean("preferences_decode_1D_industrial", true)) {
            formats.addAll(INDUSTRIAL_FORMATS);
        }
        if (prefs.getBoolean("preferences_decode_QR", true)) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if (prefs.getBoolean("preferences_decode_Data_Matrix", true)) {
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        if (prefs.getBoolean("preferences_decode_Aztec", false)) {
            formats.add(BarcodeFormat.AZTEC);
        }
        if (prefs.getBoolean("preferences_decode_PDF417", false)) {
            formats.add(BarcodeFormat.PDF_417);
        }
        return formats;
    }
}
