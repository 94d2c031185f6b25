/*
 * Applies a synced transaction to document data and, as an OwnTransactionExecutor, also offers an
 * isExecutable check. All four checks run executeTransaction with a DocumentResultListener
 * carrying a distinct code, and each success replaces the DocumentUpdateEvent that getEvent
 * returns. updateTimeStamp copies the transaction time into the cloud object, while isSyncable and
 * hasPositiveStatus test the cloud object's store ids. Dependencies are injected through the
 * application's component before the base committer setup runs.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.firebase.Document;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.OwnTransactionExecutor;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.DocumentUpdateEvent;

public class DocumentExecutor extends TransactionExecutor<Document, CloudDocument> implements OwnTransactionExecutor {
    /**
     * Null until one of the four checks succeeds; a failed check keeps any earlier event.
     */
    public DocumentUpdateEvent updateEvent;

    public DocumentExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes used in this class: add 3, update 0, delete 1, and isExecutable 2, so all four
        // calls reach the listener with different values.
        boolean res = executeTransaction(new DocumentResultListener(this, 3));
        if (res) {
            updateEvent = new DocumentUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new DocumentResultListener(this, 0));
        if (res) {
            updateEvent = new DocumentUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new DocumentResultListener(this, 1));
        if (res) {
            updateEvent = new DocumentUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // The component fills this instance's injected fields first; the base setup runs only
        // after that.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectDocumentExecutor(this);
        super.initCommitter();
    }

    @Override
    public final boolean isExecutable() {
        // A true result here also replaces updateEvent, so calling isExecutable changes what
        // getEvent returns just as the other checks do.
        boolean res = executeTransaction(new DocumentResultListener(this, 2));
        if (res) {
            updateEvent = new DocumentUpdateEvent();
        }
        return res;
    }

    public final void updateTimeStamp() {
        // With no timestamp on the transaction, addTimeMillis keeps its current value instead of
        // being cleared.
        if (transaction.getTimeStamp() == null) {
            return;
        }
        // getTime gives milliseconds since the epoch; a stamp one second after the epoch stores
        // 1000.
        cloudObject.addTimeMillis = transaction.getTimeStamp().getTime();
    }

    // Move documents are only syncable once their second store status is positive, -3 or -2.
    public final boolean isSyncable() {
        boolean res = true;
        // Documents that are not moves skip the test and stay syncable with res still true.
        if (cloudObject.isMoveDoc()) {
            // For example, a destStoreId of 5 or -2 gives true, while 0 or -1 gives false.
            res = cloudObject.isMoveDoc() && (cloudObject.destStoreId > 0 || cloudObject.destStoreId == -3 || cloudObject.destStoreId == -2);
        }

        return res;
    }

    /**
     * This applies the same rule to storeId: above zero, -3 or -2 count as positive, so -1 and
     * 0 do not.
     */
    public final boolean hasPositiveStatus() {
        return cloudObject.storeId > 0 || cloudObject.storeId == -3 || cloudObject.storeId == -2;
    }
}
