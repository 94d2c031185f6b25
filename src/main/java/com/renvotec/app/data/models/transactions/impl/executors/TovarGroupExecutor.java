/*
 * Routes one synced change to a Tovar group through executeTransaction with a
 * TovarGroupExecutionListener, passing action 0 for update, 2 for add and 4 for delete.
 * checkByType intercepts the transaction types at ordinals 4 and 6 with codes 1 and 3, leaving all
 * others to the base class. A successful run stores a new TovarGroupUpdateEvent, which getEvent
 * returns.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.TovarGroup;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.TovarGroupUpdateEvent;

public class TovarGroupExecutor extends TransactionExecutor<TovarGroup, CloudTovarGroup> {

    /**
     * Set only on success, and it carries no data about which group changed.
     */
    public TovarGroupUpdateEvent updateEvent;

    public TovarGroupExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final void initCommitter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectTovarGroupExecutor(this);
        super.initCommitter();
    }

    @Override
    public final boolean checkUpdate() {
        boolean result = executeTransaction(new TovarGroupExecutionListener(this, 0));
        createUpdateEvent(result);
        return result;
    }

    @Override
    public final boolean checkAdd() {
        boolean result = executeTransaction(new TovarGroupExecutionListener(this, 2));
        createUpdateEvent(result);
        return result;
    }

    @Override
    public final boolean checkDelete() {
        boolean result = executeTransaction(new TovarGroupExecutionListener(this, 4));
        createUpdateEvent(result);
        return result;
    }

    public final void createUpdateEvent(boolean result) {
        // A failed result leaves any earlier event in place rather than clearing it.
        if (result) updateEvent = new TovarGroupUpdateEvent();
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final boolean checkByType() {
        // transaction types are matched by their ordinal
        switch (transaction.getTransactionType().ordinal()) {
            case 4: {
                boolean result = executeTransaction(new TovarGroupExecutionListener(this, 1));
                createUpdateEvent(result);
                return result;
            }
            case 6: {
                boolean result = executeTransaction(new TovarGroupExecutionListener(this, 3));
                createUpdateEvent(result);
                return result;
            }
        }
        return super.checkByType();
    }

}
