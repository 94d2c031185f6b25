package com.renvotec.app.data.managers;

import android.text.TextUtils;

import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.valrarex.prefswrapper.BasePreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

/**
 * The cloud database the app works in: the signed-in user's own database, or one another owner
 * shared with them. The selection lives in preferences, so it survives the restart that follows a
 * switch; the local database file and the per-database preference keys are named after it.
 */
public class ConnectionManager {
    private static ConnectionManager instance;

    public PermissionRepository permissionRepository;

    /** Owner of the current database, refreshed by getInstance(). */
    public String userId;

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        instance.userId = getUserId();
        return instance;
    }

    /**
     * Selects the owner's database (store) as the current one. Takes effect for the data layer
     * after the app restarts. The choice is written at once (the restart follows it) and the
     * database chooser of the sign-in screen is not shown again.
     */
    public static void openStoreConnection(String ownerId, String storeId) {
        BasePreference.e.edit().putString("preference_selected_store_user_id", ownerId)
                .putString("preference_selected_store", storeId)
                .putBoolean("preferences_show_db_selector", false).commit();
    }

    /**
     * Owner id of the current database. With none selected it is the signed-in user's own.
     */
    public static String getUserId() {
        String ownerId = StringPreference.c("preference_selected_store_user_id").b("").a().d();
        return TextUtils.isEmpty(ownerId) ? CloudAuthManager.getUserId() : ownerId;
    }

    public static String getStoreId() {
        return StringPreference.c("preference_selected_store").b("store_1").a().d();
    }

    /** Owner and store together, naming the current database in logs and preference keys. */
    public static String getUserStoreId() {
        return getUserId() + "_" + getStoreId();
    }

    public static Connection getConnection() {
        Connection connection = new Connection();
        connection.userId = getUserId();
        connection.storeId = getStoreId();
        return connection;
    }

    /** True when the current database belongs to the signed-in user. */
    public static boolean isOwner() {
        String userId = CloudAuthManager.getUserId();
        return userId != null && userId.equals(getUserId());
    }

    /** True when the permission leads to the database the app is connected to now. */
    public static boolean isAccessAllowed(Permission permission) {
        return permission.getOwnerId() != null && permission.getOwnerId().equals(getUserId())
                && getStoreId().equals(permission.getStoreId());
    }

    /** True when a database is selected, which needs a signed-in user or a chosen owner. */
    public static boolean isConnected() {
        return !TextUtils.isEmpty(getUserId());
    }

    /** Admin rights on the permission's database: the user owns it or has the admin profile there. */
    public static boolean hasAdminAccess(Permission permission) {
        String userId = CloudAuthManager.getUserId();
        return (userId != null && userId.equals(permission.getOwnerId())) || "admin".equals(permission.getProfileId());
    }
}
