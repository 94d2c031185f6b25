/*
 * Builds a Tovar.Summary from one SQL query and emits it from a Single; mode 0 takes the query
 * from CloudTovarTable.getTovarsSummarySql and any other mode from
 * TovarTable.getTovarSummaryForPrintSql, both shaped by the same TovarListParams. Both branches
 * take the same steps: run the query on the tovar's dbHelper, fill the summary from the first row
 * if there is one, emit success or the caught error only to a live subscriber, and close the
 * cursor in finally.
 */
package com.renvotec.app.data.models;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class TovarSummaryLoader implements SingleOnSubscribe {
    public final TovarListParams params;
    public final Tovar tovar;

    public TovarSummaryLoader(Tovar tovar, TovarListParams tovarListParams, int mode) {
        this.mode = mode;
        this.tovar = tovar;
        this.params = tovarListParams;
    }

    public final int mode;

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        TovarListParams tovarListParams = this.params;
        Tovar tovar = this.tovar;
        switch (this.mode) {
            case 0: {
                ArrayList messages = Tovar.messages;
                tovar.getClass();
                // With no rows the summary is emitted just as it was constructed.
                Tovar.Summary summary = new Tovar.Summary();
                Cursor cursor = null;
                try {
                    String tovarsSummarySql = new CloudTovarTable().getTovarsSummarySql(tovarListParams);
                    cursor = tovar.dbHelper.execQuery(tovarsSummarySql, null);
                    if (cursor.moveToFirst()) {
                        Tovar.readSummary(summary, cursor);
                    }
                    // Emission is guarded here rather than before the query, so the query runs
                    // even after disposal and only the result is dropped.
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onSuccess(summary);
                    }
                } catch (Exception e) {
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                    }
                } finally {
                    // cursor stays null when building or running the query throws, which this
                    // check covers.
                    if (cursor != null) {
                        DbUtils.closeCursor(cursor);
                    }
                }
                return;
            }
            default: {
                ArrayList messages2 = Tovar.messages;
                tovar.getClass();
                Tovar.Summary summary2 = new Tovar.Summary();
                Cursor cursor = null;
                try {
                    String tovarSummaryForPrintSql = TovarTable.getTovarSummaryForPrintSql(tovarListParams);
                    cursor = tovar.dbHelper.execQuery(tovarSummaryForPrintSql, null);
                    if (cursor.moveToFirst()) {
                        Tovar.readSummary(summary2, cursor);
                    }
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onSuccess(summary2);
                    }
                } catch (Exception e2) {
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e2);
                    }
                } finally {
                    if (cursor != null) {
                        DbUtils.closeCursor(cursor);
                    }
                }
                return;
            }
        }
    }
}
