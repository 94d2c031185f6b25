/*
 * Maps rows of the custom list value table into CloudTovarCustomListColumnValue objects.
 * createFromCursor builds a new object with id, value text as name, color, owning column id and
 * cloud id. fillFromCursor refreshes name, column id, color, sort and cloud id on a passed object,
 * which must be of that cloud type. Only fillFromCursor reads the sort column, and only it checks
 * that a color column exists.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomListValueTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.utils.DbUtils;

public class CloudTovarCustomListColumnValueMapper<V extends CloudTovarCustomListColumnValue> extends TovarCustomListColumnValueMapper<V> {

    public final TovarCustomListColumnValue createFromCursor(Cursor cursor) {
        CloudTovarCustomListColumnValue result = new CloudTovarCustomListColumnValue();
        result.id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        // The name field is filled from the value column.
        result.name = DbUtils.getStringColumn(cursor, TovarCustomListValueTable.getValueColumn());
        // Color is read here without the presence check used in fillFromCursor.
        result.color = DbUtils.getIntColumn(cursor, TovarCustomListValueTable.getColorColumn());
        result.columnId = DbUtils.getIntColumn(cursor, TovarCustomListValueTable.getTovarCustomColumnIdColumn());
        result.cloudId = DbUtils.getStringColumn(cursor, CloudTovarCustomListValueTable.getCloudIdColumn());
        return result;
    }

    public final void fillFromCursor(TovarCustomListColumnValue tovarCustomListColumnValue, Cursor cursor) {
        CloudTovarCustomListColumnValue customListColumnValue = (CloudTovarCustomListColumnValue)tovarCustomListColumnValue;
        customListColumnValue.name = DbUtils.getStringColumn(cursor, TovarCustomListValueTable.getValueColumn());
        customListColumnValue.columnId = DbUtils.getIntColumn(cursor, TovarCustomListValueTable.getTovarCustomColumnIdColumn());
        // With no color column in the cursor, color becomes -1.
        customListColumnValue.color = (cursor.getColumnIndex(TovarCustomListValueTable.getColorColumn()) >= 0)
                ? DbUtils.getIntColumn(cursor, TovarCustomListValueTable.getColorColumn())
                : -1;
        customListColumnValue.sort = DbUtils.getIntColumn(cursor, TovarCustomListValueTable.getSortColumn());
        customListColumnValue.cloudId = DbUtils.getStringColumn(cursor, CloudTovarCustomListValueTable.getCloudIdColumn());
    }
}
