/*
 * Runs one synced Tovar tag change through executeTransaction with a TovarTagResultListener, using
 * action 1 for update, 2 for add and 0 for delete. Each successful run stores a new
 * TovarTagUpdateEvent for getEvent. There is no checkByType override here, so other transaction
 * types take the base class path.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.TovarTag;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.TovarTagUpdateEvent;

public class TovarTagExecutor extends TransactionExecutor<TovarTag, CloudTovarTag> {

    /**
     * Null until a check succeeds; a failed run keeps whatever event was stored before.
     */
    public TovarTagUpdateEvent updateEvent;

    public TovarTagExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final void initCommitter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectTovarTagExecutor(this);
        super.initCommitter();
    }

    @Override
    public final boolean checkUpdate() {
        boolean result = executeTransaction(new TovarTagResultListener(this, 1));
        if (result) {
            updateEvent = new TovarTagUpdateEvent();
        }
        return result;
    }

    @Override
    public final boolean checkAdd() {
        boolean result = executeTransaction(new TovarTagResultListener(this, 2));
        if (result) {
            updateEvent = new TovarTagUpdateEvent();
        }
        return result;
    }

    @Override
    public final boolean checkDelete() {
        // Action codes differ between executors; here 0 means delete, while the Tovar and group
        // executors use 4.
        boolean result = executeTransaction(new TovarTagResultListener(this, 0));
        if (result) {
            updateEvent = new TovarTagUpdateEvent();
        }
        return result;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

}
