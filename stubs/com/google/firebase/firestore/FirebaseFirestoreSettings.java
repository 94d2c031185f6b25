// Stands in for firebase-firestore: instance settings (kept; the local store is always on disk).
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    private final boolean persistenceEnabled;
    private final long cacheSizeBytes;

    private FirebaseFirestoreSettings(Builder builder) {
        persistenceEnabled = builder.persistenceEnabled;
        cacheSizeBytes = builder.cacheSizeBytes;
    }

    public static final class Builder {
        private boolean persistenceEnabled = true;
        private long cacheSizeBytes = 100L * 1024 * 1024;

        public Builder setPersistenceEnabled(boolean value) {
            persistenceEnabled = value;
            return this;
        }

        /**
         * No minimum is checked here, unlike Firestore, which rejects sizes under 1 MB.
         */
        public Builder setCacheSizeBytes(long value) {
            cacheSizeBytes = value;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
