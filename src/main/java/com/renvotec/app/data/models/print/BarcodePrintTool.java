/*
 * Turns a code string into a barcode image for a PDF. createBarcodeImage picks a zxing format from
 * the print value's id ordinal, converts the configured millimetre size to points and derives a
 * pixel size for the encoder. renderBitmap then encodes the code, blanks the top and bottom sixth
 * of the rows, optionally draws the value beneath and may downscale the result. The two methods
 * share state through the static fields, so renderBitmap relies on createBarcodeImage having set
 * the sizes and autoSize first. PdfImageCreator wraps the bitmap at the final point size, or
 * builds a fallback image when encoding fails.
 */
package com.renvotec.app.data.models.print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lowagie.text.Image;
import com.renvotec.app.data.models.PrintValue;

import java.util.EnumMap;
import java.util.Map;

public class BarcodePrintTool {

    /**
     * Pixel size requested from the zxing encoder. createBarcodeImage sets it from coef (coef 10
     * gives 320 by 106), and renderBitmap replaces it with a 300 dpi size when autoSize is false.
     */
    public static int matrixWidth;
    public static int matrixHeight;
    /**
     * Target size in PDF points handed to PdfImageCreator; renderBitmap may lower it before the
     * image is built.
     */
    public static int imageWidth;
    public static int imageHeight;
    public static int widthMm;
    public static int heightMm;
    /**
     * Starts true and is rewritten on every createBarcodeImage call to whether both configured
     * sizes were zero. The previous call's value therefore picks the conversion factor on the next
     * call, and renderBitmap reads the current value.
     */
    public static boolean autoSize = true;

    public static Image createBarcodeImage(String code, PrintValue printValue, int coef, boolean largeCode) {
        BarcodeFormat barcodeFormat;

        // barcode kinds by PrintValueId ordinal
        switch (printValue.valueId.ordinal()) {
            case 58:
                barcodeFormat = BarcodeFormat.CODABAR;
                break;
            case 59:
                barcodeFormat = BarcodeFormat.CODE_128;
                break;
            case 60:
                barcodeFormat = BarcodeFormat.CODE_39;
                break;
            case 61:
                barcodeFormat = BarcodeFormat.CODE_93;
                break;
            case 62:
                barcodeFormat = BarcodeFormat.EAN_13;
                break;
            case 63:
                barcodeFormat = BarcodeFormat.EAN_8;
                break;
            case 64:
                barcodeFormat = BarcodeFormat.ITF;
                break;
            case 66:
                barcodeFormat = BarcodeFormat.UPC_E;
                break;
            // Ordinal 65 and any ordinal outside 58 to 66 fall back to UPC_A.
            default:
                barcodeFormat = BarcodeFormat.UPC_A;
                break;
        }

        widthMm = printValue.widthMm;
        heightMm = printValue.heightMm;

        // Both factors turn millimetres into points (72 points per 25.4 mm, about 2.835), so 50 mm
        // gives 141 either way. The truncating cast turns sizes under about 0.36 mm into 0.
        imageWidth = (int) (autoSize ? widthMm * 2.83F : widthMm * 72.0F / 25.4F);
        imageHeight = (int) (autoSize ? heightMm * 2.83F : heightMm * 72.0F / 25.4F);

        // Must run before the zero fallbacks below, so that autoSize records the configured sizes
        // rather than the derived ones.
        autoSize = imageWidth == 0 && imageHeight == 0;

        matrixWidth = coef * 32;
        matrixHeight = matrixWidth / 3;

        // With no width, the image uses the encoder's pixel width as points; a missing height
        // becomes a third of the width, so width 141 with height 0 gives 47.
        if (imageWidth == 0) {
            imageWidth = matrixWidth;
        }

        if (imageHeight == 0) {
            imageHeight = imageWidth / 3;
        }
        Image image;
        try {
            Bitmap bitmap = renderBitmap(code, barcodeFormat, largeCode, printValue.showValueUnderBarcode);
            // Reads imageWidth and imageHeight after renderBitmap has run, because renderBitmap
            // may have lowered them.
            image = PdfImageCreator.createFromBitmap(bitmap, imageWidth, imageHeight);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            String errMessage = e.getLocalizedMessage();
            image = PdfImageCreator.createBlankImage(imageWidth, imageHeight);
        } catch (Exception e) {
            e.printStackTrace();
            image = PdfImageCreator.createPlaceholderImage(imageWidth, imageHeight);
        }
        return image;
    }

