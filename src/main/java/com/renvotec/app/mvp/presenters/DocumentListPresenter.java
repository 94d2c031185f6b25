/*
 * Shows a paged, filtered list of stored documents of one type and handles attaching a file to a
 * document, deleting a document, searching and importing from a file. On each attach, attachView
 * rebuilds the filter in documentRepository.document from the preferences stored under prefsKey
 * and sets the type condition from docType, so both fields must be set before the view attaches.
 * loadDocuments reads pages through that shared document model, and paginationManager tracks the
 * offset and page size. Two guards keep work from overlapping: isLoading for page loads and the
 * inherited loading flag for the attachment and delete tasks. The view calls onListLoaded once a
 * page is shown, and only then can the next page load.
 */
package com.renvotec.app.mvp.presenters;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.orm.tables.params.DocumentListParams;
import com.renvotec.app.data.managers.ExportManager;
import com.renvotec.app.data.managers.ImportManager;
import com.renvotec.app.data.managers.PaginationManager;
import com.renvotec.app.data.managers.attachments.DocAttachmentsHelper;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.filters.DocumentFilter;
import com.renvotec.app.data.models.imports.stock.TovarLoader;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.DocumentPaymentsRepository;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.mvp.views.DocumentListView;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.Single;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.Disposable;

import moxy.InjectViewState;

@InjectViewState
public class DocumentListPresenter extends BasePresenter<DocumentListView> {
    /**
     * loadDocuments runs only when its loadIndex argument equals this value, so calls that carry
     * any other index are dropped.
     */
    public int loadIndex;

    public DocumentRepository documentRepository;
    public ImportManager importManager;
    public ExportManager exportManager;
    public TovarLoader tovarLoader;
    public DocumentPaymentsRepository documentPaymentsRepository;
    public DocAttachmentsHelper docAttachmentsHelper;
    public TovarCustomColumnRepository tovarCustomColumnRepository;
    /**
     * Type code that picks the type condition in attachView, keys the saved sort columns, and goes
     * back to the view with each loaded page.
     */
    public int docType;
    /**
     * Key under which the date, state, value and filter-type preferences are read in attachView
     * and cleared by clearFilter.
     */
    public String prefsKey;
    /**
     * Passed unchanged to the view with each loaded page.
     */
    public boolean filterEnabled = false;
    /**
     * Guards only loadDocuments; addAttachment and removeDocument use the inherited loading flag
     * instead, so a page load and one of those tasks can run at the same time.
     */
    public boolean isLoading = false;
    /**
     * Holds the offset and page size for the list, starting from the main list limit that
     * DocumentTable gives.
     */
    public final PaginationManager paginationManager = new PaginationManager(DocumentTable.getDocumentMainListLimit());

    /**
     * Injection runs in the constructor, so the repositories and managers are set before Moxy
     * calls any attach method.
     */
    public DocumentListPresenter() {
        StockApp.getInstance().getDocumentComponent().injectDocumentListPresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        // The sort columns saved under docType by detachView are restored once, on the first
        // attach.
        super.onFirstViewAttach();
        documentRepository.document.sortColumns.restoreTagColumnList(String.valueOf(docType));
        getViewState().setTouchListener();
    }

