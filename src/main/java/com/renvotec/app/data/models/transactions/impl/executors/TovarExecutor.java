/*
 * Routes one synced change to a Tovar record through executeTransaction with a
 * TovarExecutionListener, whose action code selects the work: 2 for add, 3 for update, 4 for
 * delete. checkByType handles the transaction types at ordinals 4 and 6 with codes 1 and 0 and
 * passes every other type to the base class. After each successful run, createUpdateEvent records
 * a TovarUpdateEvent carrying the cloud object, which getEvent returns.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Tovar;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.TovarUpdateEvent;

public class TovarExecutor extends TransactionExecutor<Tovar, CloudTovar> {

    /**
     * Null until the first successful transaction; later failures keep the previous event.
     */
    public TovarUpdateEvent updateEvent;

    public TovarExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final void initCommitter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectTovarExecutor(this);
        super.initCommitter();
    }

    @Override
    public final boolean checkUpdate() {
        boolean result = executeTransaction(new TovarExecutionListener(this, 3));
        createUpdateEvent(result);
        return result;
    }

    @Override
    public final boolean checkAdd() {
        boolean result = executeTransaction(new TovarExecutionListener(this, 2));
        createUpdateEvent(result);
        return result;
    }

    @Override
    public final boolean checkDelete() {
        boolean result = executeTransaction(new TovarExecutionListener(this, 4));
        createUpdateEvent(result);
        return result;
    }

    /**
     * The event holds a reference to cloudObject as it stands after the transaction, so later
     * changes to that object show through the event.
     */
    public final void createUpdateEvent(boolean result) {
        if (result) {
            CloudTovar object = cloudObject;
            TovarUpdateEvent event = new TovarUpdateEvent();
            event.tovar = object;
            updateEvent = event;
        }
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
                boolean result = executeTransaction(new TovarExecutionListener(this, 1));
                createUpdateEvent(result);
                return result;
            }
            case 6: {
                boolean result = executeTransaction(new TovarExecutionListener(this, 0));
                createUpdateEvent(result);
                return result;
            }
        }
        // Types other than ordinals 4 and 6 fall back to the base class's checkByType.
        return super.checkByType();
    }

}
