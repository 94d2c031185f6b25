/*
 * Collects image file references from three cloud tables into one list of semicolon-separated
 * strings. The public getImages runs each table's image query and hands the cursor to the private
 * getImages, along with that table's column names and a numeric type. It closes each cursor before
 * running the next query. Every entry carries the type, local id, cloud id and the image path
 * prefixed with the temp folder.
 */
package com.renvotec.app.data.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudGroupTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarImageTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.TovarImageTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudDbImporter {

    /**
     * Walks every row and skips rows with an empty image path, so an empty cursor gives an empty
     * list. For example, type 1, id 7, cloud id "a", folder "/tmp" and path "x.jpg" give
     * "1;7;a;/tmp/x.jpg".
     */
    private static List<String> getImages(Cursor cursor, String imagePathColumn, String idColumn, String cloudIdColumn, String tempFolderPath, int type) {
        List<String> images = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String imagePath = DbUtils.getStringColumn(cursor, imagePathColumn);
                int id = DbUtils.getIntColumn(cursor, idColumn);
                String cloudId = DbUtils.getStringColumn(cursor, cloudIdColumn);
                if (!TextUtils.isEmpty(imagePath)) {
                    images.add(type + ";" + id + ";" + cloudId + ";" + tempFolderPath + "/" + imagePath);
                }
            } while (cursor.moveToNext());
        }
        return images;
    }

    public static List<String> getImages(StockDbHelper db, String tempFolderPath) {
        List<String> images = new ArrayList<>();
        Cursor tovarCursor = db.execQuery(CloudTovarTable.getImagesSql(), null);
        // Entries come out in a fixed order: product images with type 1, then group images with
        // type 0, then extra product images with type 2.
        images.addAll(getImages(tovarCursor, TovarTable.getImageColumn(), BaseTable.getIdColumn(), CloudTovarTable.getCloudIdColumn(), tempFolderPath, 1));
        DbUtils.closeCursor(tovarCursor);
        Cursor tovarGroupCursor = db.execQuery(CloudGroupTable.getImagesSql(), null);
        images.addAll(getImages(tovarGroupCursor, GroupTable.getImageColumn(), BaseTable.getIdColumn(), CloudGroupTable.getCloudIdColumn(), tempFolderPath, 0));
        DbUtils.closeCursor(tovarGroupCursor);
        Cursor tovarImageCursor = db.execQuery(CloudTovarImageTable.getImagesSql(), null);
        images.addAll(getImages(tovarImageCursor, TovarImageTable.getFilePathColumn(), BaseTable.getIdColumn(), CloudTovarImageTable.getCloudIdColumn(), tempFolderPath, 2));
        DbUtils.closeCursor(tovarImageCursor);
        return images;
    }
}
