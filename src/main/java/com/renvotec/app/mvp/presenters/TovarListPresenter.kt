/*
 * Presenter for the goods list screen: it loads the list, summary, document and custom columns
 * through RxJava chains and sends the results to the view through viewState. It also keeps the
 * search, filter, copy, select and multiselect state and starts exports. The search filter lives
 * on tovarRepository.tovar.filter, which applyFilter, resetFilter, onFirstViewAttach and the list
 * queries all share. The expected order is: the init block injects the dependencies,
 * restoreFromBundle applies the group, store and document ids, onFirstViewAttach restores the
 * filter from preferences, and attachView reloads the repository. loadTovarsInternal uses the
 * loading flag and loadObserver so that only one list load at a time delivers its results, and it
 * reuses the cached summary, document and columns when it can.
 */
package com.renvotec.app.mvp.presenters

import app.callbacks.StartupTask
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.beans.DataSource
import com.renvotec.app.data.beans.ExportAction
import com.renvotec.app.data.beans.Optional
import com.renvotec.app.data.database.orm.tables.TovarTable
import com.renvotec.app.data.database.orm.tables.params.TovarListParams
import com.renvotec.app.data.managers.ExportCompleteAction
import com.renvotec.app.data.managers.ExportManager
import com.renvotec.app.data.managers.ImportManager
import com.renvotec.app.data.managers.PaginationManager
import com.renvotec.app.data.managers.PrefsManager
import com.renvotec.app.data.models.Document
import com.renvotec.app.data.models.Tovar
import com.renvotec.app.data.models.TovarCache
import com.renvotec.app.data.models.TovarSummaryLoader
import com.renvotec.app.data.models.exports.impl.CloudTovarWriteObject
import com.renvotec.app.events.BaseEvent
import com.renvotec.app.data.models.filters.TovarFilter
import com.renvotec.app.data.models.imports.stock.TovarLoader
import com.renvotec.app.data.prefs.AppPrefs
import com.renvotec.app.data.providers.ModelProvider
import com.renvotec.app.data.repos.TagRepository
import com.renvotec.app.data.repos.TovarCustomListColumnRepository
import com.renvotec.app.data.repos.TovarGroupRepository
import com.renvotec.app.data.repos.TovarRepository
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository
import com.renvotec.app.mvp.views.TovarListView
import com.renvotec.app.ui.components.state.State
import com.renvotec.app.utils.ConvertUtils
import com.renvotec.app.utils.EventsUtils
import com.renvotec.app.utils.FileUtils
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.ResUtils
import com.valrarex.prefswrapper.typedprefs.BooleanPreference
import com.valrarex.prefswrapper.typedprefs.IntegerPreference
import com.valrarex.prefswrapper.typedprefs.StringPreference
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.functions.Function as RxFunction
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleDoOnDispose
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import app.data.tasks.EntityLoader
import app.data.tasks.TovarAmountLoader
import app.data.tasks.TovarGroupTask
import app.data.tasks.TovarQueryTask
import app.data.tasks.TovarSearchTask
import moxy.InjectViewState
import requests.RepositoryLoader

/**
 * Moxy routes viewState through TovarListView$$State, which TovarListPresenter$$ViewStateProvider
 * returns, so view commands do not require an attached view at the moment they are sent.
 */
@InjectViewState
class TovarListPresenter : BasePresenter<TovarListView>() {

    /**
     * This and the other lateinit repositories and managers are set by the injection in the init
     * block, so no method may run before construction finishes.
     */
    lateinit var tovarRepository: TovarRepository
    @JvmField
    var document: Document? = null
    @JvmField
    var summary: Tovar.Summary? = null
    @JvmField
    var cachedTovars: ArrayList<*>? = null
    lateinit var tovarGroupRepository: TovarGroupRepository
    @JvmField
    @State
    var groupId = -1

    @JvmField
    @State
    var docId = -1

    @State
    private var isSearchMode = false

