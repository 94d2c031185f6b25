package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.database.orm.tables.CloudGroupTable;
import com.renvotec.app.data.database.orm.tables.CloudStoreTable;
import com.renvotec.app.data.models.CloudGroupStore;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.utils.DbUtils;

/**
 * Cloud form of a product group's link to a store. The group and the store are held by cloud id;
 * a system store (-3, -2, -1) keeps its local id.
 */
public class GroupStore extends FirebaseObject {
    private String groupId;
    private String storeId;

    public GroupStore() {
        super();
    }

    public GroupStore(CloudGroupStore groupStore) {
        super();
        cloudId = groupStore.cloudId;
        localId = groupStore.recordId;
        groupId = DbUtils.getStringValue(CloudGroupTable.getCloudIdSql(groupStore.groupId),
                CloudGroupTable.getCloudIdColumn());
        if (groupStore.storeId == -3 || groupStore.storeId == -2 || groupStore.storeId == -1) {
            storeId = String.valueOf(groupStore.storeId);
        } else {
            storeId = DbUtils.getStringValue(CloudStoreTable.getCloudIdSql(groupStore.storeId),
                    CloudStoreTable.getCloudIdColumn());
        }
        setHadEmptyId(groupStore.isHadEmptyId());
    }

    /**
     * True when storeId is a system store's local id rather than a cloud id.
     */
    public boolean keepId() {
        return CloudStore.isSystemStoreId(storeId);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
