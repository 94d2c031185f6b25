/*
 * Removes a folder tree as the body of a Single and emits only after the deletion call has
 * returned.
 */
package com.renvotec.app.utils.outlines;

import com.renvotec.app.utils.FileUtils;

import java.io.File;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Deletes the folder with everything in it and emits true.
 */
public final class DeleteFolderSource implements SingleOnSubscribe {
    public final String folderPath;

    public DeleteFolderSource(String folderPath) {
        this.folderPath = folderPath;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        FileUtils.deleteRecursively(new File(folderPath));
        if (!emitter.isDisposed()) {
            // TRUE is emitted whatever the deletion left behind.
            emitter.onSuccess(Boolean.TRUE);
        }
    }
}
