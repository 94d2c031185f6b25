package com.renvotec.app.data.repos.firebase;


import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.data.models.firebase.Access;

import io.reactivex.SingleEmitter;

import java.io.File;
import java.util.Collections;

/**
 * Chained Task listener. Step 0 runs after the upload and requests the download URL, step 1 then
 * requests metadata, and step 2 records value in the access document.
 */
public final class UploadStepListener implements OnSuccessListener {
    public final int step;
    public final Object first;
    public final Object second;
    public final SingleEmitter emitter;
    public final String value;

    public UploadStepListener(StorageReference storageReference, File file, SingleEmitter singleEmitter, String str, int i) {
        this.step = i;
        this.first = storageReference;
        this.second = file;
        this.emitter = singleEmitter;
        this.value = str;
    }

    /**
     * Always step 2. Here first is the batch and second the access document.
     */
    public UploadStepListener(WriteBatch writeBatch, DocumentReference documentReference, String str, SingleEmitter singleEmitter) {
        this.step = 2;
        this.first = writeBatch;
        this.second = documentReference;
        this.value = str;
        this.emitter = singleEmitter;
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.step) {
            case 0:
                ((StorageReference) this.first).getDownloadUrl().addOnSuccessListener(new UploadStepListener((StorageReference) this.first, (File) this.second, this.emitter, this.value, 1)).addOnFailureListener(new app.listeners.ErrorForwardListener(this.emitter, 3));
                return;
            case 1:
                ((StorageReference) this.first).getMetadata().addOnSuccessListener(new com.google.firebase.remoteconfig.internal.rollouts.CloudSuccessDispatcher((File) this.second, this.emitter, this.value, 1)).addOnFailureListener(new app.listeners.ErrorForwardListener(this.emitter, 4));
                return;
            default:
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                WriteBatch writeBatch = (WriteBatch) this.first;
                DocumentReference documentReference = (DocumentReference) this.second;
                // update fails on a missing document, so a missing one is created with a one-entry
                // list. Otherwise arrayUnion adds value only if it is not already present.
                if (documentSnapshot == null || !documentSnapshot.exists()) {
                    Access newAccess = new Access();
                    newAccess.setAccessList(Collections.singletonList(this.value));
                    writeBatch.set(documentReference, newAccess);
                } else {
                    writeBatch.update(documentReference, "accessList", FieldValue.arrayUnion(this.value));
                }
                // Nothing is written until commit, and its outcome completes the emitter.
                writeBatch.commit().addOnSuccessListener(new app.listeners.ResultSuccessListener(this.emitter, 1)).addOnFailureListener(new app.listeners.ErrorForwardListener(this.emitter, 2));
                return;
        }
    }
}
