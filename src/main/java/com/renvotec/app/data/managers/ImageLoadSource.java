package com.renvotec.app.data.managers;

import android.text.TextUtils;

import com.renvotec.app.utils.FileUtils;

import java.io.FileNotFoundException;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Kind 0 downloads a cloud image (its url) into a new local file and emits that file's path.
 * A missing or failed download ends in an error.
 */
public final class ImageLoadSource implements SingleOnSubscribe<String> {
    public final int kind;
    public final ImageManager imageManager;
    public final String url;

    public ImageLoadSource(int kind, ImageManager imageManager, String url) {
        this.kind = kind;
        this.imageManager = imageManager;
        this.url = url;
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) throws Exception {
        String path = imageManager.imageRepository.downloadImage(url, FileUtils.getSampFileName());
        if (emitter.isDisposed()) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            emitter.onError(new FileNotFoundException(url));
        } else {
            emitter.onSuccess(path);
        }
    }
}
