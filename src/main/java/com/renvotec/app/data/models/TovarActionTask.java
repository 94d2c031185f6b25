/*
 * Serves two unrelated database jobs through one class, picked by which Rx interface runs it. As a
 * Completable body it loads a Tovar, either directly by the two ids plus its custom columns (mode
 * 0) or through Tovar.loadForEditAsync (any other mode). As a Single body it treats target as
 * DocumentLines and emits the id of the line whose tovar id is secondId and document id is
 * firstId, with -2 for no match and -3 for several. The target must be a Tovar for the first use
 * and a DocumentLines for the second.
 */
package com.renvotec.app.data.models;

import android.database.Cursor;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class TovarActionTask implements CompletableOnSubscribe, SingleOnSubscribe {
    public final int firstId;
    public final int secondId;
    public final DbObject target;

    /**
     * mode matters only on the Completable path; the Single path ignores it.
     */
    public TovarActionTask(DbObject dbObject, int firstId, int secondId, int mode) {
        this.mode = mode;
        this.target = dbObject;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        int mode = this.mode;
        int firstId = this.firstId;
        DbObject dbObject = this.target;
        int secondId = this.secondId;
        switch (mode) {
            case 0:
                ArrayList arrayList = Tovar.messages;
                ((Tovar) dbObject).getClass();
                if (completableEmitter.isDisposed()) {
                    return;
                }
                ((Tovar) dbObject).loadFromDb(firstId, secondId);
                ((Tovar) dbObject).loadCustomColumns();
                // Completion is signalled only after both loads; an exception in either skips it
                // and leaves subscribe.
                completableEmitter.onComplete();
                return;
            default:
                // loadForEditAsync gets the emitter, so completion and any dispose check are left to it.
                Tovar.loadForEditAsync((Tovar) dbObject, firstId, secondId, completableEmitter);
                return;
        }
    }

    public final int mode;

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        DocumentLines documentLines = (DocumentLines) this.target;
        int firstId = this.firstId;
        int secondId = this.secondId;
        documentLines.getClass();
        if (singleEmitter.isDisposed()) {
            return;
        }
        Cursor cursor = null;
        int lineId = 0;
        try {
            // Parameters bind in query order, tovar id first, so secondId is bound before firstId.
            cursor = documentLines.dbHelper.queryTable(DocLineTable.getTableName(), DocLineTable.sqlBuilder().getTovarIdColumn().equal("?").and().getDocIdColumn().equal("?").build(), new String[]{String.valueOf(secondId), String.valueOf(firstId)});
            // -2 when nothing matches, -3 when more than one line matches
            if (cursor.moveToFirst()) {
                lineId = cursor.getCount() > 1 ? -3 : DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
            } else {
                lineId = -2;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        singleEmitter.onSuccess(Integer.valueOf(lineId));
    }
}
