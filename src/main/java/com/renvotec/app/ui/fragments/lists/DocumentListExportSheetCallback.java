/*
 * Handles the export bottom sheet for several documents, named by the string selectedIds. Export
 * opens a storage-access file dialog whose ExportFileListener, in mode 1, gets the ids. Share
 * builds an RxJava chain by hand: a SingleCreate over a TaskDispatcher that reads from the
 * document repository, then a flat map through a second TaskDispatcher bound to the export
 * manager. Delivery then moves to the main thread, into the manager's success and error consumers.
 * The manager's fields are filled before subscribing, and the subscription is handed to the
 * manager. Cancel does nothing.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.managers.ExportBatchCompleteAction;
import com.renvotec.app.data.managers.ExportBatchEventConsumer;
import com.renvotec.app.data.managers.ExportManager;
import com.renvotec.app.data.managers.TaskDispatcher;
import com.renvotec.app.data.models.exports.FileWriter;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.mvp.presenters.DocumentExportPresenter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.SafDialog;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;

/**
 * Sheet callback for a multi-document export of the documents listed in `selectedIds`.
 */
class DocumentListExportSheetCallback implements ExportFileBottomSheet.Callback {

    public final DocumentFragment fragment;
    /**
     * Passed on unchanged, both to the file listener and to the repository task; this class never
     * parses it.
     */
    public final String selectedIds;

    @Override
    public final void onExport() {
        BaseFragment fragment = this.fragment;
        BaseActivity activity = fragment.activity;
        SafDialog dialog = SafDialog.a(activity, activity.storageHelper).this$0;
        // Same selectType as the export in DocumentFilesExportSheetCallback.
        dialog.d = 2;
        dialog.b = new ExportFileListener(1, this, selectedIds);
        fragment.fileDialog = dialog;
        fragment.fileDialog.show();
    }

    @Override
    public final void onShare() {
        DocumentFragment fragment = this.fragment;
        DocumentExportPresenter documentExportPresenter = fragment.documentExportPresenter;
        DataSource source = DataSource.DOCUMENT_LIST_TO_EMAIL;
        int documentType = fragment.documentType;
        // Starts nothing while the presenter or the manager is already exporting. The manager's
        // `cancelRequested` flag is set before subscribing, so a second call in the meantime is ignored.
        if (!documentExportPresenter.isExportBusy()) {
            // Logged once the presenter is idle, even if the manager's own check below then starts
            // nothing.
            EventsUtils.logSelectContent("excel_export", "Export to excel", "excel_actions");
            String message = ResUtils.getString(R.string.exporting);
            // The progress message is shown whether or not the manager check below starts a new
            // export.
            documentExportPresenter.getViewState().showLoadProgress(message);
            ExportManager exportManager = documentExportPresenter.exportManager;
            FileWriter writer = ModelProvider.createFileWriter();
            DocumentRepository documentRepository = documentExportPresenter.documentRepository;
            // This TaskDispatcher, in mode 7, is only the Single's source; SingleCreate runs it
            // when the chain is subscribed, not here.
            app.tasks.TaskDispatcher exportSource = new app.tasks.TaskDispatcher(7, documentRepository, selectedIds);
            Single single = new SingleCreate<>(exportSource);
            // The type is set even when no export starts, so completion events carry the current
            // tab's type.
            exportManager.docType = documentType;
            if (!exportManager.isExporting()) {
                exportManager.cancelRequested = true;
                // Filled in before subscribe, so these values are already in place when any stage
                // of the chain runs.
                exportManager.fileWriter = writer;
                exportManager.exportAction = ExportAction.SAVE;
                exportManager.progressMessage = message;
                exportManager.dataSource = source;
                Scheduler scheduler = Schedulers.io();
                // Both subscribeOn and observeOn use the io scheduler, so the repository read and
                // the following flat map run off the main thread.
                Single observed = single.subscribeOn(scheduler).observeOn(scheduler);
                TaskDispatcher dispatcher = new TaskDispatcher(6, exportManager, documentRepository);
                // Only the flat map's result is moved to the main thread, where the success and
                // error consumers run.
                Single mapped = new SingleFlatMap<>(observed, dispatcher).observeOn(AndroidSchedulers.mainThread());
                // The dispose action is attached around the main-thread stage. The observer is
                // added to the manager's disposables, so the manager can cancel it.
                ExportBatchCompleteAction disposeAction = new ExportBatchCompleteAction(exportManager, 0);
                Single disposable = new SingleDoOnDispose<>(mapped, disposeAction);
                ExportBatchEventConsumer onSuccess = new ExportBatchEventConsumer(exportManager, 2);
                ExportBatchEventConsumer onError = new ExportBatchEventConsumer(exportManager, 3);
                // ConsumerSingleObserver calls exactly one of the two consumers, either with the
                // result or with the error.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                disposable.subscribe(observer);
                // The observer is itself a Disposable, so it is added to the manager after
                // subscribe has started the chain.
                exportManager.addDisposable(observer);
            }
        }
    }

    @Override
    public final void onCancel() {

    }

    public DocumentListExportSheetCallback(DocumentFragment fragment, String selectedIds) {
        this.fragment = fragment;
        this.selectedIds = selectedIds;
    }
}
