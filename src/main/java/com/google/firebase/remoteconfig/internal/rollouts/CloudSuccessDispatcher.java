/*
 * Routes the success result of several asynchronous cloud operations to an RxJava SingleEmitter,
 * with the mode in a choosing the branch. Mode 1 compares an uploaded backup's size with the local
 * file. Mode 2 deletes permission-access documents in a batch. Mode 3 decides whether a permission
 * differs from its stored copy. Any other mode deletes the print-access records of one form. The
 * fields b, c and d hold per-mode context whose types differ by branch. Results reach the emitter
 * either directly or through listeners attached to a batch commit.
 */
package com.google.firebase.remoteconfig.internal.rollouts;

import app.listeners.ErrorForwardListener;
import app.listeners.ResultSuccessListener;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.StorageMetadata;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each branch casts b, c and d to the types it expects, so pairing a mode with the wrong objects
 * fails with ClassCastException.
 */
public final class CloudSuccessDispatcher implements OnSuccessListener {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public CloudSuccessDispatcher(Object owner, Object source, Object extra, int mode) {
        this.a = mode;
        this.b = owner;
        this.c = source;
        this.d = extra;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (this.a) {
            // Here o is the upload metadata, b the local File, c the emitter, and d the string
            // given to BackupFile.fromMetadata. The backup counts as good only when the sizes
            // match: for example, 1024 remote bytes against 1000 local bytes gives the
            // backup_failed error.
            case 1:
                long sizeBytes = ((StorageMetadata) o).getSizeBytes();
                long fileLength = ((File) this.b).length();
                SingleEmitter singleEmitter = (SingleEmitter) this.c;
                if (sizeBytes != fileLength) {
                    // A disposed emitter receives nothing, whether the sizes match or not.
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(new RuntimeException(ResUtils.getString(R.string.backup_failed)));
                        return;
                    }
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                Log.d("import_db", "finish backup");
                StorageMetadata storageMetadata = (StorageMetadata) o;
                singleEmitter.onSuccess(new Optional(BackupFile.fromMetadata(storageMetadata, (String) this.d)));
                return;
            // Here c is a WriteBatch and d the emitter. A null or empty snapshot leaves the list
            // empty, and documents that map to null are skipped.
            case 2:
                QuerySnapshot querySnapshot = (QuerySnapshot) o;
                PermissionRepository permissionRepository = (PermissionRepository) this.b;
                // getClass() throws NullPointerException on a null repository before any work
                // starts.
                permissionRepository.getClass();
                ArrayList arrayList = new ArrayList();
                if (querySnapshot != null && !querySnapshot.isEmpty()) {
                    Iterator it = querySnapshot.getDocuments().iterator();
                    while (it.hasNext()) {
                        PermissionAccess permissionAccess = ((DocumentSnapshot) it.next()).toObject(PermissionAccess.class);
                        if (permissionAccess != null) {
                            arrayList.add(permissionAccess);
                        }
                    }
                }
                // Each record queues a delete of its document in permissions_access. The batch is
                // committed even when nothing was queued, and its outcome goes to the emitter
                // through the attached listeners.
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    PermissionAccess permissionAccess2 = (PermissionAccess) it2.next();
                    ((WriteBatch) this.c).delete(CloudBaseFirestoreRepository.getStoreDocument(permissionRepository.db).collection("permissions_access").document(permissionAccess2.getId()));
                }
                ((WriteBatch) this.c).commit().addOnSuccessListener(new ResultSuccessListener((SingleEmitter) this.d, 3)).addOnFailureListener(new ErrorForwardListener((SingleEmitter) this.d, 15));
                return;
            // Here c is the emitter and d the permission being checked. With exactly one stored
            // permission, the result is whether it differs from d. With zero or several, a
            // non-self permission gives true and a self permission gives selPermissionModified().
            // For example, no stored match with a self permission that reports false emits false.
            case 3:
                QuerySnapshot querySnapshot2 = (QuerySnapshot) o;
                ((PermissionRepository) this.b).getClass();
                SingleEmitter singleEmitter2 = (SingleEmitter) this.c;
                if (singleEmitter2.isDisposed()) {
                    return;
                }
                ArrayList permissions = CloudBaseFirestoreRepository.toObjects(querySnapshot2, Permission.class);
                Permission permission = (Permission) this.d;
                singleEmitter2.onSuccess(permissions.size() == 1 ? Boolean.valueOf(!((Permission) permissions.get(0)).equals(permission)) : !permission.isSelfPermission() ? Boolean.TRUE : Boolean.valueOf(permission.selPermissionModified()));
                return;
            // Here d is a form name without its extension. Only records whose form name equals d
            // plus ".pf" are deleted: for example, d = "invoice" matches "invoice.pf".
            default:
                QuerySnapshot querySnapshot3 = (QuerySnapshot) o;
                PrintAccessRepository printAccessRepository = (PrintAccessRepository) this.b;
                printAccessRepository.getClass();
                ArrayList accessList = CloudBaseFirestoreRepository.toObjects(querySnapshot3, PrintAccess.class);
                SingleEmitter singleEmitter3 = (SingleEmitter) this.c;
                if (accessList.size() != 0) {
                    WriteBatch batch = printAccessRepository.db.batch();
                    Iterator it3 = accessList.iterator();
                    while (it3.hasNext()) {
                        PrintAccess printAccess = (PrintAccess) it3.next();
                        if (printAccess.getFormName().equals(((String) this.d) + ".pf")) {
                            batch.delete(printAccessRepository.getAccessCollection().document(printAccess.getId()));
                        }
                    }
                    batch.commit().addOnSuccessListener(new ResultSuccessListener(singleEmitter3, 7)).addOnFailureListener(new ErrorForwardListener(singleEmitter3, 20));
                    return;
                }
                // With no records at all, true is emitted without building a batch.
                if (singleEmitter3.isDisposed()) {
                    return;
                }
                singleEmitter3.onSuccess(Boolean.TRUE);
                return;
        }
    }
}
