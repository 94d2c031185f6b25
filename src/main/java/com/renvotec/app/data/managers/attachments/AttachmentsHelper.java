/*
 * Saves, renames, removes and lists an owner's file attachments, with subclasses supplying the two
 * folders used for each owner. The Rx methods build CompletableCreate or SingleCreate objects, so
 * no file work happens until something subscribes. That work then runs on the subscribing thread
 * unless a scheduler is applied. Saving and renaming work only in the files folder, while listing
 * merges both folders.
 */
package com.renvotec.app.data.managers.attachments;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public abstract class AttachmentsHelper {

    /**
     * Copies the content behind sourceUri into targetFileName inside the files folder. It creates
     * the attachment folder first and then the files folder. An existing file with that name is
     * overwritten, because FileOutputStream opens without append.
     */
    public CompletableCreate saveAttachmentFromUri(Uri sourceUri, String ownerId, String targetFileName) {
        return new CompletableCreate(emitter -> {
            int ownerIdValue = ConvertUtils.parseIntSafe(ownerId);
            File outputFileDir = new File(getAttachmentFolder(ownerIdValue));
            if (!outputFileDir.exists()) {
                outputFileDir.mkdirs();
            }
            outputFileDir = new File(getAttachmentFilesFolder(ownerIdValue));
            if (!outputFileDir.exists()) {
                outputFileDir.mkdirs();
            }
            // A File's string form drops a trailing separator, such as the one both subclasses end
            // their folder paths with, so one is added back before the name.
            String outputFilePath = outputFileDir + File.separator + targetFileName;

            InputStream in = null;
            OutputStream out = null;
            try {
                in = StockApp.getInstance().getContentResolver().openInputStream(sourceUri);
                out = new FileOutputStream(outputFilePath);

                // Copies in 1024-byte chunks and writes only the count actually read, so a final
                // chunk of, say, 300 bytes is not padded.
                byte[] buffer = new byte[1024];
                int read;
                while((read = in.read(buffer)) != -1){
                    out.write(buffer, 0, read);
                }
                in.close();

                out.flush();
                out.close();

                emitter.onComplete();
            }  catch (Exception e)  {
                Log.d("saveImageFromUri", e.toString());
                emitter.onError(e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }

        });
    }

    /**
     * Renames a file in the files folder and keeps the old extension: oldName report.pdf with
     * newName invoice becomes invoice.pdf. When getFileExtension returns null, newName is used
     * unchanged.
     */
    public CompletableCreate renameAttachment(String ownerId, String oldName, String newName) {
        return new CompletableCreate(emitter -> {
            File outputFileDir = new File(getAttachmentFilesFolder(ConvertUtils.parseIntSafe(ownerId)));
            if (!outputFileDir.exists()) {
                outputFileDir.mkdirs();
            }
            File oldFile = new File(outputFileDir + File.separator + oldName);
            String extension = FileUtils.getFileExtension(oldName);
            String newFileName = extension != null ? newName + "." + extension : newName;
            File newFile = new File(outputFileDir + File.separator + newFileName);

            // File.renameTo reports failure by returning false instead of throwing, so false
            // becomes an error on the emitter.
            boolean success = oldFile.renameTo(newFile);
            if (success) {
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("Could not rename file"));
            }
        });
    }

    /**
     * Deletes through FileUtils.deleteFileCompletable using only the file name taken from filePath
     * plus the docId, and forwards its completion or error.
     */
    public CompletableCreate removeAttachment(DocumentAttachment attachment) {
        return new CompletableCreate(emitter -> {
            File file = new File(attachment.filePath);
            FileUtils.deleteFileCompletable(file.getName(), attachment.docId).subscribe(emitter::onComplete, emitter::onError);
        });
    }

    public SingleCreate<ArrayList<DocumentAttachment>> loadAttachments(String ownerId){
        return new SingleCreate<>(emitter -> {
            emitter.onSuccess(getAttachments(ownerId));
        });
    }

    public ArrayList<DocumentAttachment> getAttachments(String ownerId) {
        // An empty id or the string -2 yields an empty list without touching the file system.
        if (TextUtils.isEmpty(ownerId) || ownerId.equals(String.valueOf(-2))) {
            return new ArrayList<>();
        }
        int ownerIdValue = ConvertUtils.parseIntSafe(ownerId);
        ArrayList<DocumentAttachment> result = new ArrayList<>();
        ArrayList<String> fileNames = FileUtils.listFilesWithSuffix(getAttachmentFolder(ownerIdValue), "");
        for (String file : fileNames) {
            result.add(new DocumentAttachment(String.valueOf(ownerIdValue), file, new File(file).getName()));
        }
        fileNames = FileUtils.listFilesWithSuffix(getAttachmentFilesFolder(ownerIdValue), "");
        for (String file : fileNames) {
            result.add(new DocumentAttachment(String.valueOf(ownerIdValue), file, new File(file).getName()));
        }
        // Entries from both folders are combined, then sorted by getImagePath in String.compareTo
        // order, which is character by character and case-sensitive, not numeric.
        Collections.sort(result, (first, second) -> first.getImagePath().compareTo(second.getImagePath()));
        return result;
    }

    /**
     * Base folder for the owner; getAttachments lists it, and saveAttachmentFromUri creates it
     * before the files folder.
     */
    public abstract String getAttachmentFolder(int ownerId);

    public abstract String getAttachmentFilesFolder(int ownerId);

}
