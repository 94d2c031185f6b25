/*
 * Drives a store list screen. Sorter columns are restored on the first attach and saved on each
 * detach, every attach refreshes the list, and stores load through rxManager. The parent store id
 * and select mode come from arguments, and adding a store first passes a restriction check run in
 * presenterScope.
 */
package com.renvotec.app.mvp.presenters

import android.os.Bundle
import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.models.Store
import com.renvotec.app.data.repos.StoreRepository
import com.renvotec.app.mvp.views.StoreListView
import com.renvotec.app.ui.components.state.State
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlinx.coroutines.launch
import moxy.InjectViewState

@InjectViewState
class StoreListPresenter : BasePresenter<StoreListView>() {

    init {
        StockApp.instance!!
            .directoriesComponent.injectStoreListPresenter(this)
    }

    @Inject
    lateinit var storeRepository: StoreRepository

    /**
     * Taken from appComponent at construction, while the injected fields come from
     * directoriesComponent.
     */
    val restrictionStateUseCase: GetRestrictionStateUseCase =
        StockApp.instance!!.appComponent.getRestrictionStateUseCase()

    @State
    private var isSelectMode = false

    /**
     * Stays -1 until readArguments finds PARENT_ID, and is passed as-is to getStores and
     * editStore.
     */
    @State
    private var storeId = -1

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Columns are restored before initListView so the list is set up with them, and detachView
        // saves them back.
        storeRepository.store.sorter.restoreColumnList()

        viewState?.initListView()
        storeRepository.store.filter.clear()
    }

    override fun attachView(view: StoreListView) {
        super.attachView(view)
        viewState?.refreshList(false)
    }

    override fun detachView(view: StoreListView) {
        super.detachView(view)
        storeRepository.store.sorter.saveColumnList()
    }

    fun addStore() {
        presenterScope.launch {
            val restrictionState = restrictionStateUseCase.getRestrictionState(RestrictionType.STORES)
            // Only an unrestricted state skips the count: when restricted, 2 existing stores show
            // the limit message, while 1 store lets the add go ahead.
            if (restrictionState != RestrictionState.ALLOWED && storeRepository.store.getItemCount() >= 2) {
                viewState?.showStoreLimitMessage()
                return@launch
            }
            viewState?.addStore()
        }
    }

    fun loadStores(forSelect: Boolean, showAll: Boolean, showProgress: Boolean) {
        if (loading) return

        loading = true
        if (showProgress) {
            viewState?.showProgress()
        }
        val repository = storeRepository
        // Copied into locals so the load uses the id and repository as they were when the call
        // started.
        val storeId = this.storeId
        val singleObject = Single.create<ArrayList<Store>> { emitter ->
            emitter.onSuccess(repository.getStores(storeId, showAll, forSelect, false) as ArrayList<Store>)
        }

        rxManager.subscribeSingleWithHandlers(
            singleObject,
            StoreListCallback(this, 0),
            PresenterAction(this, 17),
            StoreListCallback(this, 1))
    }

    fun readArguments(bundle: Bundle?) {
        // Missing keys leave the current values, so a later bundle without PARENT_ID keeps the
        // earlier id.
        if (bundle == null) return

        if (bundle.containsKey("PARENT_ID")) {
            storeId = bundle.getInt("PARENT_ID")
        }
        if (bundle.containsKey("USE_SELECT")) {
            isSelectMode = bundle.getBoolean("USE_SELECT")
        }
    }

    fun isSelectMode(): Boolean {
        return isSelectMode
    }

    fun setSelectMode(select: Boolean) {
        // Only the view and the filter change here; isSelectMode is written solely by
        // readArguments.
        viewState?.setFilter(select)
        if (!select) {
            storeRepository.store.filter.clear()
            viewState?.refreshList(false)
        }
    }

    companion object {
        @JvmStatic
        fun notifyStoreChanged(presenter: StoreListPresenter, id: Int, editResult: Boolean) {
            // Nothing happens on a false edit result; otherwise the view gets the parent storeId
            // and the changed id.
            if (editResult) {
                presenter.viewState?.editStore(presenter.storeId, id)
            }
        }
    }

}
