/*
 * Reads and updates the custom columns defined for tovar records, and the values stored under
 * them. Each public query has a synchronous form, and some also have an RxJava Single form that
 * runs the same work when subscribed and emits only if the subscriber has not disposed. The two
 * injected model objects are shared working state: column edits, raw queries and the sort
 * transaction all go through tovarCustomColumn. Value lookups load into customColumnValue. Column
 * lists are built by the base class, which calls back into populateCustomColumns and the other
 * overrides here.
 */
package com.renvotec.app.data.repos.customu441olumns;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.sort.Column;
import com.renvotec.app.data.models.customu441olumns.TovarCustomColumn;
import com.renvotec.app.data.models.customu441olumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TovarCustomColumnRepository extends CustomColumnBaseRepository<TovarCustomColumn> {

    /**
     * Shared column object. updateExcelColumnName loads a column into it with editColumn, the raw
     * queries use its dbHelper, and updateColumnsSort opens and commits its transaction through
     * it.
     */
    @Inject
    TovarCustomColumn tovarCustomColumn;
    /**
     * getValueIdForTovarColumn loads into this one instance and returns it, so each call
     * overwrites the object a previous caller received.
     */
    @Inject
    TovarCustomColumnValue customColumnValue;

    @Inject
    public TovarCustomColumnRepository() {
        super();
        // Fills the @Inject fields through the app component, so an instance made with plain new
        // still has both models set.
        StockApp.getInstance().getAppComponent().injectTovarCustomColumnRepository(this);
    }

    public Single<Boolean> checkHasValues(int customColumnId) {
        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(hasValues(customColumnId));
            }
        });
    }

    /**
     * True only when the column has at least one value row whose text is not blank after null
     * becomes "" and the text is trimmed. For example, rows "", "  " and null give false, while
     * rows "" and "a" give true. No rows gives false, because hasValueCell is false.
     */
    private boolean hasValues(int customColumnId) {
        Cursor cursor = customColumnValue.getValuesList(customColumnId);
        boolean hasValueCell = cursor.getCount() > 0;
        boolean allValuesEmpty = true;
        if (cursor.moveToFirst()) {
            do {
                if (!TextUtils.isEmpty(StringUtils.ifNull(DbUtils.getStringValue(TovarCustomColumnValueTable.getValueColumn(), cursor)).trim())) {
                    allValuesEmpty = false;
                    break;
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, after the loop, not in a finally block.
        DbUtils.closeCursor(cursor);
        return hasValueCell && !allValuesEmpty;
    }

    public Single<String> updateExcelColumnNameAsync(final int columnId, final String columnName) {
        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(updateExcelColumnName(columnId, columnName));
            }
        });
    }

    /**
     * Returns the Excel column name that is stored afterwards. That is the new name after a
     * successful save, or the previous name when save returns false or throws. The "don't use"
     * caption is stored as "-".
     */
    private String updateExcelColumnName(final int columnId, String columnName) {
        if (columnName.equals(ResUtils.getString(R.string.text_dont_use))) {
            columnName = "-";
        }
        String oldExcelName;
        // editColumn must load the column into the shared object before its old Excel name is
        // read, so that the old name can be returned on failure.
        tovarCustomColumn.editColumn(columnId);
        oldExcelName = tovarCustomColumn.getExcelColumnName();
        tovarCustomColumn.setExcelColumnName(columnName);
        try {
            if (!tovarCustomColumn.save()) {
                return oldExcelName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return oldExcelName;
        }
        return columnName;
    }

    /**
     * The result comes from the base class checkExcelColumnValid, which is given the count column
     * and SQL built from both names.
     */
    public boolean isColumnValidWithTovars(String columnName, String excelColumnName) {
        return checkExcelColumnValid(TovarCustomColumnTable.getCountColumn(),
                TovarCustomColumnTable.getCheckExcelColumnSql(columnName, excelColumnName));
    }

    public Single<Boolean> isColumnValidWithTovarsAsync(String columnName, String excelColumnName) {
        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(isColumnValidWithTovars(columnName, excelColumnName));
            }
        });
    }

    @Override
    protected String getExcelColumnQuery(int columnIndex) {
        return TovarCustomColumnTable.getExcelColumnName(columnIndex);
    }

    /**
     * Returns the name column of the first row of the invalid-name query, or "" when the query
     * returns no rows. The finally block closes the cursor even on the early return.
     */
    public String getInvalidColumnName(String tabName, String excelColumnName) {
        Cursor data = tovarCustomColumn.dbHelper.execQuery(TovarCustomColumnTable.geInvalidExcelColumnNameSql(tabName, excelColumnName), null);
        try {
            if (data.moveToFirst())
                return DbUtils.getStringValue(TovarCustomColumnTable.getNameColumn(), data);
        } finally {
            DbUtils.closeCursor(data);
        }
        return "";
    }

    /**
     * Returns the Excel column value of every row in query order, or an empty list when the query
     * returns no rows.
     */
    public List<String> getExcelColumnNames() {
        List<String> excelColumnNames = new ArrayList<>();
        Cursor data = tovarCustomColumn.dbHelper.execQuery(TovarCustomColumnTable.getExcelColumnNamesSql(), null);
        if (data.moveToFirst()) {
            do {
                excelColumnNames.add(DbUtils.getStringValue(TovarCustomColumnTable.getExcelColumn(), data));
            } while (data.moveToNext());
        }
        DbUtils.closeCursor(data);
        return excelColumnNames;
    }

    public TovarCustomColumnValue getValueIdForTovarColumn(int tovarId, int columnId) {
        int valueId = customColumnValue.getValueIdForTovarColumn(tovarId, columnId);
        // A result of -1 means the tovar has no value for this column, and the method then returns
        // null instead of the shared instance.
        if (valueId != -1) {
            customColumnValue.getData(valueId);
            return customColumnValue;
        }
        return null;
    }

    @Override
    public void saveSort() {

    }

    @Override
    public void restoreSort() {

    }

    @Override
    public ArrayList<Column> getSortColumns() {
        // Builds one unsorted sort Column per custom column. The column name serves as both the
        // preference id and the caption, and the name table column is the column name.
        ArrayList<Column> result = new ArrayList<>();
        for (TovarCustomColumn column : getColumns()) {
            Column.Builder builder = Column.newBuilder()
                    .setColumnId(column.getColumnId())
                    .setColumnPreferenceId(column.getName())
                    .setColumnName(TovarCustomColumnTable.getNameColumn())
                    .setColumnCaption(column.getName())
                    .setColumnSortType(SortType.stNone);
            // Memo and string types compare as strings using the locale, and barcode compares as a
            // string without the locale. Every other type keeps the builder defaults.
            switch (column.getType()) {
                case ctMemo:
                case ctString:
                    builder.setUseLocale(true);
                    builder.setString(true);
                    break;
                case ctBarcode:
                    builder.setString(true);
                    break;
            }
            result.add(builder.build());
        }
        return result;
    }

    @Override
    protected TovarCustomColumn createColumnObject() {
        return ModelProvider.getTovarCustomColumn();
    }

    @Override
    protected String getExcelColumn() {
        return TovarCustomColumnTable.getExcelColumn();
    }

    @Override
    protected TovarCustomColumn getCustomColumn() {
        return tovarCustomColumn;
    }

    @Override
    protected ArrayList<TovarCustomColumn> populateCustomColumns(Cursor data, SingleEmitter emitter) {
        ArrayList<TovarCustomColumn> dsItems = new ArrayList<>();
        try {
            if (data.moveToFirst()) {
                do {
                    if (emitter != null && emitter.isDisposed()) {
                        Log.d("tovar_query", "populate custom column disposed");
                        return new ArrayList<>();
                    }
                    TovarCustomColumn ccol = ModelProvider.getTovarCustomColumn();
                    ccol.populateObject(data);
                    dsItems.add(ccol);
                } while (data.moveToNext());
            }
        } finally {
            // Closes the cursor in every case, including the early return on disposal.
            getCustomColumn().closeCursor(data);
        }
        return dsItems;
    }

    public ArrayList<TovarCustomColumn> getColumns() {
        // Passing null skips the disposal checks in populateCustomColumns.
        return getColumns(null);
    }

    @Override
    protected String getUpdateSortSql(int id, int val) {
        return TovarCustomColumnTable.getUpdateSortSql(id, val);
    }

    @Override
    protected void updateColumnsSort(ArrayList<TovarCustomColumn> columns) {
        tovarCustomColumn.beginTransaction();
        boolean isSucess = false;
        try {
            boolean error = false;
            for (TovarCustomColumn column : columns) {
                boolean sortChanged = column.isSortChanged();
                Log.d("change_sort", "name = " +  column.getName() + " sort changed = " + sortChanged);
                if (sortChanged) {
                    // Marks the column as edited so that save writes an update for the existing
                    // row.
                    column.setDbState(DbState.dsEdit);
                    if (!column.save()) {
                        error = true;
                        break;
                    }
                }
            }
            isSucess = !error;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the transaction is always closed. An exception leaves isSucess
            // false.
            tovarCustomColumn.commitTransaction(isSucess);
        }
    }
}
