/*
 * Reads and reorders the values of a custom list column for items. readValues maps rows from a
 * supplied cursor into value objects. saveOrder writes each value's sort number back to its row by
 * id. Both use the wrapped column value model for database access and for closing cursors.
 */
package com.renvotec.app.data.repos;

import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.database.orm.BaseTable;
import android.content.ContentValues;
import android.database.Cursor;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.repos.mappers.CloudTovarCustomListColumnValueMapper;

import java.util.ArrayList;

public class TovarCustomListColumnRepository extends BaseRepository {

    public final TovarCustomListColumnValue columnValue;

    public TovarCustomListColumnRepository(TovarCustomListColumnValue columnValue) {
        this.columnValue = columnValue;
    }

    /**
     * Produces one value per row in cursor order, or an empty list for an empty cursor. The cursor
     * is closed through the model even if mapping throws.
     */
    public final ArrayList readValues(Cursor cursor) {
        ArrayList values = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    values.add(new CloudTovarCustomListColumnValueMapper().createFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            columnValue.closeCursor(cursor);
        }
        return values;
    }

    /** Writes each value's sort field, so the stored order follows the list. */
    public final void saveOrder(ArrayList<TovarCustomListColumnValue> items) {
        // Rows are updated one call at a time, so a failure partway leaves the earlier rows
        // already changed. An empty list writes nothing.
        for (TovarCustomListColumnValue value : items) {
            ContentValues cv = new ContentValues();
            cv.put(TovarCustomListValueTable.getSortColumn(), value.sort);
            // Matches the row by its id column through a bound parameter. The sort value must
            // already be set on each item; for example, items carrying 0, 1 and 2 are written with
            // exactly those numbers.
            columnValue.dbHelper.updateTable(TovarCustomListValueTable.getTableName(), cv,
                    BaseTable.getIdColumn() + " = ?", new String[]{String.valueOf(value.id)});
        }
    }
}
