/*
 * Reads store rows from a cursor into Store objects and hides the stores the current user may not
 * see. Users with basic or full permission, and calls with checkAccess false, get every row.
 * Others get only rows whose store has a granting PermissionAccess entry. The finally block closes
 * the cursor through the inherited store model, even when mapping throws.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.data.repos.mappers.CloudStoreMapper;
import com.renvotec.app.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudStoreRepository extends StoreRepository {

    @Override
    public final ArrayList<Store> readStores(Cursor cursor, boolean loadDetail, boolean checkAccess) {
        ArrayList<Store> stores = new ArrayList<>();
        PermissionManager pm = CloudStockApp.getPermissionManager();
        try {
            if (cursor.moveToFirst()) {
                do {
                    CloudStoreMapper<CloudStore> cloudOrganizationMapper = new CloudStoreMapper<>();
                    // Only in this branch is each row's store loaded by id and checked against the
                    // permission list. The first entry that matches the store decides, and no
                    // match means the row is skipped.
                    if (checkAccess && !pm.hasBasicAccess() && !pm.hasFullAccess()) {

                        CloudStore cloudStore = new CloudStore();
                        cloudStore.getData(DbUtils.getIntColumn(cursor, BaseTable.getIdColumn()));

                        List<PermissionAccess> organizationsAccess;
                        if (pm.hasBasicAccess()) {
                            organizationsAccess = new ArrayList<PermissionAccess>();
                        } else {
                            organizationsAccess = pm.accesses;
                        }

                        // A null access list ends the read with an empty list and drops rows
                        // already collected; the finally block still closes the cursor.
                        if (organizationsAccess == null) {
                            return new ArrayList<>();
                        }

                        boolean accessGranted = false;
                        for (PermissionAccess organizationAccess : organizationsAccess) {
                            if (organizationAccess.cloudStoreEquals(cloudStore)) {
                                accessGranted = organizationAccess.isHasAccess();
                                break;
                            }
                        }

                        if (accessGranted) {
                            stores.add(cloudOrganizationMapper.createFromCursor(cursor, loadDetail));
                        }

                    } else {
                        stores.add(cloudOrganizationMapper.createFromCursor(cursor, loadDetail));
                    }
                } while (cursor.moveToNext());
            }
            return stores;
        } finally {
            store.closeCursor(cursor);
        }
    }

    public CloudStoreRepository(Store store) {
        super(store);
    }
}
