/*
 * Wraps StockDbHelper transactions so that a caller inside an already open transaction joins it
 * instead of starting its own. Only the caller that opened the transaction commits or rolls it
 * back in commitTransaction. beginTransaction must come first, because the flag it records decides
 * whether commitTransaction acts.
 */
package com.renvotec.app.data.database;

import android.util.Log;

public class Committer {
    public StockDbHelper dbHelper;
    private boolean hasParentTransaction = false;

    public Committer(StockDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void beginTransaction(){
        hasParentTransaction = dbHelper.inTransaction();
        if (!hasParentTransaction) {
            dbHelper.beginTransaction();
        }
    }

    public void commitTransaction(boolean success){
        if (!hasParentTransaction) {
            if (success){
                dbHelper.commitTransaction();
                Log.d("committer", "commit transaction");
            } else {
                dbHelper.rollbackTransaction();
                Log.d("committer", "rollback transaction");
            }
        }
        // Cleared so that a reused Committer re-checks the helper's transaction on its next
        // beginTransaction.
        hasParentTransaction = false;
    }

    /**
     * Unlike commitTransaction(false), this rolls back even when the transaction belonged to a
     * parent caller.
     */
    public void rollbackTransaction(){
        Log.d("committer", "rollback transaction");
        dbHelper.rollbackTransaction();
        hasParentTransaction = false;
    }
}
