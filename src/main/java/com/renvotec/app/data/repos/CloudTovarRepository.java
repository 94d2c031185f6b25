/*
 * Decides, from the app's permission manager, whether a product's stock row for a store is shown
 * to the current user.
 */
package com.renvotec.app.data.repos;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.TovarStockView;
import com.renvotec.app.data.models.firebase.PermissionAccess;

import java.util.ArrayList;
import java.util.List;

public class CloudTovarRepository extends TovarRepository {

    @Override
    public final boolean isStockViewVisible(TovarStockView cloudTovarStockView) {
        PermissionManager pm = CloudStockApp.getPermissionManager();
        if (pm.hasBasicAccess() || pm.hasFullAccess()) {
            return true;
        } else {
            CloudStore cloudStore = new CloudStore();
            cloudStore.getData(cloudTovarStockView.storeId);

            List<PermissionAccess> organizationsAccess;
            if (pm.hasBasicAccess()) {
                organizationsAccess = new ArrayList<PermissionAccess>();
            } else {
                organizationsAccess = pm.accesses;
            }
            if (organizationsAccess == null) {
                return false;
            }

            for (PermissionAccess organizationAccess : organizationsAccess) {
                if (organizationAccess.cloudStoreEquals(cloudStore)) {
                    return organizationAccess.isHasAccess();
                }
            }
            return false;
        }
    }

    public CloudTovarRepository(Tovar tovar, PriceManager priceManager, StockManager stockManager, TovarImage image) {
        super(tovar, priceManager, stockManager, image);
    }
}
