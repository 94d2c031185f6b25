/*
 * Applies a synced transaction to tag data. Each check method runs executeTransaction with a
 * TagExecutionListener carrying an operation code, and each success stores a new TagUpdateEvent
 * that getEvent returns. The application's component injects dependencies before the base
 * committer setup.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Tag;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.TagUpdateEvent;

public class TagExecutor extends TransactionExecutor<Tag, CloudTag> {
    /**
     * Null until a check succeeds; a failed check leaves the earlier event in place.
     */
    public TagUpdateEvent updateEvent;

    public TagExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes here: add 2, update 1, delete 0, the reverse of StoreExecutor's order.
        boolean res = executeTransaction(new TagExecutionListener(this, 2));
        if (res) {
            updateEvent = new TagUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new TagExecutionListener(this, 1));
        if (res) {
            updateEvent = new TagUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new TagExecutionListener(this, 0));
        if (res) {
            updateEvent = new TagUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // Injection happens before the base setup, so that setup runs with the injected fields
        // already filled.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectTagExecutor(this);
        super.initCommitter();
    }
}
