package com.renvotec.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.SettingProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files of goods, groups, logos and attachments. An image named "n" in a directory is kept
 * as "n.png", with its list thumbnail beside it as "nthumb.png".
 */
public class ImageUtils {
    private static final int THUMB_SIZE = 200;

    /**
     * Decodes the file, at most maxSize pixels on its longer side when maxSize is positive.
     */
    private static Bitmap decodeFile(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSize > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxSize, maxSize);
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null || maxSize <= 0 ? bitmap : fit(bitmap, maxSize);
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap fit(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream output = new FileOutputStream(file)) {
            return bitmap.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 90, output);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the image at sourcePath into dir as name + ".png". With shrink it is reduced to the
     * image size setting, with thumbnail a list thumbnail is written beside it. Returns the path
     * without the ".png" suffix, or "" when the source cannot be read or the file not written.
     */
    public static String copyImage(String sourcePath, String dir, String name, boolean thumbnail, boolean shrink) {
        Bitmap bitmap = decodeFile(sourcePath, shrink ? ConvertUtils.parseIntSafe(SettingProvider.imageSize.getStr()) : 0);
        if (bitmap == null) {
            return "";
        }
        File base = new File(dir, name);
        if (!writeBitmap(bitmap, new File(base.getPath() + ".png"), Bitmap.CompressFormat.PNG)) {
            return "";
        }
        if (thumbnail) {
            writeBitmap(fit(bitmap, THUMB_SIZE), new File(base.getPath() + "thumb.png"), Bitmap.CompressFormat.PNG);
        }
        return base.getPath();
    }

    /**
     * Writes the bitmap into dir as name + ".png" with its thumbnail.
     */
    public static boolean saveImage(Bitmap bitmap, String dir, String name) {
        File base = new File(dir, name);
        if (!writeBitmap(bitmap, new File(base.getPath() + ".png"), Bitmap.CompressFormat.PNG)) {
            return false;
        }
        writeBitmap(fit(bitmap, THUMB_SIZE), new File(base.getPath() + "thumb.png"), Bitmap.CompressFormat.PNG);
        return true;
    }

    /**
     * Writes the image, reduced to the image size setting, into the attachment folder of the
     * document under destName. A ".png" name is written as PNG, any other as JPEG.
     */
    public static void saveAttachmentsBitmapToFile(String sourcePath, String destName, int docId) {
        Bitmap bitmap = decodeFile(sourcePath, ConvertUtils.parseIntSafe(SettingProvider.imageSize.getStr()));
        if (bitmap != null) {
            Bitmap.CompressFormat format = destName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            writeBitmap(bitmap, new File(FileUtils.getDocAttachmentsDir(docId), destName), format);
        }
    }

    /**
     * Deletes an image with its thumbnail. The path may be a bare name in the images directory and
     * may end in ".png". True when no image file is left.
     */
    public static boolean deleteImage(String path) {
        if (path == null || path.isEmpty()) {
            return true;
        }
        String base = path.contains(File.separator) ? path : FileUtils.getImagesDir() + path;
        if (base.endsWith(".png")) {
            base = base.substring(0, base.length() - 4);
        }
        File image = new File(base + ".png");
        File plain = new File(base);
        image.delete();
        plain.delete();
        new File(base + "thumb.png").delete();
        return !image.exists() && !plain.exists();
    }

    /**
     * Decodes a drawable resource at the given size instead of its full resolution.
     */
    public static Bitmap decodeScaledBitmap(int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(StockApp.getInstance().getResources(), resId, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(StockApp.getInstance().getResources(), resId, options);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The image file reduced to size pixels on its longer side, or null when it cannot be read.
     */
    public static Bitmap loadBitmap(int size, String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return decodeFile(path, size);
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    public static void tintDrawable(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
