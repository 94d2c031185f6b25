/*
 * Handles clicks for the store dialogs in two modes chosen by kind. Any nonzero kind treats option
 * 0 as a delete request and opens a confirmation dialog whose listener has kind 0. Kind 0 runs the
 * deletion: a RepositorySingleTask wrapped in an RxJava Single and subscribed through the
 * presenter's rxManager, with callbacks that receive the store.
 */
package com.renvotec.app.ui.fragments.lists

import android.content.DialogInterface
import com.renvotec.app.data.models.Store
import com.renvotec.app.mvp.presenters.TovarPresenterCallbacks
import com.renvotec.app.utils.DialogUtils
import io.reactivex.internal.operators.single.SingleCreate
import tasks.RepositorySingleTask

class StoreDialogClickListener(
    private val fragment: StoreFragment,
    private val store: Store?,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // confirmed deletion of the store
            0 -> {
                val storeListPresenter = fragment.storeListPresenter
                val repository = storeListPresenter.storeRepository
                // Kind 0 requires a store; a null one throws here.
                val storeId = store!!.id
                val create = SingleCreate(RepositorySingleTask(repository, storeId, 2))
                val callback = TovarPresenterCallbacks(1, storeListPresenter, store)
                storeListPresenter.rxManager.subscribeSingle(create, callback)
            }

            // option list: the first option asks to delete the store
            else -> if (which == 0) {
                DialogUtils.showNoticeDialog(
                    fragment.activity,
                    fragment.cloudTitle,
                    fragment.searchHint,
                    StoreDialogClickListener(fragment, store, 0)
                )
            }
        }
    }
}
