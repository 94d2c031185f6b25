package com.renvotec.app.utils.outlines;

import android.net.Uri;

import com.renvotec.app.utils.FileUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Extracts the zip file at the uri into the folder and emits whether every entry was extracted.
 */
public final class UnzipSource implements SingleOnSubscribe {
    public final Uri zipUri;
    public final String folderPath;

    public UnzipSource(Uri zipUri, String folderPath) {
        this.zipUri = zipUri;
        this.folderPath = folderPath;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        boolean extracted = FileUtils.unzipToDirectory(zipUri, folderPath, emitter);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(extracted);
        }
    }
}
