// Stands in for firebase-firestore: where a read is served from (SERVER fails while the network is off).
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
