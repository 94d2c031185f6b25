/*
 * Completion listener with two uses, chosen by classId. With 0 it passes a transaction save's
 * outcome to the repository's save listener; with any other value it emits true on a Single
 * emitter. target must match the mode, a TransactionRepository for 0 and a SingleEmitter
 * otherwise, or the cast throws.
 */
package com.renvotec.app.data.repos.firebase;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.SingleEmitter;

public final class TransactionCompleteListener implements OnCompleteListener {
    // selects which completion this listener handles: 0 = transaction save, otherwise emitter success
    public final int classId;
    public final Object target;

    public TransactionCompleteListener(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(Task task) {
        // For mode 0, the save listener is read when the task completes, not when this listener is
        // created, and nothing happens if it is null.
        switch (this.classId) {
            case 0:
                TransactionRepository transactionRepository = (TransactionRepository) this.target;
                Log.d("executesave_transaction", "save transaction complete");
                TransactionRepository.TransactionSaveListener transactionSaveListener = transactionRepository.saveListener;
                if (transactionSaveListener != null) {
                    // The success flag and the exception come straight from the task; the
                    // exception is null on success.
                    transactionSaveListener.onSaveResult(task.isSuccessful(), task.getException());
                    break;
                }
                break;
            default:
                // Emits true whether the task succeeded or failed, because the task's outcome is
                // not inspected in this branch.
                SingleEmitter singleEmitter = (SingleEmitter) this.target;
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(Boolean.TRUE);
                }
                break;
        }
    }
}
