package com.renvotec.app.data.models.exports;

import android.net.Uri;

import io.reactivex.Single;

/**
 * Writes export objects into files of one format (CSV, Excel, PDF).
 */
public abstract class FileWriter {
    /** True while a write runs; clearing it stops a batch after the current file. */
    public volatile boolean active;

    /** Writes every object of the batch into its own file in the app's export folder. */
    public abstract Single writeBatchToStream(FileWriteBatch writeBatch);

    /** Writes every object of the batch into its own file in the given folder. */
    public abstract Single writeBatchToFile(FileWriteBatch writeBatch, Uri destinationUri);

    public abstract Single writeObjectToFile(FileWriteObject object, Uri destinationUri);
}
