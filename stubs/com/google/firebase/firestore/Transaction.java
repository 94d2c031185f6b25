// Stands in for firebase-firestore: transaction types; only the Function type is referenced by the app.
package com.google.firebase.firestore;

public class Transaction {
    private Transaction() {
    }

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }
}
