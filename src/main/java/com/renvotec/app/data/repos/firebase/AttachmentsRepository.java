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
import com.renvotec.app.data.database.orm.tables.CloudExpensesTable;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

public class AttachmentsRepository {

    /**
     * Root of the default Firebase Storage bucket; every attachment path is resolved as a child of
     * it.
     */
    public final StorageReference rootReference;
    /**
     * Set once in the constructor; it fixes both the storage folder and the local id query for
     * this instance.
     */
    public final StorageStrategy strategy;

    /**
     * Keeps expense attachments under the "expenses" folder and reads their cloud ids through the
     * expenses table's query.
     */
    public static class ExpenseStorageStrategy extends StorageStrategy{
        @Override
        public final String getFolder() {
            return "expenses";
        }

        @Override
        public final String getCloudIdsSql(String docId) {
            return CloudExpensesTable.getCloudIdsSql(docId);
        }
    }

    /**
     * Keeps document attachments under the "documents" folder and reads their cloud ids through
     * the document table's query.
     */
    public static class DocumentStorageStrategy extends StorageStrategy{
        @Override
        public final String getFolder() {
            return "documents";
        }

        @Override
        public final String getCloudIdsSql(String docId) {
            return CloudDocumentTable.getCloudIdsSql(docId);
        }
    }

    public AttachmentsRepository(StorageStrategy strategy) {
        this.strategy = strategy;
        rootReference = FirebaseStorage.getInstance().getReference();
    }

    /**
     * getFolder gives the path segment that follows the store id; getCloudIdsSql gives a query
     * whose rows carry a cloud id for the given document.
     */
    public abstract static class StorageStrategy {
        public abstract String getFolder();

        public abstract String getCloudIdsSql(String docId);
    }

    /**
     * Runs the strategy's query on the local database and returns one cloud id per row, in cursor
     * order. No rows gives an empty array, not null. The column is looked up by the document
     * table's cloud id column name for both strategies, so both queries must expose it under that
     * name.
     */
    public final String[] getCloudIds(String docId) {
        String sql = strategy.getCloudIdsSql(docId);
        CloudDocument obj = new CloudDocument();

        // The CloudDocument is used here only to reach its dbHelper; the query has no bind
        // arguments.
        Cursor cursor = obj.dbHelper.execQuery(sql, null);
        String [] ids = new String[0];
        try {
            if (cursor.moveToFirst()) {
                // Sized from getCount, so each row fills one slot; for example, 3 rows fill ids[0]
                // to ids[2].
                ids = new String[cursor.getCount()];

                int i = 0;
                do {
                    String cloudId = DbUtils.getStringColumn(cursor, CloudDocumentTable.getCloudIdColumn());
                    ids[i] = cloudId;
                    i++;
                } while (cursor.moveToNext());
            }
        } finally {
            // In finally, so the cursor is released even if reading a column throws.
            DbUtils.closeCursor(cursor);
        }
        return ids;
    }

    /**
     * Lists the files directly under the document's folder and resolves a download URL for each,
     * one extra request per file. Sub-folders are not entered. On a failed or interrupted request
     * the error is printed and whatever was gathered so far is returned, so the list can be
     * partial.
     */
    public final ArrayList<DocumentAttachment> getAttachments(String docId) {
        ArrayList<DocumentAttachment> attachments = new ArrayList<>();
        // An empty file name yields the folder path ending in "/", which serves as the listing
        // root.
        StorageReference listRef = getAttachmentReference(docId, "");
        try {
            Log.d("doc_attachments", "docId = " + docId + " ref = " + listRef.getPath());
            ListResult result = Tasks.await(listRef.listAll());
            for (StorageReference fileRef : result.getItems()) {
                Uri uri = Tasks.await(fileRef.getDownloadUrl());
                String fileUrl = uri.toString();
                DocumentAttachment attachment = new DocumentAttachment(docId, fileUrl, fileRef.getName());
                attachments.add(attachment);
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag, which is cleared when InterruptedException is thrown,
            // so callers further up can still see the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
        return attachments;
    }

    /**
     * Example: user u1, store s1, the expense strategy, doc 42 and file a.jpg give
     * images/u1/s1/expenses/42/a.jpg.
     */
    public final StorageReference getAttachmentReference(String docId, String fileName) {
        Connection connection = ConnectionManager.getConnection();
        StringBuilder sb = new StringBuilder("images/");
        sb.append(connection.userId);
        sb.append("/");
        sb.append(connection.storeId);
        sb.append("/");
        sb.append(strategy.getFolder()).append("/").append(docId).append("/");
        sb.append(fileName);
        String path = sb.toString();
        return rootReference.child(path);

    }

    /**
     * Removes everything under the document's folder, nested folders included, by walking prefixes
     * depth first with an explicit stack. Each level's files are deleted in parallel and awaited
     * together before its sub-folders are visited. A failed listing or delete is thrown to the
     * caller and stops the walk, so files not yet reached stay stored.
     */
    public final void deleteAttachments(String docId) throws InterruptedException, ExecutionException {
        Connection connection = ConnectionManager.getConnection();
        // Same path as getAttachmentReference but without the trailing slash, so it names the
        // folder itself.
        String path = "images/" + connection.userId + "/" +
                connection.storeId + "/" + strategy.getFolder() + "/" + docId;
        StorageReference rootRef = rootReference.child(path);
        Stack<StorageReference> storageRefs = new Stack<>();
        storageRefs.push(rootRef);
        while (!storageRefs.isEmpty()) {
            StorageReference currentRef = storageRefs.pop();
            ListResult listResult = Tasks.await(currentRef.listAll());
            List<StorageReference> items = listResult.getItems();
            List<StorageReference> prefixes = listResult.getPrefixes();
            ArrayList<Task<Void>> fileList = new ArrayList<>();
            for (StorageReference item : items) {
                Task<Void> deleteResult = item.delete();
                fileList.add(deleteResult);
            }
            // whenAll succeeds only if every delete succeeds; a level with no files gives an
            // already finished task.
            Task<Void> tTask = Tasks.whenAll(fileList);
            Tasks.await(tTask);

            // Sub-folders are pushed only after this level's files are gone, and later passes of
            // the loop handle them.
            for (StorageReference prefix : prefixes) {
                storageRefs.push(prefix);
            }
        }
    }

    /**
     * Blocks until the upload finishes. Failures are printed and rethrown to the caller as an
     * unchecked exception.
     */
    public final void uploadAttachment(String fileName, String docId, String targetName) {
        // The current connection decides where the file lands, because the target path comes from
        // getAttachmentReference.
        Uri uri = FileUtils.getUriForFile(fileName);
        StorageReference attachmentRef = getAttachmentReference(docId, targetName);
        UploadTask uploadTask = attachmentRef.putFile(uri);
        try {
            Tasks.await(uploadTask);
            // If this URL lookup fails after a successful upload, the unchecked exception is still
            // raised even though the file stays stored.
            Uri downloadUri = Tasks.await(attachmentRef.getDownloadUrl());
            String fileUrl = downloadUri.toString();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new RuntimeException(e);
        }
    }
}
