/*
 * Models one sharing grant: an owner account, a sender and a target email, a profile, a store and
 * an alias. selfPermission builds the grant an account holds on its own data. isSelfPermission and
 * selPermissionModified test an instance against the signed-in user, read from CloudAuthManager.
 * newBuilder returns a Builder bound to one fresh instance, and saveState and restoreState carry
 * the three editable fields through an Android Bundle.
 */
package com.renvotec.app.data.models.firebase;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.firestore.Exclude;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.utils.StringUtils;

public class Permission {
    /**
     * These names match the properties below, and three of them also serve as Bundle keys in
     * saveState and restoreState.
     */
    public static final String FIELD_STORAGE_ID = "storageId";
    public static final String FIELD_OWNER_ID = "ownerId";
    public static final String FIELD_SENDER_EMAIL = "senderEmail";
    public static final String FIELD_PROFILE_ID = "profileId";
    public static final String FIELD_TARGET_EMAIL = "targetEmail";
    public static final String FIELD_STORE_ID = "storeId";
    public static final String FIELD_ALIAS = "userAlias";
    public static final String SELF_PERMISSION = "self_permission";

    private String storageId;
    private String ownerId;
    private String targetEmail;
    /**
     * New instances start with the profile "admin", which is the value profileIsAdmin tests for.
     */
    private String profileId = "admin";
    private String storeId;
    private String userAlias;
    private String senderEmail;

    @Exclude
    private String profileName;

    public static Builder newBuilder() {
        // Builder is an inner class, so its setters write into this one Permission and build
        // returns that same object. Setter calls made after build still change it.
        return new Permission().new Builder();
    }

    /**
     * Owner, sender and target all come from the signed-in user, so selPermissionModified is false
     * for the result until a field changes. profileId stays "admin".
     */
    public static Permission selfPermission() {
        Permission permission = new Permission();
        permission.setOwnerId(CloudAuthManager.getUserId());
        permission.setSenderEmail(CloudAuthManager.getUserEmail());
        permission.setTargetEmail(CloudAuthManager.getUserEmail());
        permission.setStorageId(SELF_PERMISSION);
        return permission;
    }

    /**
     * Copies only target email, profile and alias. storageId, ownerId, senderEmail and storeId
     * keep their current values.
     */
    public void copy(Permission permission) {
        this.setTargetEmail(permission.getTargetEmail());
        this.setProfileId(permission.getProfileId());
        this.setUserAlias(permission.getUserAlias());
    }

    @Override
    @NonNull
    public String toString() {
        return "Permission{" +
                "storageId='" + storageId + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", targetEmail='" + targetEmail + '\'' +
                ", storeId='" + storeId + '\'' +
                ", name='" + userAlias + '\'' +
                '}';
    }

    @Exclude
    public boolean isSelfPermission() {
        // Case-insensitive match against the signed-in email. A null or empty target gives false
        // before any comparison.
        return !TextUtils.isEmpty(targetEmail) && targetEmail.equalsIgnoreCase(CloudAuthManager.getUserEmail());
    }

    /**
     * True once any identity field differs from the current user or any alias is set. Example:
     * owner and both emails match and userAlias is "Shop", so the result is true. With a null or
     * empty alias the result is false.
     */
    public boolean selPermissionModified() {
        return !StringUtils.isEqual(getOwnerId(), CloudAuthManager.getUserId()) ||
                !StringUtils.isEqual(getSenderEmail(), CloudAuthManager.getUserEmail()) ||
                !StringUtils.isEqual(getTargetEmail(), CloudAuthManager.getUserEmail()) ||
                !TextUtils.isEmpty(getUserAlias());
    }

    public void saveState(Bundle outState) {
        outState.putString(FIELD_PROFILE_ID, getProfileId());
        outState.putString(FIELD_TARGET_EMAIL, getTargetEmail());
        outState.putString(FIELD_ALIAS, getUserAlias());
    }

    public void restoreState(Bundle savedInstanceState) {
        // A null Bundle changes nothing. A missing key reads back as null from getString and
        // clears that field, including the "admin" default.
        if (savedInstanceState != null) {
            setProfileId(savedInstanceState.getString(FIELD_PROFILE_ID));
            setTargetEmail(savedInstanceState.getString(FIELD_TARGET_EMAIL));
            setUserAlias(savedInstanceState.getString(FIELD_ALIAS));
        }
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTargetEmail() {
        return targetEmail;
    }

    public void setTargetEmail(String targetEmail) {
        this.targetEmail = targetEmail;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public boolean profileIsAdmin() {
        return getProfileId().equals("admin");
    }

    public boolean isNewModel() {
        // An empty storageId, or the text "-2" made by String.valueOf(-2), both count as new.
        return TextUtils.isEmpty(getStorageId()) || getStorageId().equals(String.valueOf(-2));
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public class Builder {
        private Builder() {
        }

        public Builder setName(String name) {
            setUserAlias(name);
            return this;
        }

        public Builder setTargetEmail(String email) {
            Permission.this.setTargetEmail(email);
            return this;
        }

        public Builder setProfileId(String profileId) {
            Permission.this.setProfileId(profileId);
            return this;
        }

        public Permission build() {
            return Permission.this;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Permission) {
            Permission perm = (Permission) obj;
            // Only senderEmail is trimmed first, so a trailing space on one side still matches,
            // while the other strings must match as stored. profileName takes no part.
            return StringUtils.isEqual(this.getOwnerId(), perm.getOwnerId())
                    && StringUtils.isEqual(this.getProfileId(), perm.getProfileId())
                    && StringUtils.isEqual(this.getSenderEmail() == null ? null : this.getSenderEmail().trim(), perm.getSenderEmail() == null ? null : perm.getSenderEmail().trim())
                    && StringUtils.isEqual(this.getStorageId(), perm.getStorageId())
                    && StringUtils.isEqual(this.getStoreId(), perm.getStoreId())
                    && StringUtils.isEqual(this.getTargetEmail(), perm.getTargetEmail())
                    && StringUtils.isEqual(this.getUserAlias(), perm.getUserAlias());
        }

        // Any argument that is not a Permission falls back to Object identity.
        return super.equals(obj);
    }
}
