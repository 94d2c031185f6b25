/*
 * Presenter for StoreListView whose only own member is a PermissionsAccessRepository; the init
 * block fills it from the cloud app component, so it is set once construction ends.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.CloudStockApp
import com.renvotec.app.data.repos.firebase.PermissionsAccessRepository
import com.renvotec.app.mvp.views.StoreListView
import javax.inject.Inject
import moxy.InjectViewState

@InjectViewState
class CloudStoreListPresenter : BasePresenter<StoreListView>() {

    @Inject
    lateinit var permissionsAccessRepository: PermissionsAccessRepository

    init {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudStoreListPresenter(this)
    }
}
