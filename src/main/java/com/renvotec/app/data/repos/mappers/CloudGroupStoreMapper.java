package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudGroupStoreTable;
import com.renvotec.app.data.database.orm.tables.GroupStoreTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.models.CloudGroupStore;
import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.utils.DbUtils;

/**
 * Maps group-store links that carry a cloud id. Every method here builds or expects a
 * CloudGroupStore.
 */
public class CloudGroupStoreMapper<GS extends CloudGroupStore> extends GroupStoreMapper<GS> {
    /**
     * Builds a new link from a joined row. Selected always starts false, whatever the row holds.
     */
    public final GroupStore createFromCursor(Cursor cursor) {
        CloudGroupStore groupStore = new CloudGroupStore();

        groupStore.setId(DbUtils.getIntColumn(cursor, BaseTable.getIdColumn()));
        groupStore.setGroupId(DbUtils.getIntColumn(cursor, GroupStoreTable.getGroupIdColumn()));
        groupStore.setStoreId(DbUtils.getIntColumn(cursor, GroupStoreTable.getStoreIdColumn()));
        // The store name is read under the name column of TovarTable, so the query must expose a
        // column with that name.
        groupStore.setStoreName(DbUtils.getStringColumn(cursor, TovarTable.getNameColumn()));
        groupStore.setSelected(false);
        groupStore.setCloudId(DbUtils.getStringColumn(cursor, CloudGroupStoreTable.getCloudIdColumn()));
        return groupStore;
    }

    public final GroupStore createFromStore(Store store, int groupId) {
        CloudGroupStore groupStore = new CloudGroupStore();
        // Links built from a Store get id -2 rather than a row id. Their cloud id comes from
        // CloudDbHelper.getCloudId() instead of the cursor.
        groupStore.setId(-2);
        groupStore.setStoreId(store.getId());
        groupStore.setGroupId(groupId);
        groupStore.setStoreName(store.getName());
        groupStore.setSelected(false);
        groupStore.setCloudId(CloudDbHelper.getCloudId());
        return groupStore;
    }

    /**
     * Only group id, store id and cloud id are refreshed; id, store name and selected keep their
     * current values.
     */
    public final void fillFromCursor(GroupStore groupStore, Cursor cursor) {
        CloudGroupStore cloudGroupStore = (CloudGroupStore)groupStore;
        cloudGroupStore.setGroupId(DbUtils.getIntColumn(cursor, GroupStoreTable.getGroupIdColumn()));
        cloudGroupStore.setStoreId(DbUtils.getIntColumn(cursor, GroupStoreTable.getStoreIdColumn()));
        cloudGroupStore.setCloudId(DbUtils.getStringColumn(cursor, CloudGroupStoreTable.getCloudIdColumn()));
    }
}
