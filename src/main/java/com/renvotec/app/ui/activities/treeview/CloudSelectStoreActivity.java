/*
 * Store picker variant that adds the all-stores root node only when addRootNode is set and the
 * user may view all stores, make deliveries, or receive into stores.
 */
package com.renvotec.app.ui.activities.treeview;

import com.renvotec.app.CloudStockApp;
import com.unnamed.b.atv.model.TreeNode;

public class CloudSelectStoreActivity extends SelectStoreActivity {

    // the root node is only offered to users allowed to work with stores
    @Override
    public final void addRootItem(TreeNode parent) {
        boolean canViewAllStores = CloudStockApp.getPermissionManager().canViewAllStores();
        boolean canDeliveryStoreStores = CloudStockApp.getPermissionManager().storeAccess.canDelivery();
        boolean canReceiptStores = CloudStockApp.getPermissionManager().storeAccess.canReceipt();
        if (addRootNode && (canViewAllStores || canDeliveryStoreStores || canReceiptStores)) {
            super.addRootItem(parent);
        }
    }
}
