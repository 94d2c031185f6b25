/*
 * Fills an existing product-tag link, which must be a CloudTovarTag, from a cursor row: its own
 * id, the tag id, the product id and the cloud id. Unlike most other fillFromCursor methods beside
 * it, this one also overwrites the object's id.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTagTable;
import com.renvotec.app.data.database.orm.tables.TovarTagTable;
import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.data.models.TovarTag;
import com.renvotec.app.utils.DbUtils;

public class CloudTovarTagMapper<T extends CloudTovarTag> extends TovarTagMapper<T> {
    public final void fillFromCursor(TovarTag tovarTag, Cursor cursor) {
        CloudTovarTag cloudTovarTag = (CloudTovarTag)tovarTag;
        cloudTovarTag.id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        cloudTovarTag.tagId = DbUtils.getIntColumn(cursor, TovarTagTable.getTagIdColumn());
        cloudTovarTag.tovarId = DbUtils.getIntColumn(cursor, TovarTagTable.getTovarIdColumn());
        cloudTovarTag.cloudId = DbUtils.getStringColumn(cursor, CloudTovarTagTable.getCloudIdColumn());
    }
}
