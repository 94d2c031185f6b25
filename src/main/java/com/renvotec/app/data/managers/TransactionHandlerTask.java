package com.renvotec.app.data.managers;

import java.util.ArrayList;

/**
 * Hands parsed transactions to the listener's load listener; posted to the main executor.
 */
public final class TransactionHandlerTask implements Runnable {
    public final TransactionListener transactionListener;
    public final ArrayList transactions;

    public TransactionHandlerTask(TransactionListener transactionListener, ArrayList transactions) {
        this.transactionListener = transactionListener;
        this.transactions = transactions;
    }

    @Override
    public void run() {
        // The listener may have been removed after the task was posted.
        TransactionListener.TransactionLoadListener listener = transactionListener.listener;
        if (listener != null) {
            listener.onTransactionsLoaded(transactions);
        }
    }
}