    /**
     * Defaults to -2 until the bundle supplies STORE_ID, and is passed as the store in every
     * TovarListParams built here.
     */
    var storeId = -2
    lateinit var tagRepository: TagRepository
    /**
     * Observer of the latest list load; loadTovarsInternal disposes it before starting another
     * load, so a stale load cannot deliver results after a newer one.
     */
    var loadObserver: ConsumerSingleObserver<*>? = null
    lateinit var tovarLoader: TovarLoader
    @JvmField
    val paginationManager = PaginationManager(TovarTable.getTovarMainListLimit())
    lateinit var tovarCache: TovarCache
    lateinit var exportManager: ExportManager
    lateinit var importManager: ImportManager
    lateinit var tovarCustomColumnRepository: TovarCustomColumnRepository
    @JvmField
    var loading = false
    lateinit var tovarCustomListColumnRepository: TovarCustomListColumnRepository
    val tovarList = ArrayList<Tovar>()
    /**
     * When non-null, it is used in place of the RepositoryLoader query for list columns in
     * loadTovarsInternal.
     */
    var customColumnList: List<*>? = null
    @JvmField
    val tagList = ArrayList<Any?>()

    @JvmField
    @State
    var barcode: String? = null

    @JvmField
    @State
    var selectMode = false

    @JvmField
    @State
    var copyMode = false

    @JvmField
    @State
    var useMultiselect = false

    @JvmField
    @State
    var initiateBarcodeSearchOnStartup = false

    init {
        // Injection runs in init so that the lateinit fields exist before any presenter method or
        // Moxy callback; the !! throws if the application instance is not yet set.
        StockApp.instance!!.documentComponent.injectTovarListPresenter(this)
    }

    fun getExportFileName(): String {
        // The name comes from CloudTovarWriteObject for the current group, with the extension of
        // the configured external file type appended.
        val tovarCsvFileWriter = CloudTovarWriteObject(groupId)
        return tovarCsvFileWriter.fileName + PrefsManager.getExternalFileType().extension
    }

    fun isCopyMode(): Boolean {
        return copyMode
    }

    fun isSearchFilterActive(): Boolean {
        // Both conditions are needed: a filter that stays set while search mode is off does not
        // count as active.
        return isSearchMode && tovarRepository.tovar.filter.isFiltered
    }

    fun isSearchMode(): Boolean {
        return isSearchMode
    }

    fun isSelectMode(): Boolean {
        return selectMode
    }

    fun isUseMultiselect(): Boolean {
        return useMultiselect
    }

