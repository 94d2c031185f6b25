/*
 * Base repository for one kind of custom column, generic over a column type that refers to itself.
 * Subclasses supply a column object through getCustomColumn(), and it serves both as loader and as
 * model: getData and delete first load a row by id into it, then read or delete through it. Many
 * BaseRepository hooks (sorting, search, counts) are answered here with fixed values or do
 * nothing. The async methods wrap the synchronous ones in RxJava Single or Completable and check
 * disposal before emitting. The Excel helpers run a subclass-built query through the column
 * object's dbHelper and read one named column of the first row.
 */
package com.renvotec.app.data.repos.customu441olumns;

import android.database.Cursor;

import com.renvotec.app.data.database.sort.Column;
import com.renvotec.app.data.models.customu441olumns.BaseCustomColumn;
import com.renvotec.app.data.repos.BaseRepository;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomColumnBaseRepository<ColumnType extends BaseCustomColumn<ColumnType>> extends BaseRepository {

    @Override
    public boolean canAdd() {
        return true;
    }

    @Override
    public boolean canEdit(int id) {
        return true;
    }

    @Override
    public boolean isFiltered() {
        return false;
    }

    @Override
    public int search(int aTovarId) {
        return 0;
    }

    @Override
    public boolean delete(int groupId) {
        // The no-argument delete() acts on whatever the column object holds, so the row with this
        // id has to be loaded into it first.
        getCustomColumn().getData(groupId);
        return getCustomColumn().delete();
    }

    @Override
    public Single<Boolean> delete(String key) { return null; }

    @Override
    public List<Column> getSortColumns() {
        return null;
    }

    @Override
    public void restoreSort() {
    }

    @Override
    public void saveSort() {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean hasSorted() {
        return false;
    }

    @Override
    public ColumnType getData(int id) {
        // Returns the loaded data only if getCustomColumn() hands back the same instance on both
        // calls.
        getCustomColumn().getData(id);
        return getCustomColumn();
    }

    protected abstract ColumnType createColumnObject();

    protected abstract ColumnType getCustomColumn();

    protected abstract ArrayList<ColumnType> populateCustomColumns(Cursor aCursor, SingleEmitter sourceSingleEmitter);

    protected abstract String getUpdateSortSql(int aItemId, int aSortOrder);

    protected abstract String getExcelColumn();

    protected abstract String getExcelColumnQuery(int columnId);

    /**
     * Valid only when the named count column of the first row is 0. An empty result also counts as
     * 0 and so as valid; a count of 2 gives false. The query must return that column as an
     * integer.
     */
    protected boolean checkExcelColumnValid(String columnName, String query) {
        Cursor checkCursor = getCustomColumn().dbHelper.execQuery(query, null);
        int valueCount = 0;
        if (checkCursor.moveToFirst()) {
            valueCount = DbUtils.getIntValue(columnName, checkCursor);
        }
        checkCursor.close();

        return valueCount == 0;
    }

    protected abstract void updateColumnsSort(ArrayList<ColumnType> columns);

    /**
     * The delete runs when the Single is subscribed to, not when this method is called, on
     * whatever scheduler the subscriber picks.
     */
    public Single<Boolean> deleteAsync(int id) {
        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(this.delete(id));
            }
        });
    }

    public ArrayList<ColumnType> getColumns(SingleEmitter sourceSingleEmitter) {
        Cursor columnsCursor = getCustomColumn().getColumnList();
        return populateCustomColumns(columnsCursor, sourceSingleEmitter);
    }

    public Single<ArrayList<ColumnType>> getCustomColumnsAsync() {
        // The emitter is passed into getColumns so populateCustomColumns can stop early once the
        // subscriber disposes. If it is already disposed, neither an error nor a result is
        // emitted.
        return Single.create(emitter -> {
            ArrayList<ColumnType> columns = new ArrayList<>();
            try {
                columns = getColumns(emitter);
            } catch (Exception e) {
                e.printStackTrace();

                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                    return;
                }
            }

            if (!emitter.isDisposed()) {
                emitter.onSuccess(columns);
            }
        });
    }

    /**
     * Gives the index of the first column whose id matches. With no match or an empty list it
     * gives 0, the same as a match at the first position. For ids [4, 7, 9], id 7 gives 1 and id 8
     * gives 0.
     */
    public int getSelectedIndex(ArrayList<ColumnType> columns, int currentColumnId) {
        int selectedIndex = 0;

        for (int i = 0; i < columns.size(); i++) {
            ColumnType column = columns.get(i);

            if (column.getColumnId() == currentColumnId) {
                selectedIndex = i;
                break;
            }

        }
        return selectedIndex;
    }

    public Single<Integer> getSelectedIndexAsync(ArrayList<ColumnType> columns, int columnId) {
        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(getSelectedIndex(columns, columnId));
            }
        });
    }

    public Completable updateColumnsSortAsync(ArrayList<ColumnType> columns) {
        // If already disposed at subscription, the sort is not updated and no completion is
        // signalled.
        return Completable.create(emitter -> {
            if (!emitter.isDisposed()) {
                updateColumnsSort(columns);
                emitter.onComplete();
            }
        });
    }

    public String getExcelColumnCurrentValue(int aTovarId) {
        // The tovar id is what goes to getExcelColumnQuery, so the subclass query is built per
        // tovar.
        return getExcelColumnCurrentValue(getExcelColumn(), getExcelColumnQuery(aTovarId));
    }

    protected String getExcelColumnCurrentValue(String columnName, String query) {
        // Gives an empty string when the query returns no rows. The cursor is closed only after a
        // normal read, not if reading throws.
        Cursor cursor = getCustomColumn().dbHelper.execQuery(query, null);

        String result = "";
        if (cursor.moveToFirst()) {
            result = DbUtils.getStringValue(columnName, cursor);
        }
        cursor.close();

        return result;
    }

    public Single<String> getExcelColumnCurrentValueAsync(int aTovarId) {
        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(getExcelColumnCurrentValue(aTovarId));
            }
        });
    }
}
