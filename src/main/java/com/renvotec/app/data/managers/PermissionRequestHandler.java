/*
 * Drives a permission-loading chain and picks each step from the type passed to the constructor.
 * As a Function, type 0 wraps the incoming list in a Single built from ManagerTask, type 1 stores
 * a Permission on the manager and fetches its access list once the profile load completes, type 2
 * records that list, and any other type reconciles the selected store. As a SingleOnSubscribe it
 * checks the manager's accesses against the local stores, whatever the type. Steps pass state
 * through the manager: the permission, the accesses and the permissions flags written here are
 * read by later steps.
 */
package com.renvotec.app.data.managers;

import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Function and SingleOnSubscribe are used as raw types, so each case casts its input, and an input
 * of the wrong type for a case fails with ClassCastException.
 */
public final class PermissionRequestHandler implements Function, SingleOnSubscribe {
    /**
     * Selects the branch in apply; subscribe does not read it. Type 2 builds instances with 4 for
     * subscribe and with 3 for the store check, which falls to the default case.
     */
    public final int type;
    public final PermissionManager manager;

    public PermissionRequestHandler(PermissionManager manager, int type)
    {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public Object apply(Object o)
    {
        switch (this.type)
        {
            case 0:
            {
                List list = (List) o;
                return new SingleCreate<>(new ManagerTask(10, this.manager, list));
            }
            case 1:
            {
                Permission permission = (Permission) o;
                PermissionManager manager = this.manager;
                manager.permission = permission;
                // Loads the profile for the permission; observeOn moves its completion signal to
                // Schedulers.io().
                Completable waitProfileA = new CompletableCreate(new PermissionSubscriber(manager, permission)).observeOn(Schedulers.io());
                // The access query is subscribed only after the profile Completable completes, so
                // a profile error ends the chain before the query runs.
                return new SingleDelayWithCompletable<>(new SingleCreate<>(new PermissionSubscriber(manager, permission)), waitProfileA).subscribeOn(Schedulers.io());
            }
            case 2:
            {
                List list = (List) o;
                PermissionManager manager = this.manager;
                Single single;
                if (list.isEmpty())
                {
                    // An empty list skips the access check and the store reconciliation and still
                    // reports success.
                    manager.permissions.emptyPermissions = true;
                    single = Single.just(Boolean.TRUE);
                }
                else
                {
                    // Stored before subscribe runs, because both subscribe and the following map
                    // step read manager.accesses.
                    manager.accesses = list;
                    Single loadAccess = new SingleCreate<>(new PermissionRequestHandler(manager, 4)).subscribeOn(Schedulers.io());
                    // The access check runs on Schedulers.io(). The following step passes its Boolean
                    // on unchanged and only adjusts the selected store as a side effect.
                    single = new SingleMap<>(loadAccess, new PermissionRequestHandler(manager, 3));
                }
                return single;
            }
            default:
            {
                // The Boolean from subscribe, returned unchanged on every path below; only the
                // selected store preference may change.
                Boolean result = (Boolean) o;
                PermissionManager manager = this.manager;
                boolean hasBasicAccess = manager.hasFullAccess();
                // Stays -3 when the query returns more than one row; -3 is not above 0, so the
                // selection is then reset as well.
                int localStoreId = -3;
                if (!hasBasicAccess)
                {
                    // With the selection at -3 and the refresh flag set by subscribe, the store is
                    // left as it is.
                    if (AppPrefs.getSelectedStore().d() == -3 && manager.permissions.pendingPermissionRefresh)
                    {
                        return result;
                    }
                    CloudStore store = new CloudStore();
                    // Loads the cloud store for the selected id so it can be compared with each
                    // access entry.
                    store.getData(AppPrefs.getSelectedStore().d());
                    if (manager.accesses != null)
                    {
                        // keep the selected store while it is still accessible
                        for (PermissionAccess permissionAccess : manager.accesses)
                        {
                            if (permissionAccess.cloudStoreEquals(store) && permissionAccess.isHasAccess())
                            {
                                Log.d("get_permissions", "has access to " + store.name);
                                return result;
                            }
                        }
                        // otherwise switch to the first accessible store
                        for (PermissionAccess permissionAccess : manager.accesses)
                        {
                            if (permissionAccess.isHasAccess())
                            {
                                store.cloudId = permissionAccess.getStoreCloudId();
                                int storeId;
                                // A default-store entry gives -2, and a failed lookup may give
                                // another value of 0 or below; either fails the test below, so the
                                // loop goes on to the next accessible entry.
                                if (permissionAccess.isDefaultStore())
                                {
                                    storeId = -2;
                                }
                                else
                                {
                                    storeId = store.findIdByCloudId(store.cloudId);
                                }
                                Log.d("get_permissions", "local store id = " + storeId);
                                if (storeId > 0)
                                {
                                    AppPrefs.getSelectedStore().e(storeId);
                                    return result;
                                }
                            }
                        }
                        // No accessible entry mapped to a positive local id, so the selection
                        // falls back to -2.
                        AppPrefs.getSelectedStore().e(-2);
                        return result;
                    }
                    // When accesses is null the selection is left unchanged.
                    return result;
                }
                // With full access, the only check is that the selected store still has a row in
                // the local store table.
                StoreRepository repository = StockApp.getInstance().getDirectoriesComponent().getStoreRepository();
                int selectedStoreId = AppPrefs.getSelectedStore().d();
                DbObject dbObject = repository.store;
                Cursor cursor = null;
                try
                {
                    String selection = StoreTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] selectionArgs = {String.valueOf(selectedStoreId)};
                    cursor = dbObject.dbHelper.queryTable(StoreTable.getTableName(), selection, selectionArgs);
                    // Example: selected id 7 with one matching row gives localStoreId 7 and the
                    // selection stays; selected -2 with no row gives -5 and the selection is reset
                    // to -2.
                    if (cursor.moveToFirst())
                    {
                        if (cursor.getCount() <= 1)
                        {
                            localStoreId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                        }
                    }
                    else
                    {
                        localStoreId = -5;
                    }
                } finally
                {
                    // Closed in finally so a failing query or column read still releases the
                    // cursor.
                    DbUtils.closeCursor(cursor);
                }
                if (localStoreId > 0)
                {
                    return result;
                }
                AppPrefs.getSelectedStore().e(-2);
                return result;
            }
        }
    }

