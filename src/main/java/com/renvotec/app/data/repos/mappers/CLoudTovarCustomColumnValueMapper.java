/*
 * Copies custom column value rows from database cursors into cloud value objects, adding the cloud
 * identifier on top of the fields the base value mapper handles. fillFromSubquery reads the value
 * id and color from aliased per-column subquery columns and takes the tovar id, column and text
 * value from the caller. fillFromCursor reads every field from a plain value-table row and then
 * loads the column definition. Both finish by reading the cloud id column, so any query feeding
 * them must select it.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.models.CloudTovarCustomColumnValue;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.utils.DbUtils;

public class CLoudTovarCustomColumnValueMapper<V extends CloudTovarCustomColumnValue> extends TovarCustomColumnValueMapper<V> {

    /**
     * Subquery column names are derived from tovarCustomColumn.columnId, so one cursor row can
     * carry values for several custom columns, each read by calling this once with the matching
     * column object; the passed object is filled in place and nothing is returned.
     */
    public final void fillFromSubquery(int tovarId, @NonNull TovarCustomColumn tovarCustomColumn, @NonNull CloudTovarCustomColumnValue customColumnValue, String value, Cursor cursor) {
        int valueId = DbUtils.getIntColumn(cursor, TovarCustomColumnValueTable.getSubqueryIdColumnName(tovarCustomColumn.columnId));
        int color = DbUtils.getIntColumn(cursor, TovarCustomColumnValueTable.getSubqueryColorColumnName(tovarCustomColumn.columnId));
        customColumnValue.valueId = valueId;
        customColumnValue.tovarId = tovarId;
        customColumnValue.tovarColumnId = tovarCustomColumn.columnId;
        customColumnValue.value = value;
        customColumnValue.column = tovarCustomColumn;
        customColumnValue.color = color;

        customColumnValue.cloudId = DbUtils.getStringColumn(cursor, CloudTovarCustomColumnValueTable.getCloudIdColumn());
    }

    /**
     * The argument must be a CloudTovarCustomColumnValue or the cast throws ClassCastException,
     * and its column field must already be non-null because getData is called on it.
     */
    public final void fillFromCursor(@NonNull TovarCustomColumnValue customColumnValue, Cursor cursor) {
        CloudTovarCustomColumnValue cloudValue = (CloudTovarCustomColumnValue) customColumnValue;
        cloudValue.valueId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        cloudValue.tovarColumnId = DbUtils.getIntColumn(cursor, TovarCustomColumnValueTable.getTovarCustomColumnIdColumn());
        cloudValue.tovarId = DbUtils.getIntColumn(cursor, TovarCustomColumnValueTable.getTovarIdColumn());
        cloudValue.value = DbUtils.getStringColumn(cursor, TovarCustomColumnValueTable.getValueColumn());
        // Must run after tovarColumnId is set, because the column is loaded by that id.
        cloudValue.column.getData(cloudValue.tovarColumnId);

        cloudValue.cloudId = DbUtils.getStringColumn(cursor, CloudTovarCustomColumnValueTable.getCloudIdColumn());
    }
}