    public static Bitmap renderBitmap(String value, BarcodeFormat format, boolean largeCode, boolean showText) throws WriterException {
        // Outside auto size the encoder works at 300 dots per inch: 50 mm gives round(590.55) =
        // 591 pixels, and a zero height gives a third of that, 197.
        if (!autoSize) {
            matrixWidth = Math.round(widthMm / 25.4F * 300.0F);
            matrixHeight = heightMm == 0 ? matrixWidth / 3 : Math.round(heightMm / 25.4F * 300.0F);
        }
        MultiFormatWriter barcodeWriter = new MultiFormatWriter();
        int thisMatrixWidth = matrixWidth;
        int thisMatrixHeight = matrixHeight;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (!autoSize) {
            // A zero margin drops the quiet zone, so the bars span the whole requested width.
            hints.put(EncodeHintType.MARGIN, 0);
        }
        BitMatrix bitMatrix = barcodeWriter.encode(value, format, thisMatrixWidth, thisMatrixHeight, hints);
        Bitmap bitmap;

        // The encoder can return a matrix larger than requested, so the matrix's real size drives
        // the pixel buffer and the size comparison at the end.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();

        Log.d("render_cell", "barcode width = " + width + " barcode height = " + height);

        int[] pixels = new int[width * height];
        // Only rows strictly between from and to keep their bars; the rest stay white, leaving
        // bands above and below. With height 120, from is 20 and to is 100, so rows 21 to 99 carry
        // bars.
        int from = height / 6, to = from * 5;
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (from < y && y < to) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                } else {
                    pixels[offset + x] = Color.WHITE;
                }

            }
        }

        bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitMatrix.getWidth(), 0, 0, bitMatrix.getWidth(), bitMatrix.getHeight());

        // добавить надпись
        if (showText) {
            try {
                int widthx = bitmap.getWidth();
                int heightx  = bitmap.getHeight();

                // The text size starts at a sixteenth of the width and is clamped to 22..40: width
                // 591 gives 36.9, and width 200 gives 22.
                float dynamicTextSize = widthx / 16.f;
                Log.d("barcode_print_resize"," 1/10 dynamicTextSize = " + dynamicTextSize);

                final float minTextSize = 22;
                final float maxTextSize = 40;
                dynamicTextSize = Math.max(minTextSize, Math.min(dynamicTextSize, maxTextSize));

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setTextSize(dynamicTextSize);
                paint.setTextAlign(Paint.Align.CENTER);
                Rect textBounds = new Rect();
                paint.getTextBounds(value, 0, value.length(), textBounds);

                float textHeight = textBounds.height();
                float textWidth = paint.measureText(value);
                double maxTextWidth = widthx * .95;
                // Text wider than 95% of the bitmap is shrunk in proportion so that it fits that
                // width.
                if (textWidth > maxTextWidth) {
                    dynamicTextSize = .95f * widthx * dynamicTextSize / textWidth;
                    paint.setTextSize(dynamicTextSize);
                    paint.getTextBounds(value, 0, value.length(), textBounds);
                    textHeight = textBounds.height();

                }

                float minTextHeight = .10f * (float)heightx;
                // Text shorter than a tenth of the bitmap height is enlarged in proportion, and
                // its bounds are measured again.
                if (textHeight < minTextHeight) {
                    dynamicTextSize = minTextHeight * dynamicTextSize / textHeight;
                    paint.setTextSize(dynamicTextSize);
                    paint.getTextBounds(value, 0, value.length(), textBounds);
                    textHeight = textBounds.height();
                }

                // The result bitmap is tall enough for the barcode plus one text height.
                int totalHeight = (int)textHeight + heightx;
                if (totalHeight > heightx) {
                    heightx = totalHeight;
                }

                Bitmap result = Bitmap.createBitmap(widthx,  heightx, bitmap.getConfig());

                Log.d("barcode_print_resize",
                        "totalHeight = " + heightx
                                + " textWidth = " + textWidth
                                + " dynamicTextSize = " + dynamicTextSize
                                + " textBounds.top =" + textBounds.top
                );

                Canvas canvas = new Canvas(result);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0f, 0f, null);
                // textBounds.top is negative, so the baseline sits half the ascent below the
                // barcode bitmap, and the upper part of the glyphs overlaps its white bottom band.
                canvas.drawText(value, widthx / 2f, bitmap.getHeight() - Math.round(textBounds.top / 2f), paint);
                bitmap = result;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Compares the matrix's pixel size with the point size the image will later be scaled to.
        boolean imageSizeChanged = width != imageWidth || height != imageHeight;
        // Large codes, a matching size or fixed sizing return the bitmap unscaled; PdfImageCreator
        // still scales it to imageWidth by imageHeight points.
        if (largeCode || !imageSizeChanged || !autoSize) {
            Log.d("barcode_print_resize",
                    "Barcode = " + value
                            + " matrixWidth = " + matrixWidth
                            + " matrixHeight = " + matrixHeight
                            + " realMatrixWidth = " + width
                            + " realMatrixHeight = " + height
                            + " imageWidth = " + imageWidth
                            + " imageHeight = " + imageHeight
            );
            return bitmap;
        }

        // For example, imageWidth 400 with matrixWidth 320 becomes 320 and the height becomes 106;
        // a width below matrixWidth becomes 0.
        imageWidth = imageWidth / matrixWidth * matrixWidth; // round down to a multiple of the matrix width
        imageHeight = imageWidth / 3;

        Log.d("barcode_print_resize",
                "Barcode = " + value
                        + " matrixWidth = " + matrixWidth
                        + " matrixHeight = " + matrixHeight
                        + " imageWidth = " + imageWidth
                        + " imageHeight = " + imageHeight
        );

        // Scaling without filtering keeps the bar edges hard instead of blending them into grey.
        Bitmap result = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, false);

        return result;
    }

}
