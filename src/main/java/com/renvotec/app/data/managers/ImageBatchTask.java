package com.renvotec.app.data.managers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Runs one image operation over a list. Mode 0 uploads each local image file and emits the list of
 * download urls (null for a file that could not be read or uploaded); any other mode gives the image
 * files of an item for the copy of it that the goods list makes, which shares them as it shares the
 * photo.
 */
public final class ImageBatchTask implements SingleOnSubscribe {
    public final ImageManager imageManager;
    public final ArrayList list;
    public final int mode;

    public ImageBatchTask(ImageManager imageManager, ArrayList list, int mode) {
        this.imageManager = imageManager;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        if (mode == 0) {
            ArrayList<String> urls = new ArrayList<>();
            for (Object path : list) {
                Bitmap bitmap = BitmapFactory.decodeFile((String) path);
                urls.add(bitmap == null ? null : imageManager.uploadBitmap(bitmap, new File((String) path).getName()));
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(urls);
            }
            return;
        }
        if (!emitter.isDisposed()) {
            emitter.onSuccess(new ArrayList<>(list));
        }
    }
}
