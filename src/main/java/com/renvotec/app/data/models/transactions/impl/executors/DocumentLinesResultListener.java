/*
 * Applies one incoming document-line change to the executor's local line object, with the action
 * code picking a stock revert, a modify-time update, an edit or an insert. Edits and inserts go
 * through saveInTransaction with the line's document, an empty list and three fixed flags.
 * updateTimeStamp runs before each write so the stored time reflects this change. Every branch
 * except the insert needs a positive docLineId and returns true without writing when it is
 * missing.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import android.util.Log;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.CloudDocLineTable;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.Date;

public final class DocumentLinesResultListener implements TransactionExecutor.ExecutionResultListener {
    public final DocumentLinesExecutor executor;
    public final int action;

    public DocumentLinesResultListener(DocumentLinesExecutor executor, int action) {
        this.action = action;
        this.executor = executor;
    }

    @Override
    public final boolean execute() {
        boolean resultOK;
        switch (action) {
            // Action 0 reverts the line's stock effect against its document rather than deleting
            // or saving the row; the result is whatever revertStock returns.
            case 0:
                if (executor.cloudObject.docLineId > 0) {
                    executor.notifyObjectChanged();
                    CloudDocumentLines docLine = executor.cloudObject;
                    resultOK = docLine.revertStock(docLine.document);
                } else {
                    resultOK = true;
                }
                break;
            case 1:
                if (executor.cloudObject.docLineId > 0) {
                    // This runs before the query, which reads docLine.rowVersion. No change
                    // notification is sent in this branch.
                    executor.updateTimeStamp();
                    CloudDocumentLines docLine = executor.cloudObject;
                    // When rowVersion is 0 the log suffix is empty. Otherwise rowVersion is read
                    // as epoch milliseconds and formatted as a date-time.
                    Log.d("save_mod_time", "save own doc line modify time "
                            + (docLine.rowVersion == 0L ? "" : ConvertUtils.formatDateTime(new Date(docLine.rowVersion))));
                    // Only the modified time for this docLineId is written, through a raw SQL
                    // statement, not the full row.
                    resultOK = docLine.dbHelper.execQuery(CloudDocLineTable.getUpdateModifiedTimeSql(docLine.docLineId, docLine.rowVersion));
                } else {
                    resultOK = true;
                }
                break;
            case 2:
                resultOK = true;
                if (executor.cloudObject.docLineId > 0) {
                    executor.notifyObjectChanged();
                    // Edit writes only when docId and tovarId are both positive; otherwise it
                    // notifies, stores nothing and returns true.
                    if (executor.cloudObject.docId > 0 && executor.cloudObject.tovarId > 0) {
                        executor.cloudObject.setDbState(DbState.dsEdit);
                        executor.updateTimeStamp();
                        CloudDocumentLines docLine = executor.cloudObject;
                        resultOK = docLine.saveInTransaction(docLine.document,
                                new ArrayList<>(),
                                false, true, true);
                    }
                }
                break;
            default:
                // Any other action is an insert. It notifies without checking docLineId and saves
                // only when docId and tovarId are positive.
                resultOK = true;
                executor.notifyObjectChanged();
                if (executor.cloudObject.docId > 0 && executor.cloudObject.tovarId > 0) {
                    executor.cloudObject.setDbState(DbState.dsInsert);
                    executor.updateTimeStamp();
                    CloudDocumentLines docLine = executor.cloudObject;
                    resultOK = docLine.saveInTransaction(docLine.document,
                            new ArrayList<>(),
                            false, true, true);
                }
                break;
        }
        return resultOK;
    }
}
