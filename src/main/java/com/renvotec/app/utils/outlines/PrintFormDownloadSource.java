package com.renvotec.app.utils.outlines;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.utils.FileUtils;

import java.io.File;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Downloads the print form file behind the storage url into the storage folder, under the name it
 * has in the cloud, and emits the local path. Blocks, so subscribe off the main thread.
 */
public final class PrintFormDownloadSource implements SingleOnSubscribe {
    public final String url;

    public PrintFormDownloadSource(String url) {
        this.url = url;
    }

    @Override
    public void subscribe(SingleEmitter emitter) throws Exception {
        StorageReference reference = FirebaseStorage.getInstance().getReferenceFromUrl(url);
        File file = new File(FileUtils.getStorageDir() + "/" + reference.getName());
        Tasks.await(reference.getFile(file));
        if (!emitter.isDisposed()) {
            emitter.onSuccess(file.getPath());
        }
    }
}
