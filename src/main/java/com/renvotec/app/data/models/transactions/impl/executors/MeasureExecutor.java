/*
 * Applies a synced transaction to measure data. Each check method runs executeTransaction with a
 * MeasureExecutionListener carrying an operation code, and a true result stores a new
 * MeasureUpdateEvent that getEvent returns. The application's component injects the executor's
 * dependencies before the base committer setup runs.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudMeasure;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Measure;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.MeasureUpdateEvent;

public class MeasureExecutor extends TransactionExecutor<Measure, CloudMeasure> {
    /**
     * Null until a check succeeds; a failed check keeps any earlier event, so getEvent reports the
     * last success.
     */
    public MeasureUpdateEvent updateEvent;

    public MeasureExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes here run in reverse: add 2, update 1, delete 0, as in TagExecutor.
        boolean res = executeTransaction(new MeasureExecutionListener(this, 2));
        if (res) {
            updateEvent = new MeasureUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new MeasureExecutionListener(this, 1));
        if (res) {
            updateEvent = new MeasureUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new MeasureExecutionListener(this, 0));
        if (res) {
            updateEvent = new MeasureUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // Injection precedes the base setup, so that setup runs with the injected fields already
        // set.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectMeasureExecutor(this);
        super.initCommitter();
    }
}
