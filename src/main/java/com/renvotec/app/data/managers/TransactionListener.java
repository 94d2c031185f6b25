/*
 * Fetches up to 100 Firestore transactions newer than the user's last executed timestamp, from the
 * server only, and parses them in timestamp order. Results arrive on a private single-thread
 * scheduler, so callbacks run one at a time off the main thread; on error the failure is reported
 * and an empty list goes to the main executor. isLoading decides whether loadTransactions queries
 * at all, and lock lets handleError and stopListening wait until a load that is still building its
 * query has left loadTransactions.
 */
package com.renvotec.app.data.managers;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Source;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.models.exception.ListenTransactionException;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.FailedTransaction;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.firebase.TransactionRepository;
import com.renvotec.app.events.ParseTransactionErrorEvent;
import com.renvotec.app.system.OperationLogger;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.valrarex.prefswrapper.typedprefs.LongPreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class TransactionListener {

    public final TransactionRepository repository;
    /**
     * Only ever set to false in this class; loadTransactions queries only while it is true, so
     * callers must set it first.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    public final Executor mainExecutor;
    public final ScheduledExecutorService scheduler;
    public final Object lock = new Object();
    /**
     * Set from outside; handleError hands on the empty result only when it is non-null.
     */
    public TransactionLoadListener listener;

    public interface TransactionLoadListener {
        void onTransactionsLoaded(ArrayList transactions);
    }

    @Inject
    public TransactionListener(TransactionRepository transactionRepository) {
        repository = transactionRepository;
        scheduler = Executors.newSingleThreadScheduledExecutor(new TransactionListenerThreadFactory());
        mainExecutor = ContextCompat.getMainExecutor(StockApp.getInstance());
    }

    /**
     * Keeps strict order: parsing stops at the first document that fails and returns only those
     * before it. Example: A valid, B with a null timestamp, C valid gives [A] and logs the
     * server-time message.
     */
    public static ArrayList<Transaction> parseTransactions(List<DocumentSnapshot> documents) {
        OperationLogger.logElapsed("parse load transactions count = " + documents.size());
        final ArrayList<Transaction> transactionList = new ArrayList<>(documents.size());

        for (DocumentSnapshot doc : documents) {
            TransactionParseResult parseResult = parseTransaction(doc);

            if (!parseResult.isValid) {
                OperationLogger.logElapsed("Transaction processing stopped due to parse failure at document: " + doc.getId());

                String logMessage = "Transaction parse failed - maintaining strict order, stopping processing";

                if (parseResult.hasNullTimestamp) {
                    logMessage = "stop null timestamp transactions - server time not initialized";
                }

                OperationLogger.logElapsed(logMessage);
                break;
            }

            transactionList.add(parseResult.transaction);
        }

        OperationLogger.logElapsed("Successfully processed " + transactionList.size() + " transactions in order");

        return transactionList;
    }

    /**
     * Three outcomes: a valid transaction; a null object or null timestamp, flagged
     * hasNullTimestamp; or an exception, which is logged, recorded as a failure and announced by a
     * sticky event so subscribers that register later still receive it.
     */
    @NonNull
    private static TransactionListener.TransactionParseResult parseTransaction(@NonNull DocumentSnapshot doc) {
        try {
            final Transaction transaction = doc.toObject(Transaction.class);

            if (transaction != null && transaction.getTimeStamp() != null) {
                return new TransactionParseResult(transaction, true, false);
            } else {
                return new TransactionParseResult(null, false, true);
            }
        } catch (Exception e) {
            final String failureMessage = "Failed to parse transaction from document: " + doc.getId() + " " + e.getLocalizedMessage();

            OperationLogger.logElapsed(failureMessage);

            try {
                FailedTransaction.logFailure(null, e);
            } catch (Exception exception) {
                OperationLogger.logElapsed("Failed to log transaction error " + exception.getLocalizedMessage());
                // If recording the failure itself throws, the failed-transactions preference is
                // set to false.
                CloudAppPrefs.getFailedTransactions().setValue(false);
            }

            EventBus.getDefault().postSticky(new ParseTransactionErrorEvent());

            return new TransactionParseResult(null, false, false);
        }
    }

    public final void handleError(Exception exception) {
        // Cleared before waiting, so loadTransactions issues no query until isLoading is set
        // again.
        isLoading.set(false);
        // Waits for any thread inside loadTransactions' synchronized block; when called from
        // within that block the monitor is reentrant, so it returns at once.
        awaitLock();
        final String errorMessage = "handle transactions error " + exception.getLocalizedMessage();

        OperationLogger.logElapsed(errorMessage);


        Connection connection = ConnectionManager.getConnection();
        String userId = connection.userId;
        String userEmail = CloudAuthManager.getUserEmail();

        String exceptionMessage = "UserId: " + userId + " email: " + userEmail;

        NonFatalCrashTrackerKt.reportNonFatal(new ListenTransactionException(exceptionMessage, exception));

        // An empty list is handed to TransactionHandlerTask on the main executor after a failed
        // load.
        final ArrayList transactions = new ArrayList<>();

        if (listener != null) {
            TransactionHandlerTask handlerTask =
                    new TransactionHandlerTask(this, transactions);
            mainExecutor.execute(handlerTask);
        }
    }

    public final void loadTransactions() {
        synchronized (lock) {
            awaitLock();
            if (isLoading.get()) {
                try {
                    Query query = repository.getSignedInTransactionsCollection();
                    // The key is per user; the default 0 becomes Date(0), so a first load starts
                    // from the epoch.
                    LongPreference.Builder builder = LongPreference.newBuilder("preferences_last_executed_transaction"
                            + ConnectionManager.getUserId());
                    builder.setDefaultValue(0L);
                    long lastExecutedTime = builder.build().getValue();
                    // Strict greater-than skips the transaction at exactly the saved time;
                    // ascending order with limit 100 returns the oldest 100 newer ones, and
                    // Source.SERVER bypasses the local cache.
                    query
                            .whereGreaterThan("timeStamp", new Date(lastExecutedTime))
                            .orderBy("timeStamp", Query.Direction.ASCENDING)
                            .limit(100L)
                            .get(Source.SERVER)
                            .addOnSuccessListener(scheduler, new TransactionSnapshotListener(this))
                            .addOnFailureListener(scheduler, this::handleError);
                } catch (Exception e) {
                    // Exceptions thrown while building the query take the same path as a failed
                    // fetch.
                    handleError(e);
                }
            }
        }
    }

    /**
     * Entering and leaving the monitor makes the caller wait for a running loadTransactions block
     * only, not for the asynchronous query result.
     */
    public final void awaitLock() {
        synchronized (lock) {
        }
    }

    /**
     * Stops handling loads: snapshots arriving later are ignored, and a load in progress is
     * waited for.
     */
    public final void stopListening() {
        isLoading.set(false);
        awaitLock();
    }

    /**
     * hasNullTimestamp is true only for the missing object or timestamp case, and transaction is
     * null whenever isValid is false.
     */
    public static class TransactionParseResult {
        public final Transaction transaction;
        public final boolean isValid;
        public final boolean hasNullTimestamp;

        public TransactionParseResult(Transaction transaction, boolean isValid, boolean hasNullTimestamp) {
            this.transaction = transaction;
            this.isValid = isValid;
            this.hasNullTimestamp = hasNullTimestamp;
        }
    }
}