    /**
     * Returns a caption for the current filter type; a filter type not named here gives an empty
     * string.
     */
    fun getFilterDescription(): String {
        val filter = tovarRepository.tovar.filter
        return when (filter.filterType) {
            TovarFilter.FilterType.ftAll -> ResUtils.getString(R.string.tovar_search_all)
            TovarFilter.FilterType.ftDescription -> ResUtils.getString(R.string.tovar_search_code)
            TovarFilter.FilterType.ftName -> ResUtils.getString(R.string.tovar_search_name)
            TovarFilter.FilterType.ftTags -> ResUtils.getString(R.string.tag_filter_string)
            TovarFilter.FilterType.ftCustomColumn -> {
                val customColumnFilter = filter.customColumnFilter
                if (customColumnFilter.isFiltered) {
                    // The date range ordinal picks the caption: 0 shows the column value, 1 shows
                    // "before" the end date, 2 shows "after" the start date, and 3 joins the
                    // label, start date, the word for "to" and the end date with spaces.
                    when (customColumnFilter.dateFilterRange.ordinal) {
                        0 -> String.format(
                            ResUtils.getString(R.string.list_value_filter_string),
                            customColumnFilter.columnValue
                        )

                        1 -> String.format(
                            ResUtils.getString(R.string.custom_column_date_before),
                            ConvertUtils.formatDate(customColumnFilter.endDate)
                        )

                        2 -> String.format(
                            ResUtils.getString(R.string.custom_column_date_after),
                            ConvertUtils.formatDate(customColumnFilter.startDate)
                        )

                        3 -> {
                            val msg = ResUtils.getString(R.string.date_filter)
                            val date = ConvertUtils.formatDate(customColumnFilter.startDate)
                            val to = ResUtils.getString(R.string.to)
                            val date2 = ConvertUtils.formatDate(customColumnFilter.endDate)
                            "$msg $date $to $date2"
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // An inactive custom column filter still shows its column value, using the
                    // same caption format as ordinal 0.
                    String.format(ResUtils.getString(R.string.list_value_filter_string), filter.customColumnFilter.columnValue)
                }
            }
            TovarFilter.FilterType.ftBarcode -> ResUtils.getString(R.string.tovar_search_barcode)
            else -> ""
        }
    }

    fun loadTovarList(allItems: Boolean) {
        // Passing null ids asks for the whole group; selectTovarsByIds passes a list of ids
        // instead.
        viewState.printTovarList(storeId, groupId, allItems, null)
    }

    fun loadSummary() {
        // The summary covers the whole group with the filter applied and sets no offset or limit;
        // TovarListResultConsumer with code 3 receives it.
        val params = TovarListParams.builder()
                .setStoreId(storeId)
                .setUseGroup(true)
                .setGroupId(groupId)
                .setUseFilter(true)
                .build()
        val singleCreate = SingleCreate(TovarSummaryLoader(tovarRepository.tovar, params, 0))
        rxManager.subscribeSingle(singleCreate, TovarListResultConsumer(this, 3))
    }

    fun setCopyMode(copyMode: Boolean) {
        this.copyMode = copyMode
    }

    fun toggleMultiselect(allowToggle: Boolean) {
        // With allowToggle false, nothing changes, but the current multiselect state is still sent
        // to the view.
        if (allowToggle) {
            useMultiselect = !useMultiselect
            // Switching multiselect off also leaves copy mode.
            if (!useMultiselect) {
                copyMode = false
            }
        }
        viewState.setGroupComponents(useMultiselect)
    }

    fun setTovarGroupId(groupId: Int) {
        // The key is the class simple name followed by the id; for example, group 12 gives
        // "TovarListPresenter12", so each group has its own pagination key.
        val key = javaClass.simpleName + groupId
        paginationManager.key = key
        this.groupId = groupId
    }

    fun applyFilter(filter: String?, strongFilter: Boolean, refresh: Boolean) {
        Log.d("tovar_offset", "set filter")
        Log.d("search_query", "set filter $filter")
        val tovarFilter = tovarRepository.tovar.filter
        // These values are stored on the shared repository filter and are read by later loads that
        // request filtering.
        tovarFilter.setValueFilter(filter)
        tovarFilter.isValueFiltered = strongFilter
        if (refresh) {
            // With refresh false, only the adapter's filtered flag changes and the list is not
            // reloaded.
            viewState.refreshList()
        }
        // TextUtils.isEmpty treats both null and "" as no filter, so the adapter is then marked
        // unfiltered.
        viewState.setAdapterFiltered(!TextUtils.isEmpty(filter))
    }

    fun startSearch(isRestored: Boolean) {
        isSearchMode = true
        // The caption, search view state and filter type are all read from the repository filter,
        // so a restored filter appears as it was saved.
        viewState.setFilterCaption(tovarRepository.tovar.filter.valueFilter)
        viewState.setSearchViewState(isSearchMode, isRestored)
        viewState.setFilterType(tovarRepository.tovar.filter.filterType)
    }

    fun loadDocument() {
        val singleCreate = SingleCreate(EntityLoader(docId, 4))
        rxManager.subscribeSingle(singleCreate, TovarListResultConsumer(this, 5))
    }

    fun changeTovarQuantity(amount: Double, position: Int, tovar: Tovar) {
        // Group items use TovarAmountLoader with tovarRepository and mode 1; other items use
        // tovarGroupRepository and mode 0. Both use the selected store's id.
        val source = if (tovar.isGroupItem) {
            SingleCreate(TovarAmountLoader(tovarRepository, AppPrefs.getSelectedStore().d(), tovar.tovarId, amount, 1))
        } else {
            SingleCreate(TovarAmountLoader(tovarGroupRepository, AppPrefs.getSelectedStore().d(), tovar.tovarId, amount, 0))
        }
        // The consumer receives the item, its row position and the amount so it can update that
        // row.
        rxManager.subscribeSingle(source, TovarStockUpdateConsumer(this, tovar, position, amount))
    }

    override fun attachView(view: TovarListView) {
        super.attachView(view)
        // The repository is reloaded on every attach, not only the first one, and this happens
        // before the list view is initialised.
        loadTovarsFromRepo()

        val props = viewState
        props.initListView()
        // Export is checked before import, so if both are running, the export progress message is
        // shown.
        if (exportManager.isExporting) {
            props.showLoadProgress(exportManager.progressMessage)
        } else if (importManager.isImporting) {
            props.showLoadProgress(importManager.progressMessage)
        } else {
            props.closeLoadProgress()
        }
    }

    override fun detachView(view: TovarListView) {
        super.detachView(view)
        // Saving the column list here pairs with restoreColumnList in onFirstViewAttach.
        tovarRepository.tovar.columns.saveColumnList()
    }

    fun removeGroup() {
        // A new group under the current one.
        tovarGroupRepository.group.prepareInsert(groupId)
        // The view receives the parent id for the group prepared above.
        viewState.addGroup(groupId)
    }

    fun showTovarGroup() {
        viewState.addTovar(groupId)
    }

    fun resetFilter() {
        // The cached summary is dropped so that the next load computes it without the filter.
        summary = null
        tovarRepository.tovar.filter.clear()
        viewState.clearSearchFilters()
        viewState.refreshListWithFlag(false)
        viewState.setAdapterFiltered(false)
    }

    fun checkBusyAndWarn(): Boolean {
        // Import is checked first. A true result means the caller must stop, as exportToExcel
        // does.
        if (importManager.isImporting) {
            GuiUtils.showToastResource(R.string.list_blocked, 1)
            return true
        } else if (exportManager.isExporting) {
            GuiUtils.showToastResource(R.string.saving_prefix, 1)
            return true
        }
        return false
    }

    fun loadTovarsFromRepo() {
        // RepositoryLoader runs on the subscribe scheduler and is flat-mapped through consumer
        // code 6. The outcome reaches consumer 9 on the observe scheduler, and errors go to
        // MultiPurposeCallback(18).
        val single = SingleCreate(RepositoryLoader(tovarRepository, 6))
        val source = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler)
        val result = SingleFlatMap(source, TovarListResultConsumer(this, 6) as RxFunction<Any, SingleSource<Any>>).observeOn(rxManager.observeScheduler)
        val observer = ConsumerSingleObserver(TovarListResultConsumer(this, 9), MultiPurposeCallback(18))
        result.subscribe(observer)
        // The observer is registered through addDisposable so it is tracked with the presenter's
        // other subscriptions.
        addDisposable(observer)
    }

    fun searchTovars(barcode: String?) {
        // A search request that arrives while another load is running is ignored without any
        // message.
        if (isLoading) {
            return
        }

        startLoading()
        viewState.showProgressDialog(R.string.tovar_search_executing)
        // result and status are shared by the chain's steps: the search fills result, step 4 reads
        // it and may change status, and ExportCompleteAction receives both when the chain
        // completes. status starts as true.
        val result: AtomicReference<List<Tovar>> = AtomicReference(ArrayList())
        val status = AtomicReference(true)

        val single = SingleCreate(TovarSearchTask(tovarRepository, barcode, 0))
        val source = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler)
        // TovarListCompleteAction with code 2 runs if the search is disposed before it finishes.
        val disposeSingle = SingleDoOnDispose(source, TovarListCompleteAction(this, 2))
        val resultSingle = SingleFlatMap(disposeSingle, TovarPresenterCallbacks(3, result, null) as RxFunction<Any, SingleSource<Any>>)
        val searchSingle = SingleFlatMap(resultSingle, TovarListQueryCallback(this, barcode) as RxFunction<Any, SingleSource<Any>>)
        val completable = SingleFlatMapCompletable(searchSingle, TovarPresenterCallbacks(4, status, result) as RxFunction<Any, CompletableSource>)
                .observeOn(rxManager.observeScheduler)
        // In CallbackCompletableObserver, the first argument handles errors and the second runs on
        // completion.
        val observer = CallbackCompletableObserver(
                TovarListResultConsumer(this, 8),
                ExportCompleteAction(this, status, result, 2)
        )
        completable.subscribe(observer)
        addDisposable(observer)
    }

