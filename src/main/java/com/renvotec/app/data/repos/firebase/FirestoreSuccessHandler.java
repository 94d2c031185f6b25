/*
 * Receives the success value of a Firebase task and routes it by kind to a callback or an RxJava
 * emitter. Most kinds turn a QuerySnapshot into a typed list through
 * CloudBaseFirestoreRepository.toObjects. Kind 4 compares a local file's length with the Storage
 * metadata, and the default kind writes a clear transaction before reporting success. Owner and
 * payload mean different things per kind, so the creator must put each object in the slot that
 * kind reads.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.StorageMetadata;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.models.firebase.Stores;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;

import java.io.File;
import java.util.ArrayList;

// Success listener shared by several cloud repositories; kind selects what is done with the result.
public final class FirestoreSuccessHandler implements OnSuccessListener {

    /**
     * 0 download path, 1 permissions, 2 permission access, 3 print access, 4 size check, 5 first
     * profile, 6 settings, 7 store in Optional, 8 store list, any other value the clear
     * transaction.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public FirestoreSuccessHandler(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Takes payload first and owner second, the reverse of the other constructor; the boolean is
     * not stored.
     */
    public FirestoreSuccessHandler(Object payload, Object owner, boolean unused, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        switch (kind) {
            // The task result itself is not read; the callback gets the path of the file held in
            // payload.
            case 0:
                // Download file: result=TaskSnapshot, payload=File, owner=CallbackResult
                File tempFile = (File) payload;
                ((CallbackResult<String>) owner).onResult(tempFile.getPath());
                break;
            case 1: {
                // Unlike kinds 2, 3, 5 and 6, the callback here is taken from payload, not owner.
                ArrayList<Permission> permissions = CloudBaseFirestoreRepository.toObjects((QuerySnapshot) result, Permission.class);
                ((com.renvotec.app.data.callbacks.OnSuccessListener) payload).onSuccess(permissions);
                break;
            }
            case 2: {
                ArrayList<PermissionAccess> accessList = CloudBaseFirestoreRepository.toObjects((QuerySnapshot) result, PermissionAccess.class);
                ((CallbackResult<ArrayList<PermissionAccess>>) owner).onResult(accessList);
                break;
            }
            case 3: {
                ArrayList<PrintAccess> printAccessList = CloudBaseFirestoreRepository.toObjects((QuerySnapshot) result, PrintAccess.class);
                ((CallbackResult<ArrayList<PrintAccess>>) owner).onResult(printAccessList);
                break;
            }
            case 4: {
                // The local file must have the size stored in the cloud metadata
                StorageMetadata metadata = (StorageMetadata) result;
                // Example: metadata of 2048 bytes against a 2000-byte local file emits the save
                // error, while equal sizes emit the cloud update time in milliseconds. A missing
                // local file has length 0.
                long sizeBytes = metadata.getSizeBytes();
                long fileLength = ((File) payload).length();
                SingleEmitter<Long> emitter = (SingleEmitter<Long>) owner;
                if (sizeBytes != fileLength) {
                    if (!emitter.isDisposed() && !emitter.isDisposed()) {
                        emitter.onError(new RuntimeException(ResUtils.getString(R.string.error_save_file)));
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onSuccess(metadata.getUpdatedTimeMillis());
                }
                break;
            }
            case 5: {
                ArrayList<Profile> profiles = CloudBaseFirestoreRepository.toObjects((QuerySnapshot) result, Profile.class);
                // When several profiles match, only the first is used; an empty result becomes a
                // failure rather than a null result.
                if (profiles.size() > 0) {
                    ((CallbackResult<Profile>) owner).onResult(profiles.get(0));
                } else {
                    ((CallbackResult<Profile>) owner).onFailure(new RuntimeException(ResUtils.getString(R.string.profile_not_found)));
                }
                break;
            }
            case 6: {
                ArrayList<Setting> settings = CloudBaseFirestoreRepository.toObjects((QuerySnapshot) result, Setting.class);
                ((CallbackResult<ArrayList<Setting>>) owner).onResult(settings);
                break;
            }
            case 7: {
                SingleEmitter<Optional<Stores>> emitter = (SingleEmitter<Optional<Stores>>) owner;
                if (!emitter.isDisposed()) {
                    // The task result is ignored; the store already held in payload is emitted
                    // once the task succeeds.
                    emitter.onSuccess(new Optional<>((Stores) payload));
                }
                break;
            }
            case 8: {
                ArrayList<Stores> stores = CloudBaseFirestoreRepository.toObjects((QuerySnapshot) result, Stores.class);
                // The emitter is in payload here, while kinds 4 and 7 read it from owner.
                SingleEmitter<ArrayList<Stores>> emitter = (SingleEmitter<ArrayList<Stores>>) payload;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(stores);
                }
                break;
            }
            default: {
                // Records a clear transaction after the callable function succeeded
                TransactionRepository txRepo = (TransactionRepository) owner;
                // The reference gets a generated id, which is copied into the transaction; the
                // batch then replaces timeStamp with the server time.
                DocumentReference transDocRef = txRepo.getTransactionsCollection().document();
                WriteBatch batch = txRepo.db.batch();
                Transaction transaction = Transaction.getClearTransaction();
                transaction.setId(transDocRef.getId());
                batch.set(transDocRef, transaction);
                batch.update(transDocRef, "timeStamp", FieldValue.serverTimestamp());
                com.renvotec.app.data.callbacks.OnSuccessListener listener =
                        (com.renvotec.app.data.callbacks.OnSuccessListener) payload;
                // The callback gets TRUE only after the batch commits. A commit failure goes to it
                // through ErrorForwardListener kind 1, which forwards only to a callback that is
                // present.
                batch.commit().addOnSuccessListener(
                        unused -> listener.onSuccess(Boolean.TRUE))
                        .addOnFailureListener(new ErrorForwardListener(listener, 1));
                break;
            }
        }
    }
}
