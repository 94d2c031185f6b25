/*
 * Applies a synced transaction to product custom column data. Each check method passes
 * executeTransaction a TovarCustomColumnExecutionListener with an operation code, and a true
 * result stores a new TovarCustomColumnUpdateEvent for getEvent to return. Dependencies are
 * injected through the application's component before the base committer setup runs.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.TovarCustomColumn;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.TovarCustomColumnUpdateEvent;

public class TovarCustomColumnExecutor extends TransactionExecutor<TovarCustomColumn, CloudTovarCustomColumn> {
    /**
     * Null until a check returns true; a failure does not reset it, so getEvent may return an
     * event from an earlier call.
     */
    public TovarCustomColumnUpdateEvent updateEvent;

    public TovarCustomColumnExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes here: add 2, update 0, delete 1, which differ from those of
        // TovarCustomColumnListValueExecutor.
        boolean res = executeTransaction(new TovarCustomColumnExecutionListener(this, 2));
        if (res) {
            updateEvent = new TovarCustomColumnUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new TovarCustomColumnExecutionListener(this, 0));
        if (res) {
            updateEvent = new TovarCustomColumnUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new TovarCustomColumnExecutionListener(this, 1));
        if (res) {
            updateEvent = new TovarCustomColumnUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // The component fills this instance's injected fields first; only then does the base setup
        // run.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectTovarCustomColumnExecutor(this);
        super.initCommitter();
    }
}
