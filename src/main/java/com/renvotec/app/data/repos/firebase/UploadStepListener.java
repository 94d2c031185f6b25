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
 * requests metadata, and step 2 records f$3 in the access document.
 */
public final class UploadStepListener implements OnSuccessListener {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final SingleEmitter f$2;
    public final String f$3;

    public UploadStepListener(StorageReference storageReference, File file, SingleEmitter singleEmitter, String str, int i) {
        this.$r8$classId = i;
        this.f$0 = storageReference;
        this.f$1 = file;
        this.f$2 = singleEmitter;
        this.f$3 = str;
    }

    /**
     * Always step 2. Here f$0 is the batch and f$1 the access document.
     */
    public UploadStepListener(WriteBatch writeBatch, DocumentReference documentReference, String str, SingleEmitter singleEmitter) {
        this.$r8$classId = 2;
        this.f$0 = writeBatch;
        this.f$1 = documentReference;
        this.f$3 = str;
        this.f$2 = singleEmitter;
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                ((StorageReference) this.f$0).getDownloadUrl().addOnSuccessListener(new UploadStepListener((StorageReference) this.f$0, (File) this.f$1, this.f$2, this.f$3, 1)).addOnFailureListener(new app.listeners2.ErrorForwardListener(this.f$2, 3));
                return;
            case 1:
                ((StorageReference) this.f$0).getMetadata().addOnSuccessListener(new com.google.firebase.remoteconfig.internal.rollouts.CloudSuccessDispatcher((File) this.f$1, this.f$2, this.f$3, 1)).addOnFailureListener(new app.listeners2.ErrorForwardListener(this.f$2, 4));
                return;
            default:
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                WriteBatch writeBatch = (WriteBatch) this.f$0;
                DocumentReference documentReference = (DocumentReference) this.f$1;
                // update fails on a missing document, so a missing one is created with a one-entry
                // list. Otherwise arrayUnion adds f$3 only if it is not already present.
                if (documentSnapshot == null || !documentSnapshot.exists()) {
                    Access newAccess = new Access();
                    newAccess.setAccessList(Collections.singletonList(this.f$3));
                    writeBatch.set(documentReference, newAccess);
                } else {
                    writeBatch.update(documentReference, "accessList", FieldValue.arrayUnion(this.f$3));
                }
                // Nothing is written until commit, and its outcome completes the emitter.
                writeBatch.commit().addOnSuccessListener(new app.listeners2.ResultSuccessListener(this.f$2, 1)).addOnFailureListener(new app.listeners2.ErrorForwardListener(this.f$2, 2));
                return;
        }
    }
}
