/*
 * Wraps one file write as an RxJava Completable source, so the write runs on the subscribing
 * scheduler and completion is signalled afterwards.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.utils.FileUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Writes a text to a file, replacing what the file held.
 */
public final class WriteFileCompletable implements CompletableOnSubscribe {
    public final String text;
    public final String filePath;

    public WriteFileCompletable(String text, String filePath) {
        this.text = text;
        this.filePath = filePath;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        FileUtils.writeLines(filePath, new String[]{text});
        // Reached only if writeLines returns normally; Completable.create turns a thrown runtime
        // exception into onError instead.
        emitter.onComplete();
    }
}
