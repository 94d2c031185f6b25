// Stands in for firebase-firestore: where a read is served from (here always the local store).
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
