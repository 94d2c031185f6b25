/*
 * Stores and manages files attached to documents in Firebase Cloud Storage, in a folder tree split
 * by user and store, both taken from the current connection. Each storage call is started and then
 * blocked on with Tasks.await, so every public method runs synchronously and must be called off
 * the main thread. Upload, single delete and listing catch execution and interrupt failures, print
 * them, and fall back to null, nothing or an empty list. The recursive removal methods instead let
 * those exceptions reach the caller. getCloudDocIds reads a document's cloud ids from the local
 * database rather than from storage.
 */
package com.renvotec.app.data.repos.firebase;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.renvotec.app.data.database.orm.tables.CloudDocumentTable;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

public class DocAttachmentsRepository {

    /**
     * Root of the default storage bucket; every path this class uses is resolved as a child of it.
     */
    private final StorageReference storageRef;
    private static final String BASE_PATH = "images/";
    private static final String DOCUMENTS = "documents";

    public DocAttachmentsRepository() {
        FirebaseStorage storage = FirebaseStorage.getInstance();

        storageRef = storage.getReference();
    }

    /**
     * Builds images/<userId>/<storeId>/documents/<docId>/<fileName> from the connection read at
     * call time, so switching user or store changes where later calls land; for user u1, store s1,
     * doc d7 and file a.jpg the path is images/u1/s1/documents/d7/a.jpg.
     */
    private StorageReference getStorageReference(String docId, String fileName) {
        Connection connection = ConnectionManager.getConnection();
        return storageRef.child(BASE_PATH + connection.userId + "/" +
                connection.storeId + "/" +
                DOCUMENTS + "/" + docId + "/" + fileName);
    }

    /**
     * Uploads the local file and returns its download URL as a string, or null when either the
     * upload or the URL lookup fails; the URL is requested only after the upload has finished.
     */
    public String uploadImage(String picturePath, String docId, String fileName) {
        Uri file = FileUtils.getUriForFile(picturePath);
        StorageReference fileRef = getStorageReference(docId, fileName);
        String fileUri = null;

        UploadTask uploadTask = fileRef.putFile(file);
        try {
            Tasks.await(uploadTask);

            Task<Uri> downloadUriTask = fileRef.getDownloadUrl();

            Uri downloadUri = Tasks.await(downloadUriTask);
            fileUri = downloadUri.toString();

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return fileUri;
    }

    /**
     * Removes one attachment and blocks until storage answers; a failed delete is only printed, so
     * the caller cannot tell it apart from success.
     */
    public void deleteImage(String docId, String fileName) {
        StorageReference fileRef = getStorageReference(docId, fileName);

        // Delete the file
        Task<Void> deleteTask = fileRef.delete();

        try {
            Tasks.await(deleteTask);

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cloud ids stored locally for the document, one per result row in cursor order,
     * or an empty array when the query finds no rows; the finally block closes the cursor even if
     * reading a column throws.
     */
    public String[] getCloudDocIds(String docId) {
        String cloudDocIdsSql = CloudDocumentTable.getCloudIdsSql(docId);
        Cursor cursor = ModelProvider.getDocument().dbHelper.execQuery(cloudDocIdsSql, null);
        String[] res = new String[0];
        try {
            if (cursor.moveToFirst()) {
                // Sizing the array to the row count lets posId fill each slot exactly once as the
                // loop walks the rows.
                res = new String[cursor.getCount()];
                int posId = 0;
                do {
                    String cloudDocId = DbUtils.getStringColumn(cursor, CloudDocumentTable.getCloudIdColumn());
                    res[posId++] = cloudDocId;
                } while (cursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return res;
    }

    public List<DocumentAttachment> getDocAttachments(String docId) {
        List<DocumentAttachment> res = new ArrayList<>();

        // An empty file name leaves the path at the document's own folder,
        // images/<userId>/<storeId>/documents/<docId>/.
        StorageReference ref = getStorageReference(docId, "");

        try {
            Log.d("doc_attachments", "docId = " + docId + " ref = " + ref.getPath());
            // listAll returns both files and subfolders, but only the files (items) become
            // attachments, so nested folders are not reported here.
            ListResult list = Tasks.await(ref.listAll());
            for (StorageReference item : list.getItems()) {
                // Each attachment keeps the reference's string form as its location and the object
                // name as its file name.
                res.add(new DocumentAttachment(docId, item.toString(), item.getName()));
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Deletes everything under one document's folder, nested folders included, through
     * removeAllFiles(String).
     */
    public void removeAllDocFiles(String docId) throws ExecutionException, InterruptedException {
        Connection connection = ConnectionManager.getConnection();

        String path = BASE_PATH + connection.userId + "/" +
                connection.storeId + "/" +
                DOCUMENTS + "/" + docId;

        removeAllFiles(path);
    }

    /**
     * Deletes the folders of every document for the current user and store.
     */
    public void removeAllFiles() throws ExecutionException, InterruptedException {
        Connection connection = ConnectionManager.getConnection();

        String path = BASE_PATH + connection.userId + "/" +
                connection.storeId + "/" +
                DOCUMENTS;

        removeAllFiles(path);
    }

    /**
     * Walks the folder tree depth-first with an explicit stack: it lists each folder, deletes all
     * of that folder's files in parallel and waits for them together, then pushes the subfolders.
     * If any listing or deletion fails, the exception propagates and the folders still on the
     * stack stay untouched.
     */
    public void removeAllFiles(String path) throws ExecutionException, InterruptedException {
        StorageReference listRef = storageRef.child(path);

        // Folders still to be walked; nested folders are pushed as they are found
        Stack<StorageReference> rootRefs = new Stack<>();
        rootRefs.push(listRef);

        while (!rootRefs.isEmpty()) {
            StorageReference rootRef = rootRefs.pop();
            Task<ListResult> listTask = rootRef.listAll();

            ListResult listResult = Tasks.await(listTask);

            List<Task<Void>> deleteTasks = new ArrayList<>();
            for (StorageReference item : listResult.getItems()) {
                // Add file deletion tasks to the list
                Task<Void> deleteTask = item.delete();
                deleteTasks.add(deleteTask);
            }
            // whenAll fails as soon as any one deletion fails, which makes await throw
            // ExecutionException here; an empty folder gives an empty list, which completes at
            // once.
            Tasks.await(Tasks.whenAll(deleteTasks));
            for (StorageReference prefix : listResult.getPrefixes()) {
                rootRefs.push(prefix);
            }
        }
    }
}
