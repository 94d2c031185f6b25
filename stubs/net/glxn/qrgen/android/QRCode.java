// Stands in for QRGen's android QRCode (net.glxn.qrgen, JitPack only): encodes text as a QR code bitmap with ZXing.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

public class QRCode {
    /** Hints handed to the ZXing encoder. */
    public final HashMap<EncodeHintType, Object> hints = new HashMap<>();
    /** Width in pixels. */
    public int c = 125;
    /** Height in pixels. */
    public int d = 125;
    private final String text;

    public QRCode(String text) {
        this.text = text;
    }

    /** Black modules on white. */
    public Bitmap bitmap() {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, c, d, hints);
        } catch (WriterException e) {
            throw new RuntimeException("Failed to create QR image from text due to underlying exception", e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
