// Stands in for firebase-firestore: a collection path; queries over its documents.
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, Collections.emptyList(), Collections.emptyList(), -1);
    }

    /** A new document with a random 20-character id. */
    public DocumentReference document() {
        return new DocumentReference(firestore, path + "/" + LocalStore.autoId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, LocalStore.path(path + "/" + LocalStore.normalize(documentPath), false));
    }
}
