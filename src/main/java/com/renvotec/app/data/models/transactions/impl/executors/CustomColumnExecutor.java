/*
 * Applies a synced transaction to custom column data. Each check method hands executeTransaction a
 * CustomColumnResultListener with its own operation code, and a true result replaces the stored
 * CustomColumnUpdateEvent that getEvent exposes. Dependencies are injected through the
 * application's component before the base committer setup runs.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudCustomColumn;
import com.renvotec.app.data.models.firebase.CustomColumn;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.CustomColumnUpdateEvent;

public class CustomColumnExecutor extends TransactionExecutor<CustomColumn, CloudCustomColumn> {
    /**
     * Null until a check succeeds; a failed check leaves any earlier event in place, so getEvent
     * may return an event from a previous call.
     */
    public CustomColumnUpdateEvent updateEvent;

    public CustomColumnExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // In this class add is code 1, update 0 and delete 2, unlike ContragentExecutor, where add
        // is 0.
        boolean res = executeTransaction(new CustomColumnResultListener(this, 1));
        if (res) {
            updateEvent = new CustomColumnUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new CustomColumnResultListener(this, 0));
        if (res) {
            updateEvent = new CustomColumnUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new CustomColumnResultListener(this, 2));
        if (res) {
            updateEvent = new CustomColumnUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // The component injects this instance before the base setup is called, so that setup sees
        // the injected fields filled.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCustomColumnExecutor(this);
        super.initCommitter();
    }
}
