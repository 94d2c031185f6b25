/*
 * Manages per-document attachment files on storage, keyed by a document id string that is parsed
 * to an int. Attachments can sit in two folders per document: an image folder under the images
 * directory at "doc_attachments/<id>/", and the folder returned by FileUtils.getDocAttachmentsDir.
 * getDocAttachments merges both listings into one sorted list, and the listing, existence-check
 * and bulk-delete methods build on it. Each public method wraps its work in an RxJava Completable
 * or Single, so nothing happens until a subscriber subscribes.
 */
package com.renvotec.app.data.managers;

import android.net.Uri;
import android.text.TextUtils;

import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ImageUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.renvotec.app.utils.ConvertUtils.parseIntSafe;

public class DocAttachmentsHelper {

    /**
     * Copies the content at the Uri into the document's attachment folder under cameraPhotoName,
     * then completes unless the subscriber has already disposed.
     */
    public Completable attachFile(Uri uri, String cameraPhotoName, String docId) {
        return Completable.create(emitter -> {
            String extDir = FileUtils.getDocAttachmentsDir(parseIntSafe(docId));
            FileUtils.copyUriToFile(uri, extDir + cameraPhotoName);

            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    /**
     * Saves the bitmap at srcPath to destPath through ImageUtils for the given document, and
     * signals completion only if still subscribed.
     */
    public Completable attachImage(String srcPath, String destPath, String docId) {
       return Completable.create(emitter -> {
           ImageUtils.saveAttachmentsBitmapToFile(srcPath, destPath, parseIntSafe(docId));
           if (!emitter.isDisposed()) {
               emitter.onComplete();
           }
       });
    }

    /**
     * Removes the single file at the attachment's filePath.
     */
    public Completable deleteAttachment(DocumentAttachment item) {
        return Completable.create(emitter -> {
            FileUtils.deleteFile(item.filePath);

            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    /**
     * Takes comma-separated ids, so "3,7" clears documents 3 and 7 in turn.
     */
    public Single<Boolean> deleteAttachments(String listDocsIds) {
        return Single.create(emitter -> {
            String[] items = listDocsIds.split(",");
            try {
                for (String docId : items) {
                    List<DocumentAttachment> docAttachments = getDocAttachments(docId);
                    for (DocumentAttachment item : docAttachments) {
                        FileUtils.deleteFile(item.filePath);
                    }
                   // Folders are removed only after their files, because File.delete removes a
                   // directory only when it is empty.
                   new File(FileUtils.getDocAttachmentsDir(parseIntSafe(docId))).delete();
                   new File(FileUtils.getImagesDir() + "doc_attachments" + File.separator + parseIntSafe(docId)).delete();
                }
            } catch (Exception e) {
                // An exception ends the loop early, but the Single still emits true below.
                e.printStackTrace();
            }

            if (!emitter.isDisposed()) {
                emitter.onSuccess(true);
            }
        });
    }

    /**
     * Returns an empty list for an empty id or the value -2 without touching storage.
     */
    protected List<DocumentAttachment> getDocAttachments(String docId) {
        if (TextUtils.isEmpty(docId) || docId.equals(String.valueOf(-2))) {
            return new ArrayList<>();
        }

        int intDocId = parseIntSafe(docId);
        List<DocumentAttachment> items = new ArrayList<>();
        String extDir = FileUtils.getImagesDir() + "doc_attachments" + File.separator + intDocId + File.separator;
        String extDirFile = FileUtils.getDocAttachmentsDir(intDocId);

        List<String> filesImg = FileUtils.listFilesWithSuffix(extDir, "");
        List<String> filesFile = FileUtils.listFilesWithSuffix(extDirFile, "");

        for (String file : filesImg) {
            items.add(new DocumentAttachment(String.valueOf(intDocId), file, new File(file).getName()));
        }
        for (String file : filesFile) {
            items.add(new DocumentAttachment(String.valueOf(intDocId), file, new File(file).getName()));
        }

        // Sorts the merged image and file entries by name, ignoring case, so "b.jpg" and "A.pdf"
        // come out as "A.pdf", "b.jpg".
        Collections.sort(items, (doc1, doc2) -> {
            return doc1.fileName.compareToIgnoreCase(doc2.fileName);
        });

        return items;
    }

    public Single<List<DocumentAttachment>> getDocAttachmentsAsync(String docId) {
        return Single.create(emitter -> {

            if (!emitter.isDisposed()) {
                emitter.onSuccess(getDocAttachments(docId));
            }
        });
    }

    /**
     * Emits true when either folder holds at least one file.
     */
    public Single<Boolean> hasAttachments(String docId) {

        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(getDocAttachments(docId).size() > 0);
            }
        });
    }
}
