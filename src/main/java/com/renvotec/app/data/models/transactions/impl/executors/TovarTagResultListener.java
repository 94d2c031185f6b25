/*
 * Applies the outcome of a tovar tag transaction to the local database, with execute choosing
 * update, delete or insert by the mode fixed at construction. Every handler works on the
 * CloudTovarTag held by the shared TovarTagExecutor and calls notifyObjectChanged before it writes
 * anything. Insert works differently from the others: it resolves each cloud tag id to a local tag
 * id through an SQL lookup and saves the whole list of tag links for the tovar at once.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTagTable;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.utils.DbUtils;

import java.util.ArrayList;

public final class TovarTagResultListener implements TransactionExecutor.ExecutionResultListener {

    public final int mode;
    public final TovarTagExecutor executor;

    public TovarTagResultListener(TovarTagExecutor executor, int mode) {
        this.mode = mode;
        this.executor = executor;
    }

    // mode: 0 - update, 1 - delete, otherwise - insert
    @Override
    public final boolean execute() {
        switch (mode) {
            case 0:
                return updateTag();
            case 1:
                return deleteTag();
            default:
                return insertTag();
        }
    }

    private boolean updateTag() {
        boolean isEditSuccess = true;
        // Update writes only when the tag has both a positive id and a positive tovarId, and
        // returns true in every other case. A positive id on its own still triggers
        // notifyObjectChanged.
        if (executor.cloudObject.id > 0) {
            executor.notifyObjectChanged();
            if (executor.cloudObject.tovarId > 0) {
                executor.cloudObject.setDbState(DbState.dsEdit);
                isEditSuccess = executor.cloudObject.save();
            }
        }
        return isEditSuccess;
    }

    private boolean deleteTag() {
        boolean isDeleteSuccess = true;
        // A tag without a positive id is neither announced nor deleted, and the delete is reported
        // as successful.
        if (executor.cloudObject.id > 0) {
            executor.notifyObjectChanged();
            isDeleteSuccess = executor.cloudObject.delete();
        }
        return isDeleteSuccess;
    }

    private boolean insertTag() {
        boolean isInsertSuccess;
        executor.notifyObjectChanged();
        // With tovarId 0 or below nothing is written and the insert is reported as successful,
        // even though the change was already announced.
        if (executor.cloudObject.tovarId > 0) {
            executor.cloudObject.setDbState(DbState.dsInsert);

            CloudTovarTag cloudTovarTag = executor.cloudObject;
            int tovarId = cloudTovarTag.tovarId;
            ArrayList<Integer> tagIdList = new ArrayList<>();
            new CloudTag();
            // Each cloud tag id becomes a local id by running CloudTagTable.getIdSql and reading
            // the id column. The list keeps the order of cloudTagIds, so an empty cloudTagIds
            // gives an empty list.
            for (String tagId : cloudTovarTag.cloudTagIds) {
                tagIdList.add(DbUtils.getIntValue(CloudTagTable.getIdSql(tagId), BaseTable.getIdColumn()));
            }
            // saveTags receives the tovarId and all resolved ids in one call, and its return value
            // becomes the insert result.
            isInsertSuccess = cloudTovarTag.saveTags(tovarId, tagIdList);
        } else {
            isInsertSuccess = true;
        }
        return isInsertSuccess;
    }
}
