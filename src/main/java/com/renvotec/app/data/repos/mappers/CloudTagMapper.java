/*
 * Turns tag rows into CloudTag objects or refreshes an existing one. createFromCursor builds a
 * full tag, including its id and a selected flag. fillFromCursor sets name, type, color and cloud
 * id on a passed tag, which must be a CloudTag. In both, the type column text is turned into a
 * TagType with valueOf, so it must match a constant name exactly.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.renvotec.app.data.beans.TagType;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTagTable;
import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.utils.DbUtils;

public class CloudTagMapper<T extends CloudTag> extends TagMapper<T> {
    public final Tag createFromCursor(Cursor cursor) {
        CloudTag result = new CloudTag();
        result.id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        result.name = DbUtils.getStringColumn(cursor, TagTable.getNameColumn());
        result.color = DbUtils.getIntColumn(cursor, TagTable.getColorColumn());
        // selected stays false when the cursor is null, lacks the column, or the read throws; only
        // a stored 1 sets it true, and an exception is printed, not rethrown.
        String selectedColumn = TagTable.getSelectedColumn();
        boolean selected = false;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(selectedColumn);
            if (columnIndex >= 0) {
                try {
                    if (cursor.getInt(columnIndex) == 1) {
                        selected = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        result.selected = selected;
        // Enum.valueOf throws IllegalArgumentException for text that matches no TagType constant.
        result.type = TagType.valueOf(DbUtils.getStringColumn(cursor, TagTable.getTypeColumn()));
        result.cloudId = DbUtils.getStringColumn(cursor, CloudTagTable.getCloudIdColumn());
        return result;
    }

    public final void fillFromCursor(Tag tag, Cursor c) {
        CloudTag cloudTag = (CloudTag)tag;
        cloudTag.name = DbUtils.getStringColumn(c, TagTable.getNameColumn());
        cloudTag.type = TagType.valueOf(DbUtils.getStringColumn(c, TagTable.getTypeColumn()));
        // When the cursor has no color column, the tag gets -1.
        cloudTag.color = (c.getColumnIndex(TagTable.getColorColumn()) >= 0)
                ? DbUtils.getIntColumn(c, TagTable.getColorColumn())
                : -1;
        cloudTag.cloudId = DbUtils.getStringColumn(c, CloudTagTable.getCloudIdColumn());
    }
}
