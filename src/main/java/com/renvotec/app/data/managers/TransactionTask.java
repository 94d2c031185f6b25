package com.renvotec.app.data.managers;

import android.util.Log;

import com.google.firebase.firestore.DocumentReference;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.exception.LoadDatabaseFromCloudException;
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository;
import com.renvotec.app.data.repos.firebase.FirestoreFailureListener;
import com.renvotec.app.data.repos.firebase.FirestoreSuccessListener;
import com.renvotec.app.data.repos.firebase.TransactionRepository;
import com.renvotec.app.system.OperationLogger;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * One class fills two roles, chosen by type. As SingleOnSubscribe, type 0 clears server
 * transactions. As Consumer, type 2 handles a Boolean result. Any other type in accept casts its
 * argument to Throwable, so the type must match the role the instance is passed for.
 */
public final class TransactionTask implements SingleOnSubscribe, Consumer {
    public final int type;
    public final TransactionManager transactionManager;

    public TransactionTask(TransactionManager transactionManager, int type) {
        this.type = type;
        this.transactionManager = transactionManager;
    }

    // type 0 clears the transactions on the server, any other type disables the manager and emits the result
    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.type) {
            case 0: {
                TransactionManager transactionManager = this.transactionManager;
                OperationLogger.logElapsed("disable transaction manager");
                // This branch sets enabled directly instead of calling disable(), as the default
                // branch does.
                transactionManager.enabled = false;
                Log.d("import_db", "start clear transactions");
                // The emitter goes to the callback, so the Single completes when the clearDb call
                // succeeds or fails, not when subscribe returns.
                TransactionManager.ClearTransactionsCallback callback =
                        new TransactionManager.ClearTransactionsCallback(transactionManager, singleEmitter);
                TransactionRepository transactionRepository = transactionManager.transactionRepository;
                // Checked before getCurrentConnection() supplies userId and storeId for the path.
                CloudBaseFirestoreRepository.checkConnection();
                // For example, userId "u1" and storeId "s1" give
                // data/u1/stores/s1/transactions/transaction_document, which is sent as "path".
                DocumentReference reference = transactionRepository.firestore.collection("data")
                        .document(ConnectionManager.getConnection().userId)
                        .collection("stores").document(ConnectionManager.getConnection().storeId)
                        .collection("transactions")
                        .document("transaction_document");
                HashMap<String, Object> params = new HashMap<>();
                params.put("path", reference.getPath());
                transactionRepository.functions.getHttpsCallable("clearDb").call(params)
                        .addOnSuccessListener(new FirestoreSuccessListener(9, transactionRepository, callback))
                        .addOnFailureListener(new FirestoreFailureListener(callback, 2));
                return;
            }
            default: {
                boolean disabled = this.transactionManager.disable();
                // disable() has already run even when the subscriber has gone.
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
                Boolean result = (Boolean) it;
                TransactionManager transactionManager = this.transactionManager;
                // executing is cleared in both branches before sendPendingEvents. Listening
                // restarts only on a true result, but pending events are sent either way.
                transactionManager.executing = false;
                OperationLogger.logElapsed("execute transaction result = " + result);
                if (result) {
                    transactionManager.startListening();
                }
                transactionManager.sendPendingEvents();
                break;
            }
            default: {
                Throwable error = (Throwable) it;
                TransactionManager transactionManager2 = this.transactionManager;
                transactionManager2.executing = false;
                // The original error becomes the cause, wrapped with the user store id and email.
                NonFatalCrashTrackerKt.reportNonFatal(new LoadDatabaseFromCloudException("UserStoreId:" + ConnectionManager.getUserStoreId() + " email: " + CloudAuthManager.getUserEmail(), error));
                Log.d("check_log_out", "execute transaction error: " + error.getLocalizedMessage());
                transactionManager2.sendPendingEvents();
                break;
            }
        }
    }
}
