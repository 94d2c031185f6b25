/*
 * Reads store rows into CloudStore objects. createFromCursor builds a new store with id, parent,
 * name, product count, hidden flag, color and cloud id. fillFromCursor refreshes name, parent,
 * hidden, color and cloud id on an existing store, which must be a CloudStore. Only
 * createFromCursor reads a product count, and only fillFromCursor accepts a cursor without a color
 * column.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudStoreTable;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.utils.DbUtils;

public class CloudStoreMapper<S extends CloudStore> extends StoreMapper<S> {
    /**
     * addCloudId only decides whether the path column is read; the cloud id is read either way.
     */
    public final Store createFromCursor(Cursor c, boolean addCloudId) {
        CloudStore result = new CloudStore();
        result.id = DbUtils.getIntColumn(c, BaseTable.getIdColumn());
        result.parentId = DbUtils.getIntColumn(c, StoreTable.getParentIdColumn());
        result.name = DbUtils.getStringColumn(c, StoreTable.getNameColumn());
        // path and child count are read but not stored
        if (addCloudId) {
            DbUtils.getStringColumn(c, StoreTable.getPathColumn());
        }
        DbUtils.getIntColumn(c, StoreTable.getChildCountColumn());
        result.setTovarCount(DbUtils.getIntColumn(c, StoreTable.getTovarQuantityColumn()));
        // Hidden is true only for a stored 1.
        result.hidden = DbUtils.getIntColumn(c,StoreTable.getHiddenColumn())==1;
        // Here the color column is read without the presence check that fillFromCursor uses.
        result.color = DbUtils.getIntColumn(c, StoreTable.getColorColumn());
        result.cloudId = DbUtils.getStringColumn(c, CloudStoreTable.getCloudIdColumn());
        return result;
    }

    public final void fillFromCursor(Store store, Cursor cursor) {
        CloudStore cloudStore = (CloudStore)store;

        cloudStore.name = DbUtils.getStringColumn(cursor, StoreTable.getNameColumn());
        cloudStore.parentId = DbUtils.getIntColumn(cursor, StoreTable.getParentIdColumn());
        cloudStore.hidden = DbUtils.getIntColumn(cursor, StoreTable.getHiddenColumn())==1;
        // A missing color column yields -1 rather than a read from that column.
        cloudStore.color = (cursor.getColumnIndex(StoreTable.getColorColumn()) >= 0)
                ? DbUtils.getIntColumn(cursor, StoreTable.getColorColumn())
                : -1;
        cloudStore.cloudId = DbUtils.getStringColumn(cursor, CloudStoreTable.getCloudIdColumn());
    }
}