    @Override
    public final void attachView(DocumentListView view) {
        super.attachView(view);
        loadTagColumns();
        getViewState().setTouchListener();

        DocumentFilter filter = documentRepository.document.filter;
        String dateFrom = AppPrefs.getStartDateFilter(prefsKey).d();
        String dateTo = AppPrefs.getEndDateFilter(prefsKey).d();
        // Stored dates apply only when both strings are non-empty; otherwise the filter keeps its
        // current dates. If either date fails to parse, both are cleared, so the filter never
        // holds half a range.
        if (dateFrom.length() > 0 && dateTo.length() > 0) {
            try {
                filter.startDate = ConvertUtils.parseDate(dateFrom);
                filter.endDate = ConvertUtils.parseDate(dateTo);
            } catch (Exception e) {
                e.printStackTrace();
                filter.startDate = null;
                filter.endDate = null;
            }
        }
        String state = AppPrefs.getDocStateFilter(prefsKey).d();
        // An empty stored state means no state filter; a non-empty one must be the name of a
        // DocumentState constant.
        if (!TextUtils.isEmpty(state)) {
            filter.documentState = DocumentState.valueOf(state);
        } else {
            filter.documentState = null;
        }
        // This overwrites any search text set by search(), which is not stored in preferences.
        filter.valueFilter = AppPrefs.getDocumentValueFilter(prefsKey).d();
        // Any failure while reading the stored filter type or turning it into a FilterType falls
        // back to ftDate.
        try {
            StringPreference.Builder builder = StringPreference.c("DOCUMENT_TYPE_FILTER");
            builder.c(prefsKey);
            builder.b("ftDate");
            filter.filterType = DocumentFilter.FilterType.valueOf(builder.a().d());
        } catch (Exception e) {
            e.printStackTrace();
            filter.filterType = DocumentFilter.FilterType.ftDate;
        }

        // -2 means documents of all types
        Document document = documentRepository.document;
        if (docType != -2) {
            // Builds the SQL condition matching the type column to docType; the empty string adds
            // no type condition to later queries.
            document.typeFilter = DocumentTable.sqlBuilder().getTypeColumn().equal(String.valueOf(docType)).build();
        } else {
            document.typeFilter = "";
        }

        getViewState().showFilterPanel(documentRepository.getFilterTitle());
        getViewState().setFilterType(documentRepository.document.filter.filterType);

        // A running export takes priority over a running import, so a view that re-attaches sees
        // the progress message of the job in flight; when neither runs, any leftover progress is
        // closed.
        if (exportManager.isExporting()) {
            getViewState().showLoadProgress(exportManager.progressMessage);
        } else if (importManager.isImporting()) {
            getViewState().showLoadProgress(importManager.progressMessage);
        } else {
            getViewState().closeLoadProgress();
        }
    }

    @Override
    public final void detachView(DocumentListView view) {
        super.detachView(view);
        // Saved under the same docType key that onFirstViewAttach restores from.
        documentRepository.document.sortColumns.saveColumnList(String.valueOf(docType));
    }

    public final void clearFilter() {
        Log.d("doc_filter", "start clear filter");
        // Clears the filter stored under prefsKey, then resets the view's filter controls and asks
        // it to refresh.
        documentRepository.document.filter.clearFilter(prefsKey);
        getViewState().clearFilter();
        getViewState().refreshList();
    }

    public final void addAttachment(String path) {
        // An empty or null path shows a not-found toast and sets no flag.
        if (TextUtils.isEmpty(path)) {
            GuiUtils.showToastResource(R.string.error_file_not_found, Toast.LENGTH_LONG);
            return;
        }

        if (loading) {
            return;
        }
        loading = true;

        Single<?> importSingle = Single.just(new File(path));
        // The file is saved against the current document id under its own name on the background
        // scheduler; disposal clears loading too, so a cancelled save does not block later tasks.
        Disposable disposable = importSingle
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(file -> docAttachmentsHelper.saveAttachmentFromUri(Uri.fromFile((File) file), String.valueOf(documentRepository.document.docId), ((File) file).getName()).toSingleDefault(true))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(() -> loading = false)
                .subscribe(result -> {
                            loading = false;
                            getViewState().refreshList();
                        },
                        throwable -> {
                            loading = false;
                            GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                        });
        addDisposable(disposable);
    }

