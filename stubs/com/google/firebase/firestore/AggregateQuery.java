// Stands in for firebase-firestore: count() over a query.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class AggregateQuery {
    private final Query query;

    AggregateQuery(Query query) {
        this.query = query;
    }

    public Task<AggregateQuerySnapshot> get(AggregateSource source) {
        return LocalStore.task(() -> new AggregateQuerySnapshot(query.execute(query.firestore.documents(Source.SERVER)).size()));
    }
}
