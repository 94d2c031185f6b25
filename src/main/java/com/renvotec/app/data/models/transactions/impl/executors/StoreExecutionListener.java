/*
 * Applies a store change to the local cloud record: operation 0 inserts, 1 deletes and other codes
 * edit, returning the write result or true when the record is skipped. The ids -2 and -3 are
 * handled apart from other non-positive ids: they are never deleted here but can be edited. After
 * a successful edit of the store held as selected in app preferences, an UpdateSelectedStoreEvent
 * is posted on the default EventBus.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.events.UpdateSelectedStoreEvent;

import org.greenrobot.eventbus.EventBus;

public final class StoreExecutionListener implements TransactionExecutor.ExecutionResultListener {

    public final int operation;

    public final StoreExecutor executor;

    public StoreExecutionListener(StoreExecutor storeExecutor, int operation){
        this.operation = operation;
        this.executor = storeExecutor;
    }

    @Override
    public final boolean execute() {
        boolean result;
        switch (operation) {
            case 0:
                executor.notifyObjectChanged();
                executor.cloudObject.setDbState(DbState.dsInsert);
                result = executor.cloudObject.save();
                break;
            case 1:
                // For example, id 5 is deleted, while -2, -3 or 0 return true and nothing is
                // touched.
                if (executor.cloudObject.id > 0 && executor.cloudObject.id != -3
                        && executor.cloudObject.id != -2) {
                    executor.notifyObjectChanged();
                    return executor.cloudObject.delete();
                }
                return true;
            default:
                if (executor.cloudObject.id > 0 || executor.cloudObject.id == -3
                        || executor.cloudObject.id == -2) {
                    executor.notifyObjectChanged();
                    executor.cloudObject.setDbState(DbState.dsEdit);
                    result = executor.cloudObject.save();
                    // the currently selected store was changed
                    if (result && AppPrefs.getSelectedStore().getValue() == executor.cloudObject.id) {
                        EventBus.getDefault().post(new UpdateSelectedStoreEvent());
                    }
                } else {
                    return true;
                }
        }
        return result;
    }
}
