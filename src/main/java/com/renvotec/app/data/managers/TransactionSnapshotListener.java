/*
 * Handles a successful Firestore query result for a TransactionListener. Only while that
 * listener's isLoading flag is set does it parse the documents, clear the flag, call awaitLock
 * and, if a listener is attached, queue a TransactionHandlerTask on mainExecutor. Any exception
 * along the way goes to handleError instead of escaping the callback.
 */
package com.renvotec.app.data.managers;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvotec.app.system.OperationLogger;

import java.util.ArrayList;
import java.util.List;

public final class TransactionSnapshotListener implements OnSuccessListener {

    public final TransactionListener transactionListener;

    public TransactionSnapshotListener(TransactionListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    @Override
    public final void onSuccess(Object o) {
        QuerySnapshot value = (QuerySnapshot) o;
        // Results that arrive while isLoading is false are dropped without being parsed.
        if (transactionListener.isLoading.get()) {
            try {
                // A null snapshot is treated as zero documents.
                final List<DocumentSnapshot> dcs = value != null ? value.getDocuments() : new ArrayList<>();
                OperationLogger.logElapsed("start handle server transactions count = " + dcs.size());
                final ArrayList changedTransactions = TransactionListener.parseTransactions(dcs);
                // The flag is cleared once parsing succeeds, before the lock wait and before
                // checking for a listener, so it stays cleared even when no task is queued.
                transactionListener.isLoading.set(false);
                transactionListener.awaitLock();
                // With no listener attached, the parsed changes are discarded.
                if (transactionListener.listener != null) {
                    TransactionHandlerTask task = new TransactionHandlerTask(transactionListener, changedTransactions);
                    transactionListener.mainExecutor.execute(task);
                }
            } catch (Exception e) {
                OperationLogger.logElapsed("Error handling query success " + e.getLocalizedMessage());
                transactionListener.handleError(e);
            }
        }
    }
}
