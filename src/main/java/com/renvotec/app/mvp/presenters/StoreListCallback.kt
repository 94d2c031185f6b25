/*
 * Handles the store-list presenter's Rx results, and mode chooses the branch: 0 takes the loaded
 * stores, 1 takes a load error and any other mode takes the Boolean from a follow-up StoreQuery.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.data.models.Store
import com.renvotec.app.mvp.views.StoreListView
import com.renvotec.app.utils.GuiUtils

import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.single.SingleCreate

import java.util.ArrayList

import app.data.tasks.StoreQuery

class StoreListCallback(val presenter: StoreListPresenter, val mode: Int) : Consumer<Any> {
    override fun accept(value: Any?) {
        when(mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val stores = value as ArrayList<Store>
                presenter.run {
                    loading = false
                    (viewState as StoreListView?)?.getDataFinished(stores)
                    (viewState as StoreListView?)?.closeProgress()
                    // Once the list is shown, a StoreQuery with mode 2 runs, and its result comes
                    // back to a mode-2 callback that sets the empty layout.
                    rxManager.subscribeSingle(SingleCreate(StoreQuery(storeRepository, 2)), StoreListCallback(this, 2))
                }
            }

            1 -> {
                val th = value as Throwable
                presenter.run {
                    loading = false
                    GuiUtils.showToastOrDefault(th.localizedMessage)
                    (viewState as StoreListView?)?.closeProgress()
                    // The error path runs the same follow-up query, so the empty layout is still
                    // decided when loading fails.
                    rxManager.subscribeSingle(SingleCreate(StoreQuery(storeRepository, 2)), StoreListCallback(this, 2))
                }
            }

            else -> {
                // A null result counts as false and hides the empty layout.
                val show = value as Boolean?
                (presenter.viewState as StoreListView?)?.setEmptyLayout(show == true)
            }
        }
    }
}
