/*
 * Applies the outcome of a tovar image transaction to the local record. execute picks one of four
 * handlers by the mode fixed at construction, and each handler works on the CloudTovarImage and
 * TovarImage held by the shared TovarImageExecutor. The delete, update and insert handlers call
 * executor.notifyObjectChanged, each under its own guard, before they write; the path handler
 * writes without notifying. Each handler returns the boolean from save, delete or updatePath, or
 * true when its guards skip the write.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.firebase.TovarImage;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class TovarImageResultListener implements TransactionExecutor.ExecutionResultListener {

    public final int mode;
    public final TovarImageExecutor executor;

    public TovarImageResultListener(TovarImageExecutor executor, int mode) {
        this.mode = mode;
        this.executor = executor;
    }

    // mode: 0 - delete, 1 - update file path, 2 - insert, otherwise - update
    @Override
    public final boolean execute() {
        switch (mode) {
            case 0:
                return deleteImage();
            case 1:
                return updatePath();
            case 2:
                return insertImage();
            default:
                return updateImage();
        }
    }

    private boolean updatePath() {
        CloudTovarImage image = executor.cloudObject;
        TovarImage firebaseObject = executor.firebaseObject;
        // Writes the file path from the executor's TovarImage into the local image under its
        // tovarId, with no id checks or notification, so both cloudObject and firebaseObject must
        // be non-null here.
        return image.updatePath(image.tovarId, firebaseObject.getFilePath());
    }

    private boolean updateImage() {
        // An image with id 0 or below is skipped and reported as success. An image with a positive
        // id but tovarId 0 or below is still announced as changed but is not saved.
        if (executor.cloudObject.id > 0) {
            executor.notifyObjectChanged();
            if (executor.cloudObject.tovarId > 0) {
                executor.cloudObject.setDbState(DbState.dsEdit);
                return executor.cloudObject.save();
            }
        }
        return true;
    }

    private boolean insertImage() {
        executor.notifyObjectChanged();
        // Insert needs only a positive tovarId. With tovarId 0 the change is announced and true is
        // returned without saving.
        if (executor.cloudObject.tovarId > 0) {
            executor.cloudObject.setDbState(DbState.dsInsert);
            return executor.cloudObject.save();
        }
        return true;
    }

    private boolean deleteImage() {
        boolean deleteResult = true;
        // Only an image with a positive id is announced and deleted; otherwise the delete counts
        // as a success.
        if (executor.cloudObject.id > 0) {
            executor.notifyObjectChanged();
            deleteResult = executor.cloudObject.delete();
        }
        return deleteResult;
    }
}
