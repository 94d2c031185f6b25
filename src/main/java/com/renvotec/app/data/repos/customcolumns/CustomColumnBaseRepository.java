/*
 * Shared base for custom column repositories. Subclasses supply the column model object, the
 * table's Excel column and its query, a cursor reader and sort-order saving. The base turns these
 * into loading and lookup methods, some wrapped as RxJava Singles. Its database methods go through
 * the model that getColumn returns, so that object must be set first.
 */
package com.renvotec.app.data.repos.customcolumns;

import android.database.Cursor;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.repos.BaseRepository;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

abstract public class CustomColumnBaseRepository<ColumnType extends BaseCustomColumn<ColumnType>> extends BaseRepository {
    /**
     * Runs the model's column list query and hands the cursor to the subclass reader. The emitter
     * may be null, and both readers shown close the cursor in a finally block.
     */
    public final ArrayList loadColumns(SingleEmitter singleEmitter) {
        return readColumns(getColumn().getColumnListCursor(), singleEmitter);
    }

    public abstract ArrayList readColumns(Cursor cursor, SingleEmitter singleEmitter);

    public abstract void saveSortOrder(ArrayList arrayList);

    public final SingleCreate createColumnsSingle() {
        // Wraps a callback built from this repository in a SingleCreate, so nothing runs until a
        // subscriber arrives.
        return new SingleCreate(new com.google.firebase.sessions.MixedCallbackDispatcher(this, 6));
    }

    public abstract String getExcelColumn();

    public abstract String getExcelColumnName(int i);

    public abstract BaseCustomColumn getColumn();

    /** The column list, loaded on subscription. */
    public final Single<ArrayList<ColumnType>> getCustomColumnsAsync() {
        return createColumnsSingle();
    }

    /** Index of the first column with the given id, or 0 when none matches. */
    public final Single<Integer> getSelectedIndexAsync(ArrayList<ColumnType> columns, int columnId) {
        // A linear scan in which the first match wins when ids repeat. With ids 5, 9 and 12,
        // columnId 9 gives 1. columnId 7 gives 0, the same as a match at the first position, and
        // an empty list also gives 0.
        return Single.fromCallable(() -> {
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).getId() == columnId) {
                    return i;
                }
            }
            return 0;
        });
    }

    /** The Excel column stored for the column with this id; empty when there is no such row. */
    public final Single<String> getExcelColumnCurrentValueAsync(int columnId) {
        return Single.fromCallable(() -> {
            // The subclass builds the query for one id and names the result column to read. The
            // cursor is closed even when reading fails.
            Cursor cursor = getColumn().dbHelper.execQuery(getExcelColumnName(columnId), null);
            try {
                return cursor.moveToFirst() ? DbUtils.getStringColumn(cursor, getExcelColumn()) : "";
            } finally {
                DbUtils.closeCursor(cursor);
            }
        });
    }
}