    public final void loadDocuments(int storeId, int loadIndex, boolean showProgress, boolean useOffset, boolean needUpdate) {
        // A call with a stale index is dropped before any flag or view change.
        if (this.loadIndex != loadIndex) return;

        if (isLoading) return;
        isLoading = true;

        if (showProgress) {
            getViewState().showProgress();
        }

        // When restoreOffset reports true, the list is cleared and useOffset is forced, so the
        // offset left in paginationManager is kept instead of being reset to 0 below.
        if (paginationManager.restoreOffset()) {
            getViewState().clearList();
            useOffset = true;
        }

        // Without an offset the load starts from the first row, and the list is cleared below.
        if (!useOffset) {
            paginationManager.offset = 0;
        }

        Log.d("document_offset", "useOffset = " + useOffset + " refreshCurrent = " + needUpdate);
        if (!useOffset || needUpdate) {
            getViewState().clearList();
        }

        if (needUpdate) {
            // reload all rows loaded so far, starting from the first one
            int offset = paginationManager.offset;
            // For example, with 60 rows already loaded the page size becomes 60 and the offset 0,
            // so one query returns rows 0 to 59; with offset 0 the page size is left as it is.
            if (offset > 0) {
                paginationManager.currentPageSize = offset;
            }
            paginationManager.offset = 0;
        }

        // The filter and limit are always applied; the offset is applied only when useOffset is
        // true.
        DocumentListParams params = DocumentListParams.builder()
                .setStoreId(storeId)
                .setUseFilter(true)
                .setUseOffset(useOffset)
                .setUseLimit(true)
                .setOffsetValue(paginationManager.offset)
                .setLimitValue(paginationManager.currentPageSize)
                .build();

        Log.d("document_offset", "start loading data index = " + this.loadIndex + " docType = " + docType + " storeId = " + storeId);

        // The query and the mapping run only when rxManager subscribes, not on this line.
        Single<?> singleLoad = Single.fromCallable(() -> documentRepository.mapDocuments(documentRepository.document.queryDocList(params)));
        // The load ends with the progress closed, after both success and error (DocumentListCallbackConsumer 5);
        // isLoading is cleared once the rows are shown, on error, or on disposal.
        rxManager.subscribeSingleWithHandlers(singleLoad,
                data -> {
                    // The returned row count goes to updateOffset before the rows reach the view.
                    paginationManager.updateOffset(((List) data).size(), true);
                    getViewState().closeProgress();
                    getViewState().onDataFinished(docType, (ArrayList) data, filterEnabled);
                },
                () -> isLoading = false,
                new DocumentListCallbackConsumer(this, 5));
    }

    /**
     * Ignored while another background task runs. The flag is cleared when the delete ends, also
     * on failure; the list is refreshed in the success handler.
     */
    public final void removeDocument(String id) {
        if (loading) {
            return;
        }
        loading = true;

        // The deletion passes the model's checkLinesOnDelete setting along with the id.
        Single<?> removeSingle = Single.fromCallable(() -> documentRepository.document.deleteDocs(id, documentRepository.document.checkLinesOnDelete))
                .doFinally(() -> loading = false);
        rxManager.subscribeSingle(removeSingle, result -> {
            loading = false;
            getViewState().refreshList();
        });
    }

    public final void loadTagColumns() {
        // The list's columns go to the view's column settings; the sort dialog opens only from its menu item.
        Single<?> columnsSingle = Single.just(documentRepository.document.sortColumns.getColumnsList());
        rxManager.subscribeSingle(columnsSingle, columns -> getViewState().setExportExcelColumnSettings(docType, new ArrayList((List) columns)));
    }

    /**
     * Import of a document from a file: the goods custom columns go to the view's loadFromExcel
     * (PresenterResultHandler kind 9), which asks the file type and columns.
     */
    public final void importFromFile() {
        rxManager.subscribeSingle(tovarCustomColumnRepository.createColumnsSingle(), new PresenterResultHandler(getViewState(), 9));
    }

    /**
     * Filters the list by the search text and reloads it.
     */
    public final void search(String searchText) {
        // The search text is kept only in memory; the next attachView replaces it with the stored
        // value filter.
        documentRepository.document.filter.valueFilter = searchText;
        getViewState().refreshList();
    }

    /** Called by the view once the loaded rows are shown; a next page may load from now on. */
    public final void onListLoaded() {
        isLoading = false;
    }
}
