/*
 * Uploads a print form file from a content Uri to storage under the doc type's private forms path,
 * as <printFormId>.pf. On success it goes on through UploadChainListener, which fetches the
 * download URL and then the metadata, and the local File travels along to the final handler. A
 * failure at any step is forwarded to the same emitter.
 */
package com.renvotec.app.data.repos.firebase;

import android.net.Uri;

import com.google.firebase.storage.StorageReference;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

public final class PrintFormUploader implements SingleOnSubscribe {
    public final PrintFormOnlineRepository repository;
    public final String filePath;
    public final String fileName;
    public final int docType;
    public final String printFormId;
    public final Uri fileUri;

    public PrintFormUploader(PrintFormOnlineRepository repository, String filePath, String fileName, int docType, String printFormId, Uri fileUri) {
        this.repository = repository;
        this.filePath = filePath;
        this.fileName = fileName;
        this.docType = docType;
        this.printFormId = printFormId;
        this.fileUri = fileUri;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        // The File is not read here, since the upload uses fileUri. It is only passed down the
        // chain for the handler that finishes the upload.
        File file = new File(this.filePath);
        StorageReference storageRef = this.repository.getFormReference(docType, "print_forms/private/", fileName);
        // This naming matches the delete in PrintFormTask.subscribe, so a form uploaded here can
        // be removed there with the same doc type, name and id.
        storageRef = storageRef.child(printFormId +
                ".pf");
        storageRef.putFile(fileUri)
                .addOnSuccessListener(new UploadChainListener(storageRef, file, emitter, 0))
                .addOnFailureListener(new app.listeners.ErrorForwardListener(emitter, 25));
    }
}
