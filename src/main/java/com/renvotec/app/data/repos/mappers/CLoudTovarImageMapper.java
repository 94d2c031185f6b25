/*
 * Fills an existing image object from a cursor row, reading the tovar id and file path from the
 * image table columns and the cloud id from the cloud image table column.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.tables.CloudTovarImageTable;
import com.renvotec.app.data.database.orm.tables.TovarImageTable;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.utils.DbUtils;

public class CLoudTovarImageMapper<I extends CloudTovarImage> extends TovarImageMapper<I> {

    /**
     * The argument must be a CloudTovarImage or the cast fails; the image's own id is not read, so
     * it keeps whatever value it had.
     */
    public final void fillFromCursor(TovarImage tovarImage, Cursor cursor) {
        CloudTovarImage cloudTovarImage = (CloudTovarImage) tovarImage;
        cloudTovarImage.tovarId = DbUtils.getIntColumn(cursor, TovarImageTable.getTovarIdColumn());
        cloudTovarImage.filePath = DbUtils.getStringColumn(cursor, TovarImageTable.getFilePathColumn());
        cloudTovarImage.cloudId = DbUtils.getStringColumn(cursor, CloudTovarImageTable.getCloudIdColumn());
    }
}
