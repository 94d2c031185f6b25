/*
 * Builds and fills cloud group-to-store link objects, either from a cursor row or from a Store
 * plus a group id, and attaches a cloud id to each. Objects read through createFromCursor carry
 * the row's own record id and a name. Objects made by createFromStore get record id -2 and the id
 * returned by CloudDbHelper.getCloudId. fillFromCursor only refreshes the group, store and cloud
 * ids of an object the caller passes in, which must be a CloudGroupStore.
 */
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

public class CloudGroupStoreMapper<GS extends CloudGroupStore> extends GroupStoreMapper<GS> {
    public final GroupStore createFromCursor(Cursor cursor) {
        CloudGroupStore groupStore = new CloudGroupStore();

        groupStore.recordId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        groupStore.groupId = DbUtils.getIntColumn(cursor, GroupStoreTable.getGroupIdColumn());
        groupStore.storeId = DbUtils.getIntColumn(cursor, GroupStoreTable.getStoreIdColumn());
        // The name is read under TovarTable's name column, not under a GroupStoreTable column.
        groupStore.name = DbUtils.getStringColumn(cursor, TovarTable.getNameColumn());
        // flag starts false in both factory paths.
        groupStore.flag = false;
        groupStore.cloudId = DbUtils.getStringColumn(cursor, CloudGroupStoreTable.getCloudIdColumn());
        return groupStore;
    }

    public final GroupStore createFromStore(Store store, int groupId) {
        CloudGroupStore groupStore = new CloudGroupStore();
        // createFromStore always sets record id -2, unlike the cursor path, which reads the id
        // from the row.
        groupStore.recordId = -2;
        groupStore.storeId = store.getId();
        groupStore.groupId = groupId;
        groupStore.name = store.name;
        groupStore.flag = false;
        groupStore.cloudId = CloudDbHelper.getCloudId();
        return groupStore;
    }

    /**
     * Record id, name and flag are left as they are on the passed object.
     */
    public final void fillFromCursor(GroupStore groupStore, Cursor cursor) {
        CloudGroupStore cloudGroupStore = (CloudGroupStore)groupStore;
        cloudGroupStore.groupId = DbUtils.getIntColumn(cursor, GroupStoreTable.getGroupIdColumn());
        cloudGroupStore.storeId = DbUtils.getIntColumn(cursor, GroupStoreTable.getStoreIdColumn());
        cloudGroupStore.cloudId = DbUtils.getStringColumn(cursor, CloudGroupStoreTable.getCloudIdColumn());
    }
}
