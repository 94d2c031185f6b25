// Stands in for firebase-storage: size and times of a stored object.
package com.google.firebase.storage;

public class StorageMetadata {
    private final long sizeBytes;
    private final long creationTimeMillis;
    private final long updatedTimeMillis;

    StorageMetadata(long sizeBytes, long creationTimeMillis, long updatedTimeMillis) {
        this.sizeBytes = sizeBytes;
        this.creationTimeMillis = creationTimeMillis;
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public long getCreationTimeMillis() {
        return creationTimeMillis;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }
}