    /**
     * Emits true with full access; otherwise emits whether at least one local store has a matching
     * access entry that grants access.
     */
    @Override
    public void subscribe(SingleEmitter emitter)
    {
        PermissionManager manager = this.manager;
        try
        {
            boolean hasBasicAccess = manager.hasFullAccess();
            AccessManager accessManager = manager.permissions;
            if (hasBasicAccess)
            {
                // Set in both branches; the loop below clears it when a local store has no
                // matching entry or has one without access.
                accessManager.pendingPermissionRefresh = true;
            }
            else
            {
                accessManager.pendingPermissionRefresh = true;
                boolean hasStoreAccess = false;
                if (manager.accesses != null)
                {
                    // Each local store returned here is matched by cloud id against the access
                    // entries.
                    List<Store> stores = StockApp.getInstance().getDirectoriesComponent().getStoreRepository().getStores(-99, false, false, true);
                    for (Store store : stores)
                    {
                        Log.d("get_permissions", "handle store: " + store.name);

                        // Store id -2 is compared as the string "-2"; any other id goes through
                        // the local cloud id lookup.
                        String findCloudId = (store.id == -2) ? String.valueOf(store.id) : new CloudStore().findCloudIdById(store.id);
                        boolean storeFound = false;
                        // The break means only the first entry with an equal cloud id decides the
                        // outcome for a store.
                        for (PermissionAccess permissionAccess : manager.accesses)
                        {
                            if (permissionAccess.getStoreCloudId().equals(findCloudId))
                            {
                                storeFound = true;
                                if (permissionAccess.isHasAccess())
                                {
                                    Log.d("get_permissions", "has access for store: " + store.name);
                                    hasStoreAccess = true;
                                }
                                else
                                {
                                    Log.d("get_permissions", "has not access for store: " + store.name);
                                    accessManager.pendingPermissionRefresh = false;
                                }
                                break;
                            }
                        }
                        if (!storeFound)
                        {
                            accessManager.pendingPermissionRefresh = false;
                        }
                    }
                }
                // Example: stores A and B where only A's entry grants access emit true and clear
                // the refresh flag; with accesses null, false is emitted and the flag stays true.
                emitter.onSuccess(hasStoreAccess);
                return;
            }
            emitter.onSuccess(Boolean.TRUE);
        } catch (Exception e)
        {
            // A failure that arrives after disposal is dropped, since no subscriber is left to
            // receive it.
            if (emitter.isDisposed())
            {
                return;
            }
            emitter.onError(e);
        }
    }
}
