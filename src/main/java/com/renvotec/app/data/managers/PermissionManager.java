package com.renvotec.app.data.managers;

import android.text.TextUtils;

import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.repos.firebase.AccessRepository;
import com.renvotec.app.data.repos.firebase.PermissionQuerySource;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.PermissionsAccessRepository;
import com.renvotec.app.data.repos.firebase.ProfileRepository;

import io.reactivex.Completable;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;

/**
 * The rights of the signed-in user in the connected database: the owner and admin-profile users
 * have full access; anyone else gets what the profile of their permission grants, per store as
 * the permission's access entries say.
 */
public class PermissionManager {

    /** Told when the user's profile has been loaded. */
    public interface GetProfileListener {
        void onProfileLoaded();
    }

    public final PermissionRepository permissionRepository;
    public final AccessRepository accessRepository;
    public final PermissionsAccessRepository permissionsAccessRepository;
    public final ProfileRepository profileRepository;

    /** The checks answered from the profile. */
    public final AccessManager permissions;

    public final ArrayList<GetProfileListener> listeners = new ArrayList<>();

    /** The user's permission in the connected database; null for the owner. */
    public Permission permission;
    public Profile profile;
    /** Per-store access entries of the permission. */
    public List<PermissionAccess> accesses;
    /** Every permission the connected database's owner has given. */
    public List<Permission> users = new ArrayList<>();

    public PermissionManager(PermissionRepository permissionRepository, AccessRepository accessRepository,
                             PermissionsAccessRepository permissionsAccessRepository, ProfileRepository profileRepository) {
        this.permissionRepository = permissionRepository;
        this.accessRepository = accessRepository;
        this.permissionsAccessRepository = permissionsAccessRepository;
        this.profileRepository = profileRepository;
        this.permissions = new AccessManager(this);
    }

    /** Whether the signed-in user owns the connected database. */
    public final boolean isOwner() {
        return ConnectionManager.isOwner();
    }

    public final boolean hasFullAccess() {
        return ConnectionManager.isOwner() || (permission != null && permission.profileIsAdmin());
    }

    /**
     * Loads the user's permission for the connected database and its profile. The owner needs
     * none.
     */
    public final Completable getPermissions() {
        if (ConnectionManager.isOwner()) {
            return Completable.complete();
        }
        return new SingleCreate<Permission>(new PermissionQuerySource(permissionRepository, CloudAuthManager.getUserEmail(), 0))
                .flatMapCompletable(loaded -> {
                    permission = loaded;
                    return new CompletableCreate(new PermissionSubscriber(this, loaded));
                });
    }

    public final void onProfileLoaded(Profile loaded) {
        profile = loaded;
        for (GetProfileListener listener : new ArrayList<>(listeners)) {
            listener.onProfileLoaded();
        }
    }

    /** The alias the owner gave the user with this email, or null. */
    public final String getUserName(String email) {
        for (Permission user : users) {
            if (!TextUtils.isEmpty(user.getTargetEmail()) && user.getTargetEmail().equalsIgnoreCase(email)) {
                return user.getUserAlias();
            }
        }
        return null;
    }

    /** Forgets everything loaded, before another account or database is opened. */
    public final void reset() {
        permission = null;
        profile = null;
        accesses = null;
        users = new ArrayList<>();
    }

    /** The alias the owner gave the user with this email, or the email itself when there is none. */
    public final String getVisibleValue(String email) {
        String name = getUserName(email);
        return name == null ? email : name;
    }
    /** True with no cloud database open: local data carries no per-user rights. */
    public final boolean hasBasicAccess() {
        return !ConnectionManager.isConnected();
    }

    /** Full or basic access, or an access entry granting every store. */
    public final boolean canViewAllStores() {
        if (hasFullAccess() || hasBasicAccess()) {
            return true;
        }
        if (accesses == null || accesses.isEmpty()) {
            return false;
        }
        for (PermissionAccess access : accesses) {
            if (!access.isHasAccess()) {
                return false;
            }
        }
        return true;
    }

    /** Store-level document rights from the profile. */
    public final StoreAccess storeAccess = new StoreAccess();

    public final class StoreAccess {
        /** May move goods out of a store (move documents). */
        public boolean canDelivery() {
            return permissions.canAddDoc(3);
        }

        /** May receive goods into a store (incoming/outgoing documents). */
        public boolean canReceipt() {
            return permissions.canAddDoc(2);
        }
    }

    /** The user's paid plan, as far as the report export asks it. */
    public final Subscription subscription = new Subscription();

    public final class Subscription {
        /** True when a purchase (or beta access) unlocks the paid features; unpaid users are not premium. */
        public boolean isPremium() {
            return permissionChecker.hasPaidAccess();
        }
    }

    /** Paid-feature checks answered by the subscriptions (RestrictionManager). */
    public final PermissionChecker permissionChecker = new PermissionChecker();

    public static final class PermissionChecker {
        /** True when any paid feature is unlocked (a purchase or beta access). */
        public boolean hasPaidAccess() {
            RestrictionManager restrictions = com.renvotec.app.StockApp.getInstance().getAppComponent().getRestrictionManager();
            return restrictions.canUsePrices() || restrictions.canUseContras() || restrictions.canUseStores() || restrictions.canUseCustomColumns();
        }
    }
}
