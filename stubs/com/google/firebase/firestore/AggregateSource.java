// Stands in for firebase-firestore: where an aggregation is computed (here always the local store).
package com.google.firebase.firestore;

public enum AggregateSource {
    SERVER
}
