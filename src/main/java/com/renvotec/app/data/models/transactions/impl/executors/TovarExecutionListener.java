/*
 * Applies tovar changes to the local cloud record. Operation 0 moves the selected tovars to the
 * group named by the firebase object's move group id, 1 stores an image path, 2 inserts, 3 deletes
 * by id and other codes edit. Insert and edit accept a group id above zero or the sentinel -1. The
 * move accepts a resolved target above zero or -1 and returns true otherwise.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudGroupTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.StringUtils;

public final class TovarExecutionListener implements TransactionExecutor.ExecutionResultListener {

    public final int operation;

    public final TovarExecutor executor;

    public TovarExecutionListener(TovarExecutor tovarExecutor, int operation){
        this.operation = operation;
        this.executor = tovarExecutor;
    }

    @Override public final boolean execute() {
        switch (operation) {
            case 0:
                // The selected ids are formatted into an id query and combined into one ids value
                // that updateGroup applies to every selected tovar.
                String idsSql = executor.cloudObject.getConcatIds(
                        CloudTovarTable.getIdsSql(StringUtils.formatIds(executor.firebaseObject.getSelectedIds())),
                        BaseTable.getIdColumn());
                boolean isRootGroup = false;
                try {
                    // A move group id that parses to -1 skips the lookup and keeps -1 as the
                    // target. A parse exception is printed and leaves the lookup path in place.
                    if (ConvertUtils.parseIntSafe(executor.firebaseObject.getMoveGroupId()) == -1) {
                        isRootGroup = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int newTovarGroupId = -1;
                if (!isRootGroup) {
                    // The move group id is resolved through the group table to a local id. A
                    // result of 0, or any negative value other than -1, skips the move and returns
                    // true.
                    newTovarGroupId = DbUtils.getIntValue(
                            CloudGroupTable.getIdSql(executor.firebaseObject.getMoveGroupId()),
                            BaseTable.getIdColumn());
                }
                if (newTovarGroupId > 0 || newTovarGroupId == -1) {
                    return executor.cloudObject.updateGroup(newTovarGroupId, idsSql);
                }
                return true;
            case 1:
                // The image update runs without a notification, unlike the insert, edit and delete
                // paths.
                return executor.cloudObject.updateImage(executor.cloudObject.tovarId, executor.firebaseObject.getImagePath());
            case 2:
                executor.notifyObjectChanged();
                if (executor.cloudObject.groupId > 0 || executor.cloudObject.groupId == -1) {
                    executor.cloudObject.setDbState(DbState.dsInsert);
                    return executor.cloudObject.saveChanges(true);
                }
                return true;
            case 3:
                if (executor.cloudObject.tovarId > 0) {
                    executor.notifyObjectChanged();
                    // Deletion goes through deleteByIds with the single id as text; for example,
                    // id 12 becomes "12".
                    return executor.cloudObject.deleteByIds(String.valueOf(executor.cloudObject.tovarId));
                }
                return true;
            default:
                if (executor.cloudObject.tovarId > 0) {
                    executor.notifyObjectChanged();
                    if (executor.cloudObject.groupId > 0 || executor.cloudObject.groupId == -1) {
                        executor.cloudObject.setDbState(DbState.dsEdit);
                        return executor.cloudObject.saveChanges(true);
                    }
                }
                return true;
        }
    }
}
