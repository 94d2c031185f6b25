/*
 * Renders a code string as a square QR image for a PDF cell using the QRGen library. The image is
 * sized from the print value's width and capped at the cell's maxSize. Encoding failures give an
 * unscaled blank or placeholder image instead.
 */
package com.renvotec.app.data.models.print;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.EncodeHintType;
import com.lowagie.text.Image;
import com.renvotec.app.data.models.PrintValue;

import java.util.HashMap;

import net.glxn.qrgen.android.QRCode;

public class QrCodePrintTool {
    // QR-код
    public static Image createQrImage(String code, PrintValue printValue, float maxSize) {
        Image image;

        try {
            int sizeInMm = printValue.widthMm;
            // A zero width stays 0; otherwise millimetres become points, so 30 mm gives 85.
            int imageSize = (int) (sizeInMm == 0 ? sizeInMm * 2.83F : sizeInMm * 72.0F / 25.4F);

            // The bitmap is drawn at 32 pixels per point (85 points gives 2720 pixels), or at
            // maxSize pixels when no width is set. The printed size is capped at maxSize.
            int bitmapSize = imageSize * 32;
            if (imageSize == 0) {
                bitmapSize = (int) maxSize;
            }
            if (imageSize == 0 || imageSize > maxSize) {
                imageSize = (int) maxSize;
            }

            // обычное render QR кода
            QRCode qrCode = new QRCode(code);
            HashMap<EncodeHintType, Object> hints = qrCode.hints;
            // A zero margin leaves no quiet zone around the modules, so the code fills the whole
            // bitmap.
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            qrCode.c = bitmapSize;
            qrCode.d = bitmapSize;

            Bitmap bitmap = qrCode.bitmap();

            Log.d("barcode_print_resize",
                    "cellWidth = " + maxSize
                            + " sizeInMM = " + printValue.widthMm
                            + " sizeInPoints = " + imageSize
                            + " bitmap.Width=" + bitmap.getWidth()
            );

            float size = imageSize;
            image = PdfImageCreator.createFromBitmap(bitmap, size, size);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            String errMessage = e.getLocalizedMessage();
            image = PdfImageCreator.createBlankImage(0,0);
        } catch (Exception e) {
            e.printStackTrace();
            image = PdfImageCreator.createPlaceholderImage(0,0);
        }

        return image;
    }

}
