/*
 * Fills an existing cloud product group from one cursor row, taking the minimum quantity either
 * from the row itself or from a per-store stock record loaded for the given store and group. The
 * group passed in must be a CloudTovarGroup at runtime, because the first step casts it.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.tables.CloudGroupTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.GroupStock;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.utils.DbUtils;

public class CloudGroupMapper<G extends CloudTovarGroup> extends GroupMapper<G> {

    public final void fillFromCursor(TovarGroup group, Cursor c, int storeId, int tovarId) {
        CloudTovarGroup cloudGroup = (CloudTovarGroup)group;
        // The stock record is loaded on every call, before any column is read, so its minQuantity
        // is ready when the store check below picks a source.
        GroupStock groupStock = new GroupStock();
        // The local-object flag is copied before loadByStoreAndGroup runs, so the load sees the group's
        // own flag.
        groupStock.setLocalObject(cloudGroup.isLocalObject());
        groupStock.loadByStoreAndGroup(storeId, tovarId);

        cloudGroup.name = DbUtils.getStringColumn(c, GroupTable.getNameColumn());
        cloudGroup.parentId = DbUtils.getIntColumn(c, GroupTable.getParentIdColumn());
        cloudGroup.photoPath = DbUtils.getStringColumn(c, GroupTable.getImageColumn());
        cloudGroup.barcode = DbUtils.getStringColumn(c, GroupTable.getBarcodeColumn());
        // Only a stored 1 counts as true; 0 or any other integer gives false.
        cloudGroup.forAllStores = DbUtils.getIntColumn(c, GroupTable.getForAllStoresColumn())==1;
        // With storeId -3 the row's own minimum quantity column is used; any other storeId, e.g.
        // 5, takes groupStock.minQuantity loaded above.
        cloudGroup.minQuantity = (storeId == -3)
                ? DbUtils.getDoubleColumn(c, GroupTable.getMinQuantityColumn())
                : groupStock.minQuantity;
        // Color is optional in the row: when the cursor has no such column, the group gets -1
        // instead of a read.
        cloudGroup.color = (c.getColumnIndex(GroupTable.getColorColumn()) >= 0)
                ? DbUtils.getIntColumn(c, GroupTable.getColorColumn())
                : -1;
        cloudGroup.cloudId = DbUtils.getStringColumn(c, CloudGroupTable.getCloudIdColumn());
    }
}
