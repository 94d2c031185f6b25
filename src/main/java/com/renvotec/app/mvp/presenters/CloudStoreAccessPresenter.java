/*
 * Holds what a CloudUserView screen works with. PermissionsAccessRepository is injected,
 * StoreRepository comes from the directories component, and storeId and permissionId are plain
 * public fields with no logic here.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.firebase.PermissionsAccessRepository;
import com.renvotec.app.mvp.views.CloudUserView;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudStoreAccessPresenter extends BasePresenter<CloudUserView> {

    @Inject public PermissionsAccessRepository permissionsAccessRepository;
    public final StoreRepository storeRepository;
    public String storeId;


    public CloudStoreAccessPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudStoreAccessPresenter(this);
        // Because the field is final, it is fetched once here, after the cloud injection call.
        storeRepository = StockApp.getInstance().getDirectoriesComponent().getStoreRepository();
    }

    public String permissionId;
}