    fun onTovarClick(tovarId: Int, _selectMode: Boolean) {
        // When the caller passes _selectMode as true, both copy and select are skipped and the
        // item always opens for editing.
        if (copyMode && !_selectMode) {
            // A copy requested during a running load is dropped without any message.
            if (!isLoading) {
                startLoading()
                viewState.showProgress()
                // The copy chain queries the item with mode 3 and then runs six flat-map steps on
                // the subscribe scheduler. The result is delivered on the observe scheduler to
                // consumer 0, and errors go to consumer 11.
                val single = SingleCreate(TovarQueryTask(tovarRepository, tovarId, 3))
                val source = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler)
                val map = SingleFlatMap(source, MultiPurposeCallback(16) as RxFunction<Any, SingleSource<Any>>)
                val map1 = SingleFlatMap(map, TovarListResultConsumer(this, 10) as RxFunction<Any, SingleSource<Any>>)
                val map2 = SingleFlatMap(map1, TovarListFunctions(this, tovarId, 2) as RxFunction<Any, SingleSource<Any>>)
                val map3 = SingleFlatMap(map2, MultiPurposeCallback(17) as RxFunction<Any, SingleSource<Any>>)
                val map4 = SingleFlatMap(map3, TovarListFunctions(this, tovarId, 3) as RxFunction<Any, SingleSource<Any>>)
                val copySingle = SingleFlatMap(map4, TovarListFunctions(this, tovarId, 4) as RxFunction<Any, SingleSource<Any>>).observeOn(rxManager.observeScheduler)
                // TovarListCompleteAction with code 0 runs if the copy is disposed early.
                val disposeSingle = SingleDoOnDispose(copySingle, TovarListCompleteAction(this, 0))
                val observer = ConsumerSingleObserver(TovarListResultConsumer(this, 0), TovarListResultConsumer(this, 11))
                disposeSingle.subscribe(observer)
                addDisposable(observer)
            }
        } else if (selectMode && !_selectMode) {
            viewState.selectTovar(tovarId)
        } else {
            viewState.editTovar(tovarId, groupId)
        }
    }

    fun exitSearchMode() {
        this.isSearchMode = false
        viewState.setSearchViewState(this.isSearchMode, false)
        // Leaving search mode also clears the filter and reloads the list through resetFilter.
        resetFilter()
    }

    fun showExportMenu() {
        // The warning appears only inside a group (groupId is not -1) and only when the value read
        // from this preference is true; at the root, the export starts directly.
        val showWarning = groupId != -1 && BooleanPreference.c("preferences_show_no_root_export_to_excel").let { builder ->
            builder.b(true)
            builder.a().d()
        }
        if (showWarning) {
            viewState.showExportNoRootDialog()
        } else {
            viewState.exportTo()
        }
    }

    fun loadCustomColumns() {
        // The column single is subscribed with three handlers; the first one receives the view.
        val singleCreate = tovarCustomColumnRepository.createColumnsSingle()
        val view = viewState
        rxManager.subscribeSingleWithHandlers(
                singleCreate,
                TovarPresenterCallbacks(14, view, null),
                StartupTask(1),
                MultiPurposeCallback(15)
        )
    }

    fun exportToExcel(fileUri: Uri?, action: ExportAction?, fileName: String?) {
        // When an import or export is running, the busy check shows a toast and no export starts.
        if (checkBusyAndWarn()) {
            return
        }
        EventsUtils.logSelectContent("excel_export", "Export to excel", "excel_actions")
        // The same message is given to the export manager, which attachView later shows again
        // through exportManager.progressMessage if the view reattaches during the export.
        val message = ResUtils.getString(R.string.saving_prefix)
        viewState.showLoadProgress(message)

        val fileWriter = ModelProvider.createFileWriter()
        val dataSource = tovarRepository
        val tovarTable = DataSource.TOVAR_LIST
        // The items of the current group are queried with TovarQueryTask mode 0, and the export
        // manager writes them to the repository's TOVAR_LIST data source.
        val singleCreate = SingleCreate(TovarQueryTask(tovarRepository, groupId, 0) as SingleOnSubscribe<BaseEvent>)
        exportManager.startExport(fileWriter, dataSource, tovarTable, singleCreate, action, fileName, fileUri, message)
    }

    fun exportTovarFile(action: ExportAction?) {
        val fileName = getExportFileName()
        // The file is placed directly in the storage directory, as the directory path plus "/"
        // plus the generated name.
        val fileUri = Uri.fromFile(File(FileUtils.getStorageDir() + "/" + fileName))
        exportToExcel(fileUri, action, fileName)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The column list is restored once per presenter, matching the save in detachView.
        tovarRepository.tovar.columns.restoreColumnList()
        val filter = tovarRepository.tovar.filter
        val customColumnFilter = filter.customColumnFilter
        // The filter text and filter type are read from preferences, with "" and "ftAll" passed as
        // defaults.
        val valueFilterPref = StringPreference.c("TOVAR_VALUE_FILTER")
        valueFilterPref.b("")
        filter.valueFilter = valueFilterPref.a().d()
        try {
            val filterTypePref = StringPreference.c("TOVAR_TYPE_FILTER")
            filterTypePref.b("ftAll")
            // valueOf throws IllegalArgumentException for a stored name that matches no
            // FilterType, which leads to the catch below.
            filter.filterType = TovarFilter.FilterType.valueOf(filterTypePref.a().d())
            filter.isTagsFiltered = AppPrefs.getInCurrentGroup().d()
            filter.isCustomColumnFiltered = AppPrefs.getTovarSearchExactMatch().d()
            if (filter.filterType == TovarFilter.FilterType.ftCustomColumn) {
                customColumnFilter.columnValue = AppPrefs.getTovarFilterCustomColumn().d()
            }

        } catch (ex: Exception) {
            // On any failure, every filter field is reset to unfiltered, and the list field and
            // date field preferences are written back as false.
            ex.printStackTrace()
            filter.filterType = TovarFilter.FilterType.ftAll
            customColumnFilter.columnValue = ""
            val listFieldFilterPref = BooleanPreference.c("preferences_is_list_field_filter")
            listFieldFilterPref.b(false)
            listFieldFilterPref.a().e(false)
            customColumnFilter.isListFieldFiltered = false
            AppPrefs.getTovarDateFieldFilter().e(false)
            customColumnFilter.isFiltered = false
            customColumnFilter.startDate = null
            customColumnFilter.endDate = null
            customColumnFilter.columnValues.clear()
            filter.tagsFilter.tags.clear()
            filter.isTagsFiltered = false
            filter.isCustomColumnFiltered = false
        }
        // The adapter's filtered flag reflects the filter restored above.
        viewState.setAdapterFiltered(tovarRepository.tovar.filter.isFiltered)
        viewState.initListView()
        // When not in search mode, exitSearchMode calls resetFilter, so the filter restored above
        // is cleared again.
        if (isSearchMode) {
            startSearch(true)
        } else {
            exitSearchMode()
        }
        if (initiateBarcodeSearchOnStartup) {
            // The flag is cleared after use, so later calls do not repeat the barcode search.
            viewState.initiateBarcodeSearch(barcode)
            initiateBarcodeSearchOnStartup = false
        }
    }

    fun loadTovarsInternal(
        searchInGroup: Boolean,
        filter: Boolean,
        setProgressVisibility: Boolean,
        ignoreProgress: Boolean,
        useOffset: Boolean,
        update: Boolean,
        useLimit: Boolean
    ) {
        // ignoreProgress lets a caller start a load while an earlier one is still marked as
        // loading.
        if (!ignoreProgress && this.loading) {
            return
        }
        // rxManager's disposables are cleared before the new load starts.
        rxManager.clearDisposables()
        var offsetEnabled = useOffset
        this.loading = true
        Log.d("pagination_tovar", "start loading items")
        val loadObserver = this.loadObserver
        // The previous load is disposed so that its results cannot arrive after this load's
        // results.
        if (loadObserver != null && !loadObserver.isDisposed) {
            DisposableHelper.dispose(loadObserver)
        }
        if (setProgressVisibility) {
            Log.d("search_tovars", "show progress")
            viewState.showProgress()
        }
        // A restored offset turns on offset mode even when useOffset is false.
        if (paginationManager.restoreOffset()) {
            offsetEnabled = true
        }
        // Without offset mode, loading starts from the first row.
        if (!offsetEnabled) {
            paginationManager.offset = 0
        }

        // The list is cleared for a fresh load or an update; appending a page keeps the rows
        // already shown.
        if (!offsetEnabled || update) {
            viewState.clearList()
        }
        if (update) {
            val offset = paginationManager.offset
            // An update reloads all rows shown so far as one page: for example, offset 60 becomes
            // page size 60 at offset 0. With offset 0, the page size stays the same.
            if (offset > 0) {
                paginationManager.currentPageSize = offset
            }
            paginationManager.offset = 0
        }
        val params = TovarListParams.builder()
                .setStoreId(storeId)
                .setUseGroup(searchInGroup)
                .setGroupId(groupId)
                .setUseFilter(filter)
                .setUseOffset(offsetEnabled)
                .setUseLimit(useLimit)
                .setOffsetValue(paginationManager.offset)
                .setLimitValue(paginationManager.currentPageSize)
                .build()
        // The summary counts as filtered only when filtering is requested and the repository
        // filter is active.
        val filtered = filter && tovarRepository.tovar.filter.isFiltered
        val currentDocument = document
        val requestsProgress = if (currentDocument == null) {
            SingleCreate(EntityLoader(docId, 4))
        } else {
            Single.just(Optional(currentDocument))
        }

        // reuse the cached summary unless the list is updated or filtered
        val currentSummary = this.summary
        val summary = if (!update && currentSummary != null && !filtered) {
            Single.just(currentSummary)
        } else {
            SingleCreate(TovarSummaryLoader(tovarRepository.tovar, params, 0))
        }
        val currentColumns = cachedTovars
        val customColumnObservable = if (currentColumns == null) {
            tovarCustomColumnRepository.createColumnsSingle()
        } else {
            Single.just(currentColumns)
        }

        val currentListColumns = customColumnList
        val tovarModelListObservable = if (currentListColumns == null) {
            SingleCreate(RepositoryLoader(tovarCustomListColumnRepository, 5))
        } else {
            Single.just(currentListColumns)
        }
        Log.d("tovar_offset", "start get data")
        // Chain order: custom columns, then PrintListTask(14) with the list columns, then the
        // document step, then the id query (0) and the item query (1). The limit step runs on the
        // observe scheduler, the summary step on the subscribe scheduler, and the result arrives
        // on the observe scheduler, going to consumer 1 on success or consumer 2 on error.
        val columnsSource = customColumnObservable.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler)
        val cacheSingle = SingleFlatMap(columnsSource, PrintListTask(this, params, tovarModelListObservable, 14) as RxFunction<Any, SingleSource<Any>>)
        val documentSingle = SingleFlatMap(cacheSingle, TovarPresenterCallbacks(6, this, requestsProgress) as RxFunction<Any, SingleSource<Any>>)
        val idsSingle = SingleFlatMap(documentSingle, TovarListQueryFunction(this, params, 0) as RxFunction<Any, SingleSource<Any>>)
        val tovarsSingle = SingleFlatMap(idsSingle, TovarListQueryFunction(this, params, 1) as RxFunction<Any, SingleSource<Any>>).observeOn(rxManager.observeScheduler)
        val limitSingle = SingleFlatMap(tovarsSingle, PresenterCallback(this, useLimit, 1) as RxFunction<Any, SingleSource<Any>>).observeOn(rxManager.subscribeScheduler)
        val resultSingle = SingleFlatMap(limitSingle, TovarPresenterCallbacks(1, summary, null) as RxFunction<Any, SingleSource<Any>>).observeOn(rxManager.observeScheduler)
        // TovarListCompleteAction with code 1 runs when the load is disposed before it finishes.
        val disposeSingle = SingleDoOnDispose(resultSingle, TovarListCompleteAction(this, 1))
        val observer = ConsumerSingleObserver(TovarListResultConsumer(this, 1), TovarListResultConsumer(this, 2))
        disposeSingle.subscribe(observer)
        // This observer is kept only here and is not added through addDisposable; the next call
        // disposes it.
        this.loadObserver = observer
    }

    fun selectTovarsByIds(tovarsSelected: ArrayList<Tovar>) {
        // The ids keep the order of the selection.
        val tovarIds = ArrayList<Int>()
        tovarsSelected.forEach {
            tovarIds.add(it.tovarId)
        }
        // An empty selection shows a toast and prints nothing.
        if (tovarIds.isEmpty()) {
            GuiUtils.showToastResource(R.string.can_not_update_empty_list, 1)
            return
        }
        viewState.printTovarList(storeId, groupId, false, tovarIds)
    }

    fun restoreFromBundle(arguments: Bundle?) {
        // A null bundle leaves all fields unchanged, but the group task below still runs.
        arguments?.let { bundle ->
            if (bundle.containsKey("PARENT_ID")) {
                // The id goes through setTovarGroupId so that the pagination key changes together
                // with the group.
                setTovarGroupId(bundle.getInt("PARENT_ID"))
            }
            if (bundle.containsKey("USE_SELECT")) {
                selectMode = bundle.getBoolean("USE_SELECT")
            }
            if (bundle.containsKey("STORE_ID")) {
                storeId = bundle.getInt("STORE_ID")
            }
            if (bundle.containsKey("CURRENT_DOC_ID")) {
                docId = bundle.getInt("CURRENT_DOC_ID")
            }
            if (bundle.containsKey("SEARCH_MODE")) {
                isSearchMode = bundle.getBoolean("SEARCH_MODE")
            }
            if (bundle.containsKey("INITIATE_BARCODE_SEARCH") && bundle.getBoolean("INITIATE_BARCODE_SEARCH")) {
                initiateBarcodeSearchOnStartup = true
                barcode = bundle.getString("BARCODE")
                // These keys are removed so that the same arguments do not start the barcode
                // search again if they are restored later.
                bundle.remove("INITIATE_BARCODE_SEARCH")
                bundle.remove("BARCODE")
            }
        }

        // The group task uses groupId after the bundle has been applied, falling back to -1 when
        // no PARENT_ID was given.
        val obs = SingleCreate(TovarGroupTask(tovarGroupRepository, groupId, 1))
        rxManager.subscribeSingle(obs, MultiPurposeCallback(14))
    }

    fun loadLastSelectedGroup(): HashMap<String, Int>? {
        val gson = Gson()
        val preference = StringPreference.c("preferences_last_selected_tovar_group")
        preference.b(null)
        // The anonymous TypeToken keeps the generic HashMap<String, Int> type so that Gson builds
        // the map with those key and value types.
        return gson.fromJson(
                preference.a().d(),
                TypeToken.get(object : TypeToken<HashMap<String, Int>>() {}.type)
        ) as HashMap<String, Int>?
    }

    fun saveLastSelectedGroup(tagsMap: HashMap<String, Int>?) {
        val gson = Gson()
        // Gson serialises a null map as the text "null".
        val pref = gson.toJson(tagsMap)

        val groupPref = StringPreference.c("preferences_last_selected_tovar_group")
        groupPref.b(null)
        groupPref.a().e(pref)
        // The current groupId is also saved on its own, and it is -1 when no group is set.
        val groupIdPref = IntegerPreference.c("preferences_last_selected_tovar_group_id")
        groupIdPref.b(-1)
        groupIdPref.a().e(groupId)
        Log.d("saved_group", "saved group id = $groupId")
    }
}
