/*
 * Applies one incoming document change to the executor's local document: delete, edit, modify-time
 * update or insert, selected by the constructor's action code. Edits and inserts happen only when
 * the executor reports both hasPositiveStatus and isSyncable; otherwise execute still returns
 * true. resultOK starts as true, so every branch that writes nothing reports success.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import android.util.Log;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.CloudDocumentTable;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class DocumentResultListener implements TransactionExecutor.ExecutionResultListener {
    public final DocumentExecutor executor;
    public final int action;

    public DocumentResultListener(DocumentExecutor executor, int action) {
        this.action = action;
        this.executor = executor;
    }

    @Override
    public final boolean execute() {
        boolean resultOK = true;
        switch (action) {
            // Delete runs only for a document with a positive docId; the result is that of delete.
            case 0:
                if (executor.cloudObject.docId > 0) {
                    executor.notifyObjectChanged();
                    resultOK = executor.cloudObject.delete();
                }
            break;
            case 1:
                if (executor.cloudObject.docId > 0) {
                    executor.notifyObjectChanged();
                    // A document failing either check is left unchanged after the notification.
                    if (executor.hasPositiveStatus() && executor.isSyncable()) {
                        executor.cloudObject.setDbState(DbState.dsEdit);
                        executor.updateTimeStamp();
                        resultOK = executor.cloudObject.save();
                    }
                }
            break;
            case 2:
                // Unlike the other branches, this one sends no change notification. It stores only
                // the document's modified time via raw SQL.
                if (executor.cloudObject.docId > 0) {
                    // This must run before the query below, which reads document.addTimeMillis.
                    executor.updateTimeStamp();
                    CloudDocument document = executor.cloudObject;
                    Log.d("save_mod_time", "save own document modify time " + document.formatAddDate());
                    resultOK = document.dbHelper.execQuery(CloudDocumentTable.getUpdateModifiedTimeSql(document.docId, document.addTimeMillis));
                }
            break;
            default:
                // The insert path notifies before the status checks, so listeners are told even
                // when nothing is saved.
                executor.notifyObjectChanged();
                if (executor.hasPositiveStatus() && executor.isSyncable()) {
                    executor.cloudObject.setDbState(DbState.dsInsert);
                    executor.updateTimeStamp();
                    resultOK = executor.cloudObject.save();
                }
                break;
        }
        return resultOK;
    }

}
