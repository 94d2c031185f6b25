/*
 * Downloads one document attachment from Firebase Storage into the app's storage directory as a
 * blocking RxJava Single source, emitting the downloaded file's absolute path. subscribe resolves
 * the storage reference from the attachment's file path URL and builds the target file from its
 * file name. It checks with isInsideDir that the canonical target stays under that directory, then
 * waits for the download to finish.
 */
package com.renvotec.app.data.managers;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class AttachmentDownloader implements SingleOnSubscribe {

    public final int mode;
    public final DocumentAttachment attachment;

    public AttachmentDownloader(DocumentAttachment attachment, int mode) {
        this.mode = mode;
        this.attachment = attachment;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        DocumentAttachment attachment = this.attachment;
        StorageReference documentAttachmentReference = storage.getReferenceFromUrl(attachment.filePath);
        String storageDir = FileUtils.getStorageDir();

        File file = new File(storageDir + "/" + attachment.fileName);

        try {
            // A file name such as "../x" resolves outside the directory and is refused with an
            // IOException before anything is written; "a/b.pdf" passes because a subfolder still
            // lies under the directory.
            if (!isInsideDir(new File(storageDir + "/"), file)) {
                throw new IOException("Invalid attachment file name: " + attachment.fileName);
            }
            // Tasks.await blocks the subscribing thread, so this must run off the main thread,
            // where it throws.
            Tasks.await(documentAttachmentReference.getFile(file));
            // Once the subscriber has disposed, both the result and any error are dropped.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(file.getAbsolutePath());
            }
        } catch (ExecutionException | InterruptedException | IOException e) {
            Exception exception = e;
            if (!emitter.isDisposed()) {
                emitter.onError(exception);
            }
        }
    }

    /**
     * Walks up from the canonical parent of file, comparing each ancestor with the canonical dir;
     * making both canonical first resolves ".." and symbolic links, so the comparison is between
     * real paths.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        File canonicalDir = dir.getCanonicalFile();
        File parent = file.getCanonicalFile().getParentFile();
        while (parent != null) {
            if (parent.equals(canonicalDir)) {
                return true;
            }
            parent = parent.getParentFile();
        }
        return false;
    }
}
