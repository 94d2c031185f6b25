/*
 * Performs steps of the cloud transaction flow as Rx callbacks for TransactionManager, reading and
 * setting its fields directly. As a Single source it does one of three things: asks the clearDb
 * cloud function to clear the store's transaction document, runs a batch of transactions under the
 * manager's writeSemaphore, or disables the manager. As a Consumer it takes the batch result or an
 * error, clears the manager's executing flag and sends pending events. Listening restarts only
 * after a batch in which every transaction succeeded.
 */
package com.renvotec.app.data.managers;

import android.util.Log;

import com.google.firebase.firestore.DocumentReference;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.exception.LoadDatabaseFromCloudException;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository;
import com.renvotec.app.data.repos.firebase.ErrorForwardListener;
import com.renvotec.app.data.repos.firebase.FirestoreSuccessHandler;
import com.renvotec.app.data.repos.firebase.TransactionRepository;
import com.renvotec.app.system.OperationLogger;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One class fills two roles, chosen by type. As SingleOnSubscribe, type 0 clears server
 * transactions and type 12 executes a batch. As Consumer, type 2 handles a Boolean result. Any
 * other type in accept casts its argument to Throwable, so the type must match the role the
 * instance is passed for.
 */
public final class TransactionTask implements SingleOnSubscribe, Consumer {
    public final int type;
    public final TransactionManager transactionManager;

    /**
     * The argument order here is manager then type, the reverse of the three-argument constructor.
     * Instances built here have transactions set to null, so they cannot serve as type 12.
     */
    public TransactionTask(TransactionManager transactionManager, int type) {
        this.type = type;
        this.transactionManager = transactionManager;
    }

    // type 12 runs this batch of transactions
    public ArrayList transactions;

    /**
     * Delegates to the constructor above for type and manager, then keeps the batch that type 12
     * loops over.
     */
    public TransactionTask(int type, TransactionManager transactionManager, ArrayList transactions) {
        this(transactionManager, type);
        this.transactions = transactions;
    }

    // type 0 clears the transactions on the server, type 12 executes the batch, any other type
    // disables the manager and emits the result
    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.type) {
            case 0: {
                TransactionManager transactionManager = this.transactionManager;
                OperationLogger.logElapsed("disable transaction manager");
                transactionManager.enabled = false;
                Log.d("import_db", "start clear transactions");
                ClearTransactionListener callback =
                        new ClearTransactionListener(transactionManager, singleEmitter);
                TransactionRepository transactionRepository = transactionManager.transactionRepository;
                // Called before the document path is built. The path is
                // data/{userId}/stores/{storeId}/transactions/transaction_document, and it is sent
                // to the function as the "path" parameter.
                CloudBaseFirestoreRepository.ensureRoot();
                DocumentReference reference = transactionRepository.db.collection("data")
                        .document(ConnectionManager.getConnection().userId)
                        .collection("stores").document(ConnectionManager.getConnection().storeId)
                        .collection("transactions")
                        .document("transaction_document");
                HashMap<String, Object> params = new HashMap<>();
                params.put("path", reference.getPath());
                // The callback holds the emitter, and this case returns without emitting. The
                // Single therefore completes only through the success handler (variant 9) or the
                // failure listener (variant 2).
                transactionRepository.functions.getHttpsCallable("clearDb").call(params)
                        .addOnSuccessListener(new FirestoreSuccessHandler(9, transactionRepository, callback))
                        .addOnFailureListener(new ErrorForwardListener(callback, 2));
                return;
            }
            case 12: {
                // Runs the batch in order under the write lock and stops at the first transaction
                // that fails, so the marker never passes it; the result tells whether all ran.
                TransactionManager manager = this.transactionManager;
                boolean result = true;
                // Waits for the lock even if the thread is interrupted. The release in finally
                // frees it even when a transaction throws; with Single.create, that exception then
                // reaches the subscriber as an error.
                manager.writeSemaphore.acquireUninterruptibly();
                try {
                    for (Object item : transactions) {
                        Transaction transaction = (Transaction) item;
                        // Clear-all and local-backup import get their own manager methods, and
                        // every other type goes to executeTransaction. For example, with a batch
                        // of A (ok), B (fails) and C, C never runs and the result is false. An
                        // empty batch leaves the result true.
                        if (transaction.getTransactionType() == TransactionType.ttClearAllData) {
                            result = manager.clearDatabase(transaction);
                        } else if (transaction.getTransactionType() == TransactionType.ttImportLocalDb) {
                            result = manager.importDatabaseBackup(transaction);
                        } else {
                            result = manager.executeTransaction(transaction);
                        }
                        if (!result) {
                            break;
                        }
                    }
                } finally {
                    manager.writeSemaphore.release();
                }
                // The result is emitted only while the subscriber is still attached. A disposed
                // Single gets nothing, although the batch has already run.
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(result);
                }
                return;
            }
            default: {
                // Any type other than 0 and 12 lands here. It emits whatever disable returns.
                boolean disabled = this.transactionManager.disable();
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(disabled);
                return;
            }
        }
    }

    // type 2 handles the transaction result, any other type handles an error
    @Override
    public final void accept(Object it) {
        switch (this.type) {
            case 2: {
                // The value is unboxed in the if below, so a null here would throw.
                Boolean result = (Boolean) it;
                TransactionManager transactionManager = this.transactionManager;
                // The executing flag is cleared before the follow-up steps, so the manager no
                // longer counts as executing when pending events go out.
                transactionManager.executing = false;
                OperationLogger.logElapsed("execute transaction result = " + result);
                if (result) {
                    transactionManager.startListening();
                }
                // Pending events are sent whether the batch succeeded or not, while listening
                // restarts only on true.
                transactionManager.sendPendingEvents();
                break;
            }
            default: {
                // An error path never restarts listening. The error is wrapped with the user store
                // id and email for the non-fatal report, and pending events are still sent.
                Throwable error = (Throwable) it;
                TransactionManager transactionManager2 = this.transactionManager;
                transactionManager2.executing = false;
                NonFatalCrashTrackerKt.reportNonFatal(new LoadDatabaseFromCloudException("UserStoreId:" + ConnectionManager.getUserStoreId() + " email: " + CloudAuthManager.getUserEmail(), error));
                Log.d("check_log_out", "execute transaction error: " + error.getLocalizedMessage());
                transactionManager2.sendPendingEvents();
                break;
            }
        }
    }
}
