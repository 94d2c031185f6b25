/*
 * Routes one synced Tovar image change through executeTransaction with a TovarImageResultListener.
 * It passes action 0 for update, 2 for add and 3 for delete, and checkByType passes 1 for the
 * transaction type at ordinal 4. After a successful run, createUpdateEvent builds a
 * TovarImageUpdateEvent, which getEvent returns. Other transaction types fall back to the base
 * class's dispatch.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.TovarImage;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.TovarImageUpdateEvent;

public class TovarImageExecutor extends TransactionExecutor<TovarImage, CloudTovarImage> {

    /**
     * Holds the event from the last successful run and stays null until one succeeds.
     */
    public TovarImageUpdateEvent updateEvent;

    public TovarImageExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final void initCommitter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectTovarImageExecutor(this);
        super.initCommitter();
    }

    @Override
    public final boolean checkUpdate() {
        boolean result = executeTransaction(new TovarImageResultListener(this, 0));
        createUpdateEvent(result);
        return result;
    }

    @Override
    public final boolean checkAdd() {
        boolean result = executeTransaction(new TovarImageResultListener(this, 2));
        createUpdateEvent(result);
        return result;
    }

    @Override
    public final boolean checkDelete() {
        boolean result = executeTransaction(new TovarImageResultListener(this, 3));
        createUpdateEvent(result);
        return result;
    }

    public final void createUpdateEvent(boolean result) {
        if (result) {
            // The event's imageId receives the cloud object's tovarId; e.g. tovarId 12 gives
            // imageId 12.
            int tovarId = cloudObject.tovarId;
            TovarImageUpdateEvent updateEvent = new TovarImageUpdateEvent();
            updateEvent.imageId = tovarId;
            this.updateEvent = updateEvent;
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
                boolean result = executeTransaction(new TovarImageResultListener(this, 1));
                createUpdateEvent(result);
                return result;
            }
        }
        return super.checkByType();
    }

}
