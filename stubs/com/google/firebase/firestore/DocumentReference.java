// Stands in for firebase-firestore: a document path with reads and writes on it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, LocalStore.path(path + "/" + LocalStore.normalize(collectionPath), true));
    }

    public Task<DocumentSnapshot> get() {
        return LocalStore.task(() -> new DocumentSnapshot(firestore, path, firestore.documents(Source.DEFAULT).get(path)));
    }

    /** Replaces the whole document with the fields of data (a Map or a bean). */
    public Task<Void> set(Object data) {
        return firestore.batch().set(this, data).commit();
    }

    public Task<Void> delete() {
        return firestore.batch().delete(this).commit();
    }
}
