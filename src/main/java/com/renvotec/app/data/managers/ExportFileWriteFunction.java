/*
 * Uses a Boolean emitted upstream to choose between writing export data to a Uri through the
 * manager's file writer and skipping the write, passing the Uri straight on.
 */
package com.renvotec.app.data.managers;

import android.net.Uri;

import com.renvotec.app.data.models.exports.FileWriteBatch;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class ExportFileWriteFunction implements Function {
    public final int caseIndex;
    public final ExportManager exportManager;
    public final FileWriteBatch fileWriteBatch;
    public final Uri uri;

    public ExportFileWriteFunction(ExportManager exportManager, FileWriteBatch fileWriteBatch, Uri uri, int i) {
        this.caseIndex = i;
        this.exportManager = exportManager;
        this.fileWriteBatch = fileWriteBatch;
        this.uri = uri;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                ExportManager manager = this.exportManager;
                Boolean bool = (Boolean) obj;
                FileWriteBatch batch = this.fileWriteBatch;
                Uri targetUri = this.uri;
                // Index 0 writes only the first object of the batch, and an empty object list
                // throws IndexOutOfBoundsException here. A false flag returns the target Uri
                // wrapped in a Single without writing.
                return bool.booleanValue() ? manager.fileWriter.writeObjectToFile(batch.getWriteObjects().get(0), targetUri) : Single.just(targetUri);
            }
            default: {
                ExportManager manager = this.exportManager;
                Boolean bool = (Boolean) obj;
                FileWriteBatch batch = this.fileWriteBatch;
                Uri targetUri = this.uri;
                // Every other index hands the whole batch to writeBatchToFile, and a false flag
                // still returns the plain Uri.
                return bool.booleanValue() ? manager.fileWriter.writeBatchToFile(batch, targetUri) : Single.just(targetUri);
            }
        }
    }
}
