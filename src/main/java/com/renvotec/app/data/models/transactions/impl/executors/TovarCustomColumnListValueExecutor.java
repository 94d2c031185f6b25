/*
 * Applies a synced transaction to custom list column values. Each check method builds a
 * TovarCustomColumnListValueExecutionListener with an operation code, runs it through
 * executeTransaction and, on success, stores a new TovarCustomListColumnUpdateEvent that getEvent
 * returns. The application's component injects the executor before the base committer setup runs.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.TovarCustomListColumnValue;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.TovarCustomListColumnUpdateEvent;

public class TovarCustomColumnListValueExecutor extends TransactionExecutor<TovarCustomListColumnValue, CloudTovarCustomListColumnValue> {
    /**
     * The event type is TovarCustomListColumnUpdateEvent, not a ListValue-named class. It stays
     * null until a check succeeds, and failures keep any earlier event.
     */
    public TovarCustomListColumnUpdateEvent updateEvent;

    public TovarCustomColumnListValueExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes here: add 2, update 1, delete 0, matching MeasureExecutor and TagExecutor but not
        // TovarCustomColumnExecutor.
        boolean res = executeTransaction(new TovarCustomColumnListValueExecutionListener(this, 2));
        if (res) {
            updateEvent = new TovarCustomListColumnUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new TovarCustomColumnListValueExecutionListener(this, 1));
        if (res) {
            updateEvent = new TovarCustomListColumnUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new TovarCustomColumnListValueExecutionListener(this, 0));
        if (res) {
            updateEvent = new TovarCustomListColumnUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // Injecting this instance before the base setup means that setup runs with the injected
        // fields already set.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectTovarCustomColumnListValueExecutor(this);
        super.initCommitter();
    }
}
