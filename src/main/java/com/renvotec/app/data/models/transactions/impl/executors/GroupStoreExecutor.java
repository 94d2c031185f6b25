/*
 * Applies a synced transaction to group store data. Each check method passes executeTransaction a
 * GroupStoreExecutionListener with an operation code and, when it returns true, stores a new
 * GroupStoreUpdateEvent for getEvent. isSyncable checks the cloud object's storeId against the
 * positive-or-special rule used by the expense and document executors. Dependencies are injected
 * through the application's component before the base committer setup.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudGroupStore;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.GroupStore;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.GroupStoreUpdateEvent;

public class GroupStoreExecutor extends TransactionExecutor<GroupStore, CloudGroupStore> {

    /**
     * Null until a check succeeds; a later failure leaves the earlier event, so getEvent returns
     * the last success or null.
     */
    public GroupStoreUpdateEvent updateEvent;

    public GroupStoreExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes here: add 0, delete 1, update 2.
        boolean res = executeTransaction(new GroupStoreExecutionListener(this, 0));
        if (res) {
            updateEvent = new GroupStoreUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new GroupStoreExecutionListener(this, 2));
        if (res) {
            updateEvent = new GroupStoreUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new GroupStoreExecutionListener(this, 1));
        if (res) {
            updateEvent = new GroupStoreUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // Injection into this instance happens first, so the base setup runs with the injected
        // fields set.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectGroupStoreExecutor(this);
        super.initCommitter();
    }

    /**
     * The rule is the same as in ExpenseExecutor and DocumentExecutor's hasPositiveStatus, so a
     * change to one should be mirrored in the others to keep them consistent.
     */
    public final boolean isSyncable() {
        // A storeId above zero, or exactly -3 or -2, is syncable. For example, 2 and -2 pass,
        // while 0 and -1 fail.
        return cloudObject.storeId > 0 || cloudObject.storeId == -3 || cloudObject.storeId == -2;
    }
}
