/*
 * Base class for executors that apply one transaction's firebase object to the local database.
 * Each holds the transaction, the firebase object cast to T, the cloud object that
 * ExecutorProvider attaches, and a Committer. A subclass passes its work to executeTransaction as
 * a listener, which wraps it in begin, commit and rollback. checkByType sends the transaction type
 * to overridable checks that return true by default.
 */
package com.renvotec.app.data.models.transactions;

import android.util.Log;

import com.renvotec.app.data.database.Committer;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.models.CloudDbObject;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.LogObject;
import com.renvotec.app.data.models.firebase.LogType;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.utils.StringUtils;

public abstract class TransactionExecutor<T extends FirebaseObject, C extends CloudDbObject<T>> {

    public final CloudLogWriter logWriter = new CloudLogWriter();
    public final Transaction transaction;
    public final T firebaseObject;

    public StockDbHelper dbHelper;
    public C cloudObject;
    public Committer committer;

    /**
     * The cast to T is unchecked and erased, so a mismatched object is not rejected here but only
     * where it is first used as its concrete type. initCommitter runs inside this constructor,
     * before dbHelper is ever assigned and before any subclass fields are initialised. So the
     * Committer is built with dbHelper still null unless a subclass overrides initCommitter.
     */
    public TransactionExecutor(FirebaseObject listObject, Transaction transaction) {
        this.transaction = transaction;
        this.firebaseObject = (T) listObject;
        initCommitter();
    }

    public void initCommitter() {
        committer = new Committer(dbHelper);
    }

    public boolean checkAdd() {
        return true;
    }

    public boolean checkDelete() {
        return true;
    }

    public boolean checkUpdate() {
        return true;
    }

    /**
     * Types other than ttAdd, ttUpdate and ttDelete, such as ttClearAllData or ttMove, pass
     * without any check.
     */
    public boolean checkByType() {
        switch (transaction.getTransactionType()) {
            case ttAdd:
                return checkAdd();
            // Every executor's checkDelete applies the edit and its checkUpdate the delete (their
            // listeners' action codes say so), so each type goes to the check that applies it.
            case ttUpdate:
                return checkDelete();
            case ttDelete:
                return checkUpdate();
            default:
                return true;
        }
    }

    /**
     * Needs setCloudObject to have been called first; otherwise cloudObject is null and this
     * throws NullPointerException.
     */
    public final void notifyObjectChanged() {
        cloudObject.updateFromFirebase(firebaseObject);
    }

    /**
     * The cast to C is unchecked, so a wrong cloud type surfaces only when a subclass uses it.
     * Every attached object is marked as not local.
     */
    public final void setCloudObject(CloudDbObject cloudObject) {
        this.cloudObject = (C) cloudObject;
        this.cloudObject.setNotLocalObject();
    }

    /**
     * No event by default; subclasses may override this to return one.
     */
    public BaseEvent getEvent() {
        return null;
    }

    public interface ExecutionResultListener {
        boolean execute();
    }

    /**
     * Order: begin, run the listener, then commit in finally with the result. If the listener
     * returns false there is no rollback call, only a commit with false. If it throws an
     * Exception, the error is logged and reported, rollback runs, and the commit is then still
     * called with false. The finish log and the return are reached only when nothing escapes the
     * try.
     */
    public final boolean executeTransaction(ExecutionResultListener executor) {
        Transaction transaction = this.transaction;

        logTransactionStart();
        beginTransaction();

        // stays true when anything other than a handled Exception escapes, so that case still commits
        boolean isSuccessful = true;
        try {
            isSuccessful = executor.execute();
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.writeLog(LogObject.getLog("Transaction executor error: " + StringUtils.exceptionToString(e),
                    LogType.executeTransactionError, transaction));
            // A failure while writing the report is swallowed so rollback still runs. In that case
            // the failed flag is set.
            try {
                FailedTransaction.logFailure(transaction, e);
            } catch (Exception ex) {
                ex.printStackTrace();
                CloudAppPrefs.getFailedTransactions().e(true);
            }

            rollbackTransaction();
            isSuccessful = false;
        } finally {
            commitTransaction(isSuccessful);
        }
        // Skipped when a non-Exception throwable escapes, because finally commits and the
        // throwable then keeps propagating.
        logTransactionFinish();

        return isSuccessful;
    }

    private void logTransactionFinish() {
        Log.d("executor_list", "finish execute transaction");
    }

    private void beginTransaction() {
        committer.beginTransaction();
    }

    private void rollbackTransaction() {
        committer.rollbackTransaction();
    }

    private void commitTransaction(boolean isSuccessful) {
        Log.d("committer", (getClass().getSimpleName() + " commit transaction"));
        committer.commitTransaction(isSuccessful);
    }

    private void logTransactionStart() {
        Log.d("executor_list", "start execute transaction");
    }
}
