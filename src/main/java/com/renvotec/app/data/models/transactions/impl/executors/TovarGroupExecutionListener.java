/*
 * Applies tovar group changes to the local cloud record. Operation 0 deletes, 1 stores an image
 * path, 2 inserts, 3 moves the selected groups under a new parent and other codes edit. Insert and
 * edit need a parent id above zero or the sentinel -1. The move resolves its target from the
 * firebase object's move group id the same way the tovar listener does.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudGroupTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.StringUtils;

public final class TovarGroupExecutionListener implements TransactionExecutor.ExecutionResultListener {

    public final int operation;

    public final TovarGroupExecutor executor;

    public TovarGroupExecutionListener(TovarGroupExecutor groupExecutor, int operation){
        this.operation = operation;
        this.executor = groupExecutor;
    }

    @Override public final boolean execute() {
        switch (operation) {
            case 0:
                if (executor.cloudObject.groupId > 0) {
                    try {
                        // If checkNotUsed throws ModelException, the delete is cancelled, the
                        // error is printed and true is returned, so the transaction does not fail.
                        executor.cloudObject.checkNotUsed();
                    } catch (ModelException e) {
                        e.printStackTrace();
                        return true;
                    }
                    executor.notifyObjectChanged();
                    return executor.cloudObject.delete();
                }
                return true;
            case 1:
                // The image path is stored against the group id without a notification.
                return executor.cloudObject.updateImage(executor.cloudObject.groupId, executor.firebaseObject.getImagePath());
            case 2:
                executor.notifyObjectChanged();
                if (executor.cloudObject.parentId > 0 || executor.cloudObject.parentId == -1) {
                    executor.cloudObject.setDbState(DbState.dsInsert);
                    return executor.cloudObject.save();
                }
                return true;
            case 3:
                // The selected group ids become one ids value that updateParent applies to all of
                // them.
                String idsSql = executor.cloudObject.getConcatIds(
                        CloudGroupTable.getIdsSql(StringUtils.formatIds(executor.firebaseObject.getSelectedIds())),
                        BaseTable.getIdColumn());
                boolean isRootGroup = false;
                try {
                    // A move group id that parses to -1 keeps the target at -1 and skips the
                    // lookup. An exception while parsing is printed and the lookup still runs.
                    if (ConvertUtils.parseIntSafe(executor.firebaseObject.getMoveGroupId()) == -1) {
                        isRootGroup = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int targetGroupId = -1;
                if (!isRootGroup) {
                    targetGroupId = DbUtils.getIntValue(
                            CloudGroupTable.getIdSql(executor.firebaseObject.getMoveGroupId()),
                            BaseTable.getIdColumn());
                }
                // For example, a resolved id of 8 or the sentinel -1 moves the groups, while any
                // other value, such as 0, leaves them in place and returns true.
                if (targetGroupId > 0 || targetGroupId == -1) {
                    return executor.cloudObject.updateParent(targetGroupId, idsSql);
                }
                return true;
            default:
                if (executor.cloudObject.groupId > 0) {
                    executor.notifyObjectChanged();
                    // With a valid group id but a parent that is neither above zero nor -1, the
                    // change is notified but not saved.
                    if (executor.cloudObject.parentId > 0 || executor.cloudObject.parentId == -1) {
                        executor.cloudObject.setDbState(DbState.dsEdit);
                        return executor.cloudObject.save();
                    }
                }
                return true;
        }
    }
}
