// Stands in for firebase-storage: a finished download into a local file.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(Task<TaskSnapshot> task) {
        super(task);
    }

    public static class TaskSnapshot {
        TaskSnapshot() {
        }

        /** Failed downloads fail the task, so a snapshot always belongs to a finished download. */
        public Exception getError() {
            return null;
        }
    }
}
