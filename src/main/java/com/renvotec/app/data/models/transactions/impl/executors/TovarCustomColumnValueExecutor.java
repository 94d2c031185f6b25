/*
 * Executes one synced change to a custom-column value. The constructor builds a local value, gives
 * it a log writer and injected dependencies, and resolves its local valueId from the incoming
 * cloudId through an SQL lookup. checkAdd, checkUpdate and checkDelete each run executeTransaction
 * with a TovarCustomColumnValueExecutionListener, passing action 2, 0 and 1 respectively. A
 * successful run leaves a fresh update event for getEvent. initCommitter injects this executor
 * before the base initialization.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomColumnValueTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.models.CloudTovarCustomColumnValue;
import com.renvotec.app.data.models.firebase.TovarCustomColumnValue;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.TovarCustomColumnValueUpdateEvent;
import com.renvotec.app.utils.DbUtils;

public class TovarCustomColumnValueExecutor extends TransactionExecutor<TovarCustomColumnValue, CloudTovarCustomColumnValue> {

    /**
     * Assigned only after a successful check, so getEvent returns null until one succeeds. A later
     * failure keeps the previous event.
     */
    public TovarCustomColumnValueUpdateEvent updateEvent;
    public final TovarCustomColumnRepository customColumnRepository;

    public TovarCustomColumnValueExecutor(TovarCustomColumnValue firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);

        CloudTovarCustomColumnValue customColumnValue = new CloudTovarCustomColumnValue(0);
        // The value gets its own CloudLogWriter and injected dependencies before its ids are
        // filled in.
        customColumnValue.logWriter = new CloudLogWriter();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarCustomColumnValue(customColumnValue);

        customColumnValue.cloudId = firebaseObject.getCloudId();
        // valueId comes from the id column of the row matching this cloudId, which links the
        // incoming value to its local row.
        customColumnValue.valueId = DbUtils.getIntValue(CloudTovarCustomColumnValueTable.getIdSql(customColumnValue.cloudId), BaseTable.getIdColumn());
        setCloudObject(customColumnValue);
        customColumnRepository = CloudStockApp.getCloudInstance().getAppComponent().getTovarCustomColumnRepository();
    }

    @Override
    public final void initCommitter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectTovarCustomColumnValueExecutor(this);
        super.initCommitter();
    }

    @Override
    public final boolean checkAdd() {
        // Action 2 is the add path. A false result leaves updateEvent as it was.
        boolean result = executeTransaction(new TovarCustomColumnValueExecutionListener(this, 2));
        if (result) {
            updateEvent = new TovarCustomColumnValueUpdateEvent();
        }
        return result;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final boolean checkUpdate() {
        // Update passes action 0 and delete passes action 1; the execution listener decides what
        // each code does.
        boolean result = executeTransaction(new TovarCustomColumnValueExecutionListener(this, 0));
        if (result) {
            updateEvent = new TovarCustomColumnValueUpdateEvent();
        }
        return result;
    }

    @Override
    public final boolean checkDelete() {
        boolean result = executeTransaction(new TovarCustomColumnValueExecutionListener(this, 1));
        if (result) {
            updateEvent = new TovarCustomColumnValueUpdateEvent();
        }
        return result;
    }
}
