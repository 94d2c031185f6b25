package com.renvotec.app.data.repos.customcolumns;

import android.database.Cursor;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.repos.BaseRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

abstract public class CustomColumnBaseRepository<ColumnType extends BaseCustomColumn<ColumnType>> extends BaseRepository {
    /**
     * Passes the subclass's current column list cursor to readColumns, which takes ownership and
     * closes it.
     */
    public final ArrayList loadColumns(SingleEmitter singleEmitter) {
        return readColumns(getColumn().getColumnListCursor(), singleEmitter);
    }

    /**
     * Implementations must close the cursor. The emitter may be null.
     */
    public abstract ArrayList readColumns(Cursor cursor, SingleEmitter singleEmitter);

    public abstract void saveSortOrder(ArrayList arrayList);

    public final SingleCreate createColumnsSingle() {
        return new SingleCreate(new com.google.firebase.sessions.a_2(this, 6));
    }

    public abstract String getExcelColumn();

    public abstract String getExcelColumnName(int i);

    public abstract BaseCustomColumn getColumn();
}
