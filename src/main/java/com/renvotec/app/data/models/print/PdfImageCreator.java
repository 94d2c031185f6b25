/*
 * Wraps Android bitmaps, image files and a bundled placeholder drawable as OpenPDF Image objects.
 * Bitmaps pass through ImageUtils.toByteArray and Image.getInstance. Each sized factory scales the
 * result to the given points only when both sizes are positive, and otherwise leaves the natural
 * size. Failures fall back to the placeholder, which is null when its own bytes fail to load, so
 * every factory can return null.
 */
package com.renvotec.app.data.models.print;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.lowagie.text.Image;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.utils.ImageUtils;

import java.io.IOException;

public class PdfImageCreator {

    public static Image createPlaceholderImage(float sizeInPoints, float heightInPoints) {
        Bitmap bitmap = BitmapFactory.decodeResource(StockApp.getInstance().getResources(), R.drawable.ic_print_empty_value);
        try {
            byte[] bytes = ImageUtils.toByteArray(bitmap);
            Image image = Image.getInstance(bytes);

            if (sizeInPoints > 0 && heightInPoints > 0) {
                image.scaleAbsolute(sizeInPoints, heightInPoints);
            }
            return image;
        } catch (IOException e) {
            return null;
        }
    }

    public static Image createBlankImage(float sizeInPoints, float heightInPoints) {
        try {
            // The unscaled placeholder supplies the size for any dimension that is zero or
            // negative. For example, (141, 0) gives a 141-wide bitmap with the placeholder's
            // height, left unscaled because one size is 0.
            Image placeHolderImage = createPlaceholderImage(0, 0);
            if (placeHolderImage == null) {
                throw new IOException();
            }

            int chosenWidth = sizeInPoints > 0 ? (int) sizeInPoints : (int) placeHolderImage.getWidth();
            int chosenHeight = heightInPoints > 0 ? (int) heightInPoints : (int) placeHolderImage.getHeight();

            Bitmap bitmap = Bitmap.createBitmap(chosenWidth, chosenHeight, Bitmap.Config.ARGB_8888);

            int color = Color.WHITE;
            bitmap.eraseColor(color);

            byte[] bytes = ImageUtils.toByteArray(bitmap);
            Image image = Image.getInstance(bytes);
            if (sizeInPoints > 0 && heightInPoints > 0) {
                image.scaleAbsolute(sizeInPoints, heightInPoints);
            }
            return image;
        } catch (IOException e) {
            // If the placeholder itself failed, this second attempt can return null as well.
            return createPlaceholderImage(sizeInPoints, heightInPoints);
        }
    }

    public static Image createFromBitmap(Bitmap bitmap, float sizeInPoints, float heightInPoints) {
        try {
            byte[] bytes = ImageUtils.toByteArray(bitmap);
            Image image = Image.getInstance(bytes);
            if (sizeInPoints > 0 && heightInPoints > 0) {
                image.scaleAbsolute(sizeInPoints, heightInPoints);
            }
            return image;

        } catch (IOException e) {
            return createPlaceholderImage(sizeInPoints, heightInPoints);
        }
    }

    public static Image createFromPath(String imagePath) {
        try {
            // An empty or null path goes to the same fallback as a failed load and returns the
            // unscaled placeholder.
            if (TextUtils.isEmpty(imagePath)) {
                throw new Exception();
            }

            return Image.getInstance(imagePath);

        } catch (Exception e) {
            return createPlaceholderImage(0, 0);
        }
    }

}
