/*
 * Record that ties a permission id to a store cloud id through a hasAccess flag, and can match
 * itself against a CloudStore.
 */
package com.renvotec.app.data.models.firebase;

import android.text.TextUtils;

import com.google.firebase.firestore.Exclude;
import com.renvotec.app.data.models.CloudStore;

public class PermissionAccess {
     public static final String FIELD_PERMISSION_ID = "permissionId";
     public static final String FIELD_STORE_CLOUD_ID = "storeCloudId";
    private String id;
    private String permissionId;
    private String storeCloudId;

    private boolean hasAccess;

    @Exclude
    private String storeName;

    public PermissionAccess() {
    }

    public boolean cloudStoreEquals(CloudStore store) {
        // && binds tighter than ||. The first branch needs storeCloudId to be "-2" and also to
        // equal the text of store.id, so it holds only when store.id is -2. Otherwise
        // store.cloudId must match. storeCloudId must be set, because equals is called on it.
        return isDefaultStore() && getStoreCloudId().equals(String.valueOf(store.id)) ||
                storeEquals(store.cloudId);
    }

    private boolean storeEquals(String cloudId) {
        return getStoreCloudId().equals(cloudId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public String getStoreCloudId() {
        return storeCloudId;
    }

    public void setStoreCloudId(String storeCloudId) {
        this.storeCloudId = storeCloudId;
    }

    public boolean isDefaultStore() {
        return this.getStoreCloudId().equals(String.valueOf(-2));
    }

    public boolean isHasAccess() {
        return hasAccess;
    }

    public void setHasAccess(boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    public String getStoreName() {
        return storeName;
    }

    @Exclude
    public boolean isNewModel() {
        return TextUtils.isEmpty(getId()) || getId().equals(String.valueOf(-2));
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
