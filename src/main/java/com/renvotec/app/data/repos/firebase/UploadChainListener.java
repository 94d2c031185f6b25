/*
 * Chains the steps that follow a storage upload. In mode 0 the upload has finished, and it asks
 * for the reference's download URL with a new listener in mode 1. In mode 1 that listener asks for
 * the metadata and hands it, with the File, to FirestoreSuccessHandler. The reference, file and
 * emitter are passed unchanged along the chain.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

import io.reactivex.SingleEmitter;

import java.io.File;

/**
 * mode 0 — when the upload succeeds, fetches the download URL.
 * any other mode — when the download URL is available, fetches the metadata.
 */
public final class UploadChainListener implements OnSuccessListener {
    public final int mode;
    public final StorageReference reference;
    public final File file;
    public final SingleEmitter emitter;

    public UploadChainListener(StorageReference reference, File file, SingleEmitter emitter, int mode) {
        this.mode = mode;
        this.reference = reference;
        this.file = file;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object o) {
        switch (mode) {
            case 0:
                // The upload result in o is not used. Only the fact that the upload succeeded
                // moves the chain forward.
                reference.getDownloadUrl()
                        .addOnSuccessListener(new UploadChainListener(reference, file, emitter, 1))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 26));
                break;
            default:
                // The download URL in o is not passed on. The metadata is read again from the same
                // reference, and the final handler gets it along with the File.
                reference.getMetadata()
                        .addOnSuccessListener(new FirestoreSuccessHandler(file, emitter, false, 4))
                        .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 24));
                break;
        }
    }
}
