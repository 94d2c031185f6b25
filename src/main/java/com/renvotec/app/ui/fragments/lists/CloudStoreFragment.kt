/*
 * Adds cloud behaviour to the store list screen. When the store limit is reached offline, the
 * limit message names the owner's email. Removing a CloudStore sends a permissions request, built
 * as a Single and run through the presenter's rx manager. While the fragment is started, it
 * listens for store update events and reloads the list.
 */
package com.renvotec.app.ui.fragments.lists

import com.renvotec.app.R
import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.managers.MultiModeHandler
import com.renvotec.app.data.models.CloudStore
import com.renvotec.app.data.models.Store
import com.renvotec.app.data.repos.firebase.PermissionsAccessSource
import com.renvotec.app.events.StoreUpdateEvent
import com.renvotec.app.mvp.presenters.CloudStoreListPresenter
import com.renvotec.app.utils.DialogUtils
import io.reactivex.internal.operators.single.SingleCreate
import moxy.presenter.InjectPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CloudStoreFragment : StoreFragment() {

    @InjectPresenter
    lateinit var cloudStoreListPresenter: CloudStoreListPresenter

    /**
     * When connected, the parent's message is shown; offline, the owner email is formatted into
     * the warning text.
     */
    final override fun showStoreLimitMessage() {
        if (ConnectionManager.isConnected()) {
            super.showStoreLimitMessage()
        } else {
            DialogUtils.showInfoDialog(baseActivity,
                String.format(getString(R.string.max_count_warning_with_owner_mail_text), CloudAuthManager.getOwnerEmail()))
        }
    }

    /**
     * Runs on the main thread, so the presenter is called from the UI thread; it only receives
     * events between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onStoreUpdateEvent(event: StoreUpdateEvent) {
        // The first argument is true only when no filter is active.
        storeListPresenter.loadStores(isFilterActive().not(), true, false)
    }

    /**
     * A null or non-cloud store is ignored.
     */
    final override fun storeRemoved(store: Store?) {
        val cloudStoreListPresenter = this.cloudStoreListPresenter
        // Only cloud stores have sharing permissions to remove
        if (store is CloudStore) {
            val permissionsAccessRepository = cloudStoreListPresenter.permissionsAccessRepository
            val cloudId = store.cloudId
            // The PermissionsAccessSource becomes the subscribe logic of the Single built on the
            // next line.
            val onSubscribe = PermissionsAccessSource(permissionsAccessRepository, cloudId, 1)
            val create = SingleCreate(onSubscribe)
            val callback = MultiModeHandler(18)
            cloudStoreListPresenter.rxManager.subscribeSingle(create, callback)
        }
    }

    final override fun onStart() {
        super.onStart()
        // Registration here pairs with unregistration in onStop, so events never reach a stopped
        // fragment, and EventBus is never asked to register the same subscriber twice.
        EventBus.getDefault().register(this)
    }

    final override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
