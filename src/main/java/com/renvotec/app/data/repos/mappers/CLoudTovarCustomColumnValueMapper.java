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

/**
 * Maps cursor rows onto CloudTovarCustomColumnValue objects; both fill paths also read the cloud
 * id column.
 */
public class CLoudTovarCustomColumnValueMapper<V extends CloudTovarCustomColumnValue> extends TovarCustomColumnValueMapper<V> {

    @Override
    public final void fillFromSubquery(int tovarId, @NonNull TovarCustomColumn tovarCustomColumn, @NonNull CloudTovarCustomColumnValue customColumnValue, String value, Cursor cursor) {
        int valueId = DbUtils.getIntColumn(cursor, TovarCustomColumnValueTable.getSubqueryIdColumnName(tovarCustomColumn.id));
        int color = DbUtils.getIntColumn(cursor, TovarCustomColumnValueTable.getSubqueryColorColumnName(tovarCustomColumn.id));
        customColumnValue.id = valueId;
        customColumnValue.tovarId = tovarId;
        customColumnValue.customColumnId = tovarCustomColumn.id;
        customColumnValue.value = value;
        customColumnValue.customColumn = tovarCustomColumn;
        customColumnValue.color = color;

        customColumnValue.cloudId = DbUtils.getStringColumn(cursor, CloudTovarCustomColumnValueTable.getCloudIdColumn());
    }

    @Override
    public final void fillFromCursor(@NonNull TovarCustomColumnValue customColumnValue, Cursor cursor) {
        CloudTovarCustomColumnValue cloudValue = (CloudTovarCustomColumnValue) customColumnValue;
        cloudValue.id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        cloudValue.customColumnId = DbUtils.getIntColumn(cursor, TovarCustomColumnValueTable.getTovarCustomColumnIdColumn());
        cloudValue.tovarId = DbUtils.getIntColumn(cursor, TovarCustomColumnValueTable.getTovarIdColumn());
        cloudValue.value = DbUtils.getStringColumn(cursor, TovarCustomColumnValueTable.getValueColumn());
        // Must run after customColumnId is set, because the column is loaded by that id.
        cloudValue.customColumn.getData(cloudValue.customColumnId);

        cloudValue.cloudId = DbUtils.getStringColumn(cursor, CloudTovarCustomColumnValueTable.getCloudIdColumn());
    }
}
