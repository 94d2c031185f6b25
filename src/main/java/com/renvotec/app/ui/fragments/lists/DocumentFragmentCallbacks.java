/*
 * Routes several DocumentFragment callbacks through one class: a date-range pick, a document-state
 * pick, search text changes, search clearing, swipe menu clicks, generic completion and activity
 * results. The filter callbacks write the new value into the filter object held by the presenter's
 * DocumentRepository, store it in AppPrefs under the presenter's prefsKey, then ask the view to
 * show the filter panel and reload the list. The activity-result branches save the chosen store id
 * on the fragment and continue the document creation or import flow using selectedDocType and
 * selectedSourceType, which the fragment must have set beforehand. Only onComplete and
 * onActivityResult branch on actionType.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.callbacks.StartupTask;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.DateRangeCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.managers.imports.DocumentImportManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.filters.DocumentFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.mvp.presenters.DocumentExportPresenter;
import com.renvotec.app.mvp.presenters.DocumentListCallbackConsumer;
import com.renvotec.app.mvp.presenters.DocumentListCompletion;
import com.renvotec.app.mvp.presenters.DocumentListConsumer;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.mvp.presenters.PresenterStepHandler;
import com.renvotec.app.mvp.views.DocumentListView;
import com.renvotec.app.ui.adapters.DocumentAdapter;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import app.data.tasks.DocumentQueryTask;
import app.data.tasks.RepoTask;

public final class DocumentFragmentCallbacks implements ActivityResultCallback, RecyclerTouchListener.OnSwipeOptionsClickListener, FloatingSearchView.OnQueryChangeListener, FloatingSearchView.OnClearSearchActionListener, BaseCallback, DateRangeCallback, SelectObjectCallback {
    // Selects which of the callbacks below this instance serves.
    public final int actionType;
    public final DocumentFragment fragment;

    public DocumentFragmentCallbacks(DocumentFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public void onDateRangeSelected(Calendar calendar, Calendar calendar1) {
        DocumentFragment documentFragment = fragment;
        documentFragment.getClass();
        // When CommonUtils.isAfterDate(start, end) is false, nothing is saved: a toast is shown
        // and the date dialog reopens so the user can pick again.
        if (!CommonUtils.isAfterDate(calendar, calendar1)) {
            GuiUtils.showToastResource(R.string.note_date_filter, Toast.LENGTH_LONG);
            documentFragment.showDateSelectDialog();
        } else {
            DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
            Date time = calendar.getTime();
            Date time2 = calendar1.getTime();
            DocumentRepository documentRepository = documentListPresenter.documentRepository;
            String prefsKey = documentListPresenter.prefsKey;
            // The filter is changed in place on the repository's document, so the following
            // refreshList reads it. Only filterType and the two dates change here; documentState
            // and valueFilter keep their earlier values.
            DocumentFilter filter = documentRepository.document.filter;
            filter.filterType = DocumentFilter.FilterType.ftDate;
            filter.startDate = time;
            filter.endDate = time2;

            // Both dates are saved as ISO strings under keys derived from prefsKey, so each
            // document list keeps its own date range.
            AppPrefs.getStartDateFilter(prefsKey).setValue(ConvertUtils.formatIsoDate(time));
            AppPrefs.getEndDateFilter(prefsKey).setValue(ConvertUtils.formatIsoDate(time2));

            // The panel title is taken from the repository after the filter update, so it
            // describes the new range.
            documentListPresenter.getViewState().showFilterPanel(documentListPresenter.documentRepository.getFilterTitle());
            documentListPresenter.getViewState().refreshList();

            // Rebuilds the options menu so it reflects the changed filter.
            documentFragment.activity.invalidateOptionsMenu();
            documentFragment.searchView.setSearchFocused(true);
        }
    }

    @Override
    public void onComplete() {
        DocumentFragment documentFragment = fragment;
        switch (actionType) {
            // Stops any running export and resets the import, closing the progress view of both
            // presenters.
            case 9:
                DocumentExportPresenter documentExportPresenter = documentFragment.documentExportPresenter;
                documentExportPresenter.exportManager.stopExport();
                documentExportPresenter.getViewState().closeLoadProgress();

                DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
                documentListPresenter.importManager.resetImport();
                documentListPresenter.getViewState().closeLoadProgress();
                return;
            case 12:
                // Reopens the typed-document loader for the current list. "ALL_DOC" uses the
                // untyped loader; the other keys map to types 0 to 3, for example "OUTER_DOC"
                // gives loadTypeDocument(2, 55). Any other key does nothing.
                DocumentListPresenter documentListPresenter2 = documentFragment.documentListPresenter;
                boolean equals = documentListPresenter2.prefsKey.equals("ALL_DOC");
                Object viewState = documentListPresenter2.getViewState();
                if (equals) {
                    ((DocumentListView) viewState).loadUnTypeDocument(55);
                    return;
                }

                String prefsKey = documentListPresenter2.prefsKey;
                prefsKey.getClass();
                switch (prefsKey) {
                    case "INVENT_DOC":
                        ((DocumentListView) viewState).loadTypeDocument(0, 55);
                        return;
                    case "INNDER_DOC":
                        ((DocumentListView) viewState).loadTypeDocument(1, 55);
                        return;
                    case "OUTER_DOC":
                        ((DocumentListView) viewState).loadTypeDocument(2, 55);
                        return;
                    case "MOVE_DOC":
                        ((DocumentListView) viewState).loadTypeDocument(3, 55);
                        return;
                    default:
                        return;
                }
            default:
                // Any other actionType only redraws the adapter rows.
                documentFragment.documentAdapter.notifyDataSetChanged();
                return;

        }
    }

    @Override
    public void onSelected(Object selected) {
        // A value that is not a DocumentState throws ClassCastException. The state is saved by its
        // enum name so it can be restored per prefsKey.
        DocumentState documentState = (DocumentState) selected;
        DocumentFragment documentFragment = fragment;
        DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
        DocumentRepository documentRepository = documentListPresenter.documentRepository;
        String prefsKey = documentListPresenter.prefsKey;
        DocumentFilter filter = documentRepository.document.filter;
        filter.filterType = DocumentFilter.FilterType.ftState;
        filter.documentState = documentState;

        AppPrefs.getDocStateFilter(prefsKey).setValue(documentState.name());

        documentListPresenter.getViewState().showFilterPanel(documentListPresenter.documentRepository.getFilterTitle());
        documentListPresenter.getViewState().refreshList();

        documentFragment.activity.invalidateOptionsMenu();
        documentFragment.searchView.setSearchFocused(true);
    }

    @Override
    public void h(int menuItemId, int position) {
        DocumentFragment documentFragment = fragment;
        DocumentAdapter documentAdapter = documentFragment.documentAdapter;
        // A position at or past the end of the adapter list gives null, and the swipe click is
        // ignored.
        Document item = documentAdapter.documents.size() > position ? (Document) documentAdapter.documents.get(position) : null;
        if (item == null) {
            return;
        }
        int i = item.docId;
        switch (menuItemId) {
            case R.id.menu_edit_document:
                DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
                // While isLoading is true, further edit clicks are dropped. The flag is set before
                // the load starts, so a quick double tap cannot start a second load.
                if (documentListPresenter.isLoading) {
                    return;
                }
                documentListPresenter.isLoading = true;
                // The same AtomicReference is passed to both the RepoTask flat-map step and the
                // PresenterStepHandler success handler, so a value set in one stage is visible in
                // the next.
                AtomicReference atomicReference = new AtomicReference(null);
                DocumentRepository documentRepository = documentListPresenter.documentRepository;
                documentRepository.getClass();
                Single single = new SingleCreate(new DocumentQueryTask(documentRepository, i, 1));
                RxManager rxManager = documentListPresenter.rxManager;
                // The document query and the flat-map step both run on subscribeScheduler. Only
                // the final result is delivered on observeScheduler.
                Single loaded = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
                Single flatMapped = new SingleFlatMap(loaded, new RepoTask(documentListPresenter, atomicReference, i, 11)).observeOn(rxManager.observeScheduler);
                // DocumentListCompletion runs if the subscription is disposed before it finishes.
                Single singleDoOnDispose = new SingleDoOnDispose(flatMapped, new DocumentListCompletion(documentListPresenter, 1));
                ConsumerSingleObserver observer = new ConsumerSingleObserver(new PresenterStepHandler(12, documentListPresenter, atomicReference), new DocumentListCallbackConsumer(documentListPresenter, 0));
                singleDoOnDispose.subscribe(observer);
                // Registering the observer with the presenter lets the presenter dispose it.
                // Disposal then triggers the doOnDispose handler above.
                documentListPresenter.addDisposable(observer);
                return;
            case R.id.menu_doc_pdf:
                DocumentListPresenter documentListPresenter2 = documentFragment.documentListPresenter;
                // Loads the custom column definitions first. DocumentListConsumer then receives
                // them along with the document id.
                SingleCreate create = documentListPresenter2.tovarCustomColumnRepository.createColumnsSingle();
                documentListPresenter2.rxManager.subscribeSingleWithHandlers(create, new DocumentListConsumer(documentListPresenter2, i, 1), new StartupTask(1), new MultiModeHandler(29));
                return;
            case R.id.menu_document_duplicate:
                DocumentListPresenter documentListPresenter3 = documentFragment.documentListPresenter;
                DocumentRepository documentRepository2 = documentListPresenter3.documentRepository;
                documentRepository2.getClass();
                // Uses the same document query as edit, but without the isLoading guard. The
                // loaded document goes to DocumentListCallbackConsumer in mode 3.
                documentListPresenter3.rxManager.subscribeSingle(new SingleCreate(new DocumentQueryTask(documentRepository2, i, 1)), new DocumentListCallbackConsumer(documentListPresenter3, 3));
                return;
            case R.id.menu_document_delete:
                // Passes a single id as a string. The toolbar delete passes the adapter's
                // selected-ids string to the same method.
                documentFragment.confirmDelete(String.valueOf(i));
                return;
            default:
                return;

        }
    }

    @Override
    public void onActivityResult(Object o) {
        int actionType = this.actionType;
        ActivityResult activityResult = (ActivityResult) o;
        DocumentFragment documentFragment = fragment;
        // Branches 0 to 3 and 5 continue only when the result code is -1, Activity.RESULT_OK, and
        // the result has data. A missing SELECTED_OBJECT_ID extra is stored as -1.
        switch (actionType) {
            case 0:
                documentFragment.getClass();
                Intent data = activityResult.getData();
                if (activityResult.getResultCode() != -1 || data == null) {
                    return;
                }
                documentFragment.selectedDestStoreId = data.getIntExtra("SELECTED_OBJECT_ID", -1);
                // Uses the destination store from this result together with the source store and
                // type saved earlier on the fragment.
                documentFragment.openNewDocument(documentFragment.selectedDocType, documentFragment.selectedStoreId);
                return;
            case 1:
                documentFragment.getClass();
                Intent data2 = activityResult.getData();
                if (activityResult.getResultCode() != -1 || data2 == null) {
                    return;
                }
                documentFragment.selectedLoadDestStoreId = data2.getIntExtra("SELECTED_OBJECT_ID", -1);
                // The destination store chosen here and the saved source store, type and source
                // type together open the store file dialog.
                documentFragment.showStoreFileDialog(documentFragment.selectedStoreId, documentFragment.selectedLoadDestStoreId, documentFragment.selectedDocType, documentFragment.selectedSourceType);
                return;
            case 2:
                documentFragment.getClass();
                Intent data3 = activityResult.getData();
                if (activityResult.getResultCode() != -1 || data3 == null) {
                    return;
                }
                documentFragment.selectedStoreId = data3.getIntExtra("SELECTED_OBJECT_ID", -1);
                int importDocType = documentFragment.selectedDocType;
                // Type 3 needs a second store before the file dialog, so another selector is
                // launched. Other types go straight to the dialog with -1 as the destination.
                if (importDocType == 3) {
                    Intent intent = documentFragment.createStoreSelectIntent(importDocType);
                    CommonUtils.launchSafely(documentFragment.fileSelectLauncher, intent);
                    return;
                }
                documentFragment.showStoreFileDialog(documentFragment.selectedStoreId, -1, importDocType, documentFragment.selectedSourceType);
                return;
            case 3:
                documentFragment.getClass();
                Intent data4 = activityResult.getData();
                if (activityResult.getResultCode() != -1 || data4 == null) {
                    return;
                }
                documentFragment.selectedStoreId = data4.getIntExtra("SELECTED_OBJECT_ID", -1);
                int newDocType = documentFragment.selectedDocType;
                // Type 3 again asks for a second store before the new document opens. Other types
                // open it at once with the chosen store.
                if (newDocType == 3) {
                    Intent intent2 = documentFragment.createStoreSelectIntent(newDocType);
                    CommonUtils.launchSafely(documentFragment.storeSelectLauncher, intent2);
                    return;
                }
                documentFragment.openNewDocument(newDocType, documentFragment.selectedStoreId);
                return;
            case 4:
                // This branch ignores the result code. errorDocType is set when the error-log
                // selector is launched, and is reset to -1 after use, so the last imported
                // document opens for editing at most once per launch.
                int errorDocType = documentFragment.errorDocType;
                if (errorDocType != -1) {
                    DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
                    DocumentListView documentListView = documentListPresenter.getViewState();
                    documentListPresenter.documentRepository.importManager.getClass();
                    documentListView.editDocument(errorDocType, DocumentImportManager.lastImportedDocId, documentListPresenter.documentRepository.document.storeId);
                    documentFragment.errorDocType = -1;
                    return;
                }
                return;
            case 5:
                documentFragment.getClass();
                Intent data5 = activityResult.getData();
                if (activityResult.getResultCode() != -1 || data5 == null) {
                    return;
                }
                ArrayList<String> stringArrayListExtra = data5.getStringArrayListExtra("FILE_PATH_EXTRAS");
                // A null path list does nothing. An empty list still shows the export sheet, with
                // no URIs.
                if (stringArrayListExtra != null) {
                    ArrayList arrayList = new ArrayList();
                    for (String path : stringArrayListExtra) {
                        arrayList.add(FileUtils.getUriForFile(path));
                    }
                    ExportFileBottomSheet exportFileBottomSheet = documentFragment.fileExportSheet;
                    exportFileBottomSheet.callback = new DocumentFilesExportSheetCallback(documentFragment, arrayList);
                    exportFileBottomSheet.show(documentFragment.getChildFragmentManager(), null);
                    return;
                }
                return;
            default:
                // Any other actionType just reloads the current list.
                documentFragment.refreshCurrentList();
                return;

        }
    }

    @Override
    public void onClearSearchClicked() {
        fragment.documentListPresenter.clearFilter();
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        DocumentListPresenter documentListPresenter = fragment.documentListPresenter;
        DocumentRepository documentRepository = documentListPresenter.documentRepository;
        String prefsKey = documentListPresenter.prefsKey;
        // Each text change updates the filter, saves it and reloads the list, so the query
        // survives a restart of the list.
        documentRepository.document.filter.valueFilter = newQuery;

        AppPrefs.getDocumentValueFilter(prefsKey).setValue(newQuery);

        documentListPresenter.getViewState().refreshList();
        Log.d("doc_filter", "query change = " + newQuery);
    }
}
