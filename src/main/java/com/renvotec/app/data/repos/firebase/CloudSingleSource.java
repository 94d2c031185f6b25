/*
 * Starts one asynchronous cloud operation per subscription, choosing it by kind and casting
 * repository and argument to the types that branch expects. Kinds 0, 1 and 4 start a Firestore
 * read, and kind 2 calls the profile repository. In these kinds, listener objects complete the
 * emitter later. Kind 3 blocks on a Storage delete and completes the emitter itself, and any other
 * kind writes an import transaction record in a batch. A repository or argument of the wrong type
 * for the kind makes the casts throw ClassCastException inside subscribe.
 */
package com.renvotec.app.data.repos.firebase;

import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.models.firebase.Transaction;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

// Single sources for permission, print access, profile, backup, store and transaction calls; kind selects the call.
public final class CloudSingleSource implements SingleOnSubscribe {

    /**
     * Selects the branch in subscribe: 0 permissions targeting the signed-in e-mail, 1 print
     * access by profile id, 2 profile by id, 3 backup delete, 4 one store document, any other
     * value the import transaction.
     */
    public final int kind;
    public final CloudBaseFirestoreRepository repository;
    /**
     * Typed per kind: a Connection for 0, a String for 1, 2 and 4, a BackupFile for 3 and the
     * default.
     */
    public final Object argument;

    public CloudSingleSource(CloudBaseFirestoreRepository repository, Object argument, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.argument = argument;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0: {
                // The listener is built with the connection's owner and store ids and the emitter.
                // FirestoreSuccessHandler kind 1 converts the snapshot to Permission objects and
                // passes the list to it, and failures reach it through ErrorForwardListener kind
                // 0.
                PermissionRepository repo = (PermissionRepository) repository;
                // getClass() throws NullPointerException on a null repository here, before any
                // query is started.
                repo.getClass();
                Connection connection = (Connection) argument;
                String ownerId = connection.userId;
                String targetEmail = CloudAuthManager.getUserEmail();
                StorePermissionCheckListener listener =
                        new StorePermissionCheckListener(ownerId, connection.storeId, emitter);
                repo.getPermissionsCollection()
                        .whereEqualTo("targetEmail", targetEmail)
                        .get()
                        .addOnSuccessListener(new FirestoreSuccessHandler(1, repo, listener))
                        .addOnFailureListener(new ErrorForwardListener(listener, 0));
                break;
            }
            case 1: {
                PrintAccessRepository repo = (PrintAccessRepository) repository;
                repo.getClass();
                String profileId = (String) argument;
                PrintAccessEmitterCallback listener = new PrintAccessEmitterCallback(emitter);
                // The handler takes payload first, so the repository goes in payload and the
                // listener in owner. Its kind 3 converts the snapshot to PrintAccess objects and
                // calls the listener's onResult.
                repo.getAccessCollection()
                        .whereEqualTo("profileId", profileId)
                        .get()
                        .addOnSuccessListener(
                                new FirestoreSuccessHandler(repo, listener, false, 3))
                        .addOnFailureListener(new callbacklisteners.CallbackFailureListener(listener, 6));
                break;
            }
            case 2: {
                ProfileRepository repo = (ProfileRepository) repository;
                repo.getClass();
                String id = (String) argument;
                ProfileEmitterCallback listener = new ProfileEmitterCallback(emitter);
                // No query is built here; the emitter is completed only through the callback the
                // repository is given.
                repo.getProfile(id, listener);
                break;
            }
            case 3: {
                BackupRepository repo = (BackupRepository) repository;
                repo.getClass();
                // A subscriber that has already gone skips the whole delete. The storage path
                // comes from the current connection, and the argument supplies only the file name.
                if (!emitter.isDisposed()) {
                    Connection connection = ConnectionManager.getConnection();
                    String fileName = ((BackupFile) argument).fileName;
                    StorageReference storageRef = repo.getBackupReference(connection.userId, connection.storeId, fileName);
                    try {
                        // Tasks.await blocks until Storage finishes and throws if called on the
                        // main thread, so this branch has to be subscribed on a background thread.
                        Tasks.await(storageRef.delete());
                    } catch (Exception e) {
                        // Any failure, including interruption, is reported once, and the return
                        // keeps onSuccess from also running.
                        e.printStackTrace();
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                        return;
                    }
                    emitter.onSuccess(Boolean.TRUE);
                }
                break;
            }
            case 4: {
                // Reads a single store document addressed by the cloud id passed as argument.
                String storeCloudId = (String) argument;
                ((StoresRepository) repository).getStoresCollection().document(storeCloudId)
                        .get()
                        .addOnSuccessListener(new app.listeners.ResultSuccessListener(emitter, 12))
                        .addOnFailureListener(new ErrorForwardingListener(emitter, 5));
                break;
            }
            default: {
                TransactionRepository repo = (TransactionRepository) repository;
                // document() without an id creates a reference with a generated id, which is
                // copied into the transaction so the stored record carries its own id.
                DocumentReference transDocRef = repo.getTransactionsCollection().document();
                WriteBatch batch = repo.db.batch();
                BackupFile backup = (BackupFile) argument;
                Transaction transaction = Transaction.getImportLocalDbTransaction(backup);
                transaction.setId(transDocRef.getId());
                // Set and update go into one batch, so the committed document holds the server
                // time in timeStamp rather than any client value.
                batch.set(transDocRef, transaction);
                batch.update(transDocRef, "timeStamp", FieldValue.serverTimestamp());
                Log.d("import_db", "start add import transaction");
                // The emitter is completed only after the batch commit resolves.
                batch.commit().addOnSuccessListener(new app.listeners.ResultSuccessListener(emitter, 15))
                        .addOnFailureListener(new ErrorForwardingListener(emitter, 8));
                break;
            }
        }
    }
}
