/*
 * Holds the fields shared by user-defined column records stored in the database: id, name, type,
 * Excel name marker and sort position. Subclasses supply the list cursor and the current highest
 * sort order, which setDefaults uses to place a new column last. They also load rows through
 * getData, which loadForEdit calls before switching to edit state.
 */
package com.renvotec.app.data.models.customcolumns;

import android.database.Cursor;

import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;

public abstract class BaseCustomColumn<CopyColumnType extends BaseCustomColumn<CopyColumnType>> extends DbObject {
    public int columnId;
    public String columnName;
    public CustomColumnType columnType = CustomColumnType.ctNone;
    public String excelName;
    public int sortOrder;

    public void setDefaults() {
        columnId = -2;
        columnName = "";
        columnType = CustomColumnType.ctString;
        dbState = DbState.dsInsert;
        excelName = "-";
        // Places a new column after the current highest; e.g. a last order of 4 gives 5, and an
        // empty CustomColumn table (0) gives 1.
        sortOrder = getLastSortOrder() + 1;
    }

    /**
     * Copies name, type and Excel name only; this object's id, sort order and dbState are kept.
     */
    public void copyFrom(BaseCustomColumn column) {
        this.columnName = column.columnName;
        this.columnType = column.getColumnType();
        this.excelName = column.excelName;
    }

    public abstract Cursor getColumnListCursor();

    @Override
    public boolean delete() {
        return true;
    }

    public final void loadForEdit(int colId) {
        this.getData(colId);
        // Must come after getData, which in CustomColumn resets the state to dsBrowse.
        dbState = DbState.dsEdit;
    }

    @Override
    public final int getId() {
        return columnId;
    }

    public CustomColumnType getColumnType() {
        return columnType;
    }

    public final boolean isDateType() {
        return columnType == CustomColumnType.ctDate;
    }

    public final boolean hasExcelName() {
        // The "-" marker, set by setDefaults and by CustomColumn.save, means no Excel name;
        // excelName must not be null here.
        return !excelName.equals("-");
    }

    public abstract int getLastSortOrder();
}
