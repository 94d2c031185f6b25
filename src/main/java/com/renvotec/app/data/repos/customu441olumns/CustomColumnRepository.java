/*
 * Reads and writes the document custom column definitions in the local database. The injected
 * CustomColumn model supplies the database helper, cursor closing and transactions that the
 * queries here go through. The base repository calls the protected overrides to get table-specific
 * SQL, column names and new model objects. Rows become CustomColumn objects in
 * populateCustomColumns, and updateColumnsSort saves only columns whose sort order changed, all
 * inside one transaction.
 */
package com.renvotec.app.data.repos.customu441olumns;

import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.models.customu441olumns.CustomColumn;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomColumnRepository extends CustomColumnBaseRepository<CustomColumn> {

    @Inject
    CustomColumn customColumn;

    /**
     * The customColumn field is filled through the application component during construction, so
     * it is set before any method of this repository can use it.
     */
    public CustomColumnRepository() {
        StockApp.getInstance().getAppComponent().injectCustomColumnRepository(this);
    }

    /**
     * Returns the Excel column value of each row the query yields, in cursor order; the cursor is
     * closed even if reading a row throws.
     */
    public List<String> getExcelColumnNames(){
        List<String> result = new ArrayList<>();
        String sql = CustomColumnTable.getExcelColumnNamesSql();
        Cursor cursor = customColumn.dbHelper.execQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    result.add(DbUtils.getStringValue(CustomColumnTable.getExcelColumn(), cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Delegates to the base class with this table's count column and a check query built from the
     * proposed Excel column and the column name.
     */
    public boolean isColumnValidWithDocuments(String excelColumn, String oldColumnName) {
        return checkExcelColumnValid(CustomColumnTable.getCountColumn(),
                CustomColumnTable.getCheckExcelColumnSql(excelColumn, oldColumnName)
        );
    }

    public Single<Boolean> isColumnValidWithDocumentsAsync(String excelColumn, String oldColumnName){
        return Single.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(isColumnValidWithDocuments(excelColumn, oldColumnName));
            }
        });
    }

    /**
     * Reads only the first row's name; when the query finds no rows the result stays the empty
     * string, which the checker treats as no name to show.
     */
    public String getInvalidColumnName(String excelColumn, String oldColumnName){
        String name = "";
        String sql = CustomColumnTable.geInvalidExcelColumnNameSql(excelColumn, oldColumnName);
        Cursor cursor = customColumn.dbHelper.execQuery(sql, null);

        try {
            if (cursor.moveToFirst()) {
                name = DbUtils.getStringValue(CustomColumnTable.getNameColumn(), cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return name;
    }

    /**
     * Counts rows of the unfiltered column list; true for one or more columns.
     */
    public boolean areThereAnyDocumentCustomColumns() {
        return getCustomColumn().getColumnList().getCount() > 0;
    }

    @Override
    protected CustomColumn getCustomColumn() {
        return customColumn;
    }

    @Override
    protected String getExcelColumn() {
        return CustomColumnTable.getExcelColumn();
    }

    @Override
    protected String getUpdateSortSql(int sort, int position) {
        return CustomColumnTable.getUpdateSortSql(sort, position);
    }

    @Override
    protected String getExcelColumnQuery(int columnIndex) {
        return CustomColumnTable.getExcelColumnName(columnIndex);
    }

    @Override
    protected CustomColumn createColumnObject() {
        return ModelProvider.getCustomColumn();
    }

    public ArrayList<CustomColumn> getColumns() {
        return getColumns(null);
    }

    public ArrayList<CustomColumn> getColumns(int filterLevel) {
        return populateCustomColumns(getCustomColumn().getColumnList(filterLevel), null);
    }

    @Override
    protected ArrayList<CustomColumn> populateCustomColumns(Cursor cursor, SingleEmitter emitter) {
        ArrayList<CustomColumn> result = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    CustomColumn column = CustomColumn.newBuilder()
                            .setColumnId(DbUtils.getIntValue(CustomColumnTable.getIdColumn(), cursor))
                            .setName(DbUtils.getStringValue(CustomColumnTable.getNameColumn(), cursor))
                            .setExcelColumnName(DbUtils.getStringValue(CustomColumnTable.getExcelColumn(), cursor))
                            .setType(CustomColumnType.valueOf(DbUtils.getStringValue(CustomColumnTable.getTypeColumn(), cursor)))
                            .setUseInnerDoc(DbUtils.getIntValue(CustomColumnTable.getInnerDocColumn(), cursor) == 1)
                            .setUseOuterDoc(DbUtils.getIntValue(CustomColumnTable.getOuterDocColumn(), cursor) == 1)
                            .setUseInventDoc(DbUtils.getIntValue(CustomColumnTable.getInventDocColumn(), cursor) == 1)
                            .setUseMoveDoc(DbUtils.getIntValue(CustomColumnTable.getMoveDocColumn(), cursor) == 1)
                            .setSort(DbUtils.getIntValue(CustomColumnTable.getSortColumn(), cursor))
                            .build();
                    result.add(column);
                } while (cursor.moveToNext());
            }
        } finally {
            getCustomColumn().closeCursor(cursor);
        }
        return result;
    }

    @Override
    protected void updateColumnsSort(ArrayList<CustomColumn> columns) {
        boolean success = false;
        customColumn.beginTransaction();
        try {
            // success is set to true before the loop, so a list with no changed columns commits
            // with true. Example: with three changed columns where the second save fails, the loop
            // breaks, the third column is never saved and commitTransaction receives false.
            success = true;
            for (CustomColumn column : columns) {
                boolean sortChanged = column.isSortChanged();
                Log.d("change_sort", "name = " + column.getName() + " sort changed = " + sortChanged);
                if (sortChanged) {
                    column.setDbState(DbState.dsEdit);
                    if (!column.save()) {
                        success = false;
                        break;
                    }
                }
            }
        } catch (Exception e){
            success = false;
            e.printStackTrace();
        } finally {
            customColumn.commitTransaction(success);
        }
    }
}
