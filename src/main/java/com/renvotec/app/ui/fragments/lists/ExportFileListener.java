/*
 * Serves several file and selection callbacks, with type and the stored target and argument
 * deciding which screen is driven. accept opens a product group in a product list and records
 * breadcrumbs. c saves one document or a print form to the picked location, and d exports a
 * document list or a set of document files. Each branch casts target and argument to the classes
 * it expects, so the three constructor values must be chosen together for the callback that will
 * fire.
 */
package com.renvotec.app.ui.fragments.lists;

import android.net.Uri;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.managers.ExportBatchCompleteAction;
import com.renvotec.app.data.managers.ExportBatchEventConsumer;
import com.renvotec.app.data.managers.ExportFileWriteFunction;
import com.renvotec.app.data.managers.ExportManager;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.exports.FileWriter;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.mvp.presenters.DocumentExportPresenter;
import com.renvotec.app.mvp.presenters.PresenterResultHandler;
import com.renvotec.app.mvp.presenters.PrintListTask;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.FileDialogListener;
import com.valrarex.filedialog.FileNameDialogListener;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;
import app.tasks.TaskDispatcher;

import java.util.ArrayList;

public final class ExportFileListener implements FileNameDialogListener, FileDialogListener, Consumer {
    // Selects which callback variant this listener serves.
    public final int type;
    public final Object target;
    public final Object argument;

    public ExportFileListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Ignores type: the incoming object is the selected entry, and the argument is the product
     * whose group is opened. A null selection does nothing.
     */
    @Override
    public void accept(Object obj) {
        TovarListFragment tovarListFragment = (TovarListFragment) this.target;
        DbObject dbObject = (DbObject) obj;
        tovarListFragment.getClass();
        if (dbObject != null) {
            Tovar tovar = (Tovar) this.argument;
            int id = tovar.tovarId;
            String objectName = dbObject.getObjectName();
            int parentId = tovarListFragment.parentId;
            // Breadcrumbs are added only when moving to a different group. If the current parent
            // id is -1, a root crumb keyed by that id goes first, so moving from -1 to group 5
            // adds the root crumb "-1" and then the group crumb "5". The group is opened either
            // way.
            if (parentId != id) {
                if (parentId == -1) {
                    tovarListFragment.breadCrumbs.addRootCrumb(String.valueOf(parentId));
                }
                tovarListFragment.breadCrumbs.addCrumb(objectName, String.valueOf(id));
            }
            tovarListFragment.openParentGroup(tovar.tovarId);
        }
    }

    @Override
    public final void c(Uri uri, String fileName) {
        // Type 0 exports one document by its id as a string, with the list data source and the
        // fragment's document type. Any other type exports the argument as a print form through
        // the print list presenter.
        switch (this.type) {
            case 0:
                DocumentFragment documentFragment = (DocumentFragment) this.target;
                DocumentExportPresenter documentExportPresenter = documentFragment.documentExportPresenter;
                DataSource dataSource = DataSource.DOCUMENT_LIST;
                String documentId = String.valueOf(((Document) this.argument).docId);
                ExportAction exportAction = ExportAction.SAVE;
                documentExportPresenter.exportToExcel(dataSource, documentId, fileName, uri, exportAction, documentFragment.documentType);
                return;
            default:
                PrintFormListFragment printFormListFragment = (PrintFormListFragment) this.target;
                printFormListFragment.printListPresenter.exportForm(printFormListFragment.activity, (PrintForm) this.argument, fileName, uri, ExportAction.SAVE);
                return;
        }
    }

    @Override
    public final void d(Uri uri) {
        switch (this.type) {
            case 1: {
                DocumentFragment documentFragment = ((DocumentListExportSheetCallback) this.target).fragment;
                DocumentExportPresenter documentExportPresenter = documentFragment.documentExportPresenter;
                DataSource dataSource = DataSource.DOCUMENT_LIST;
                int documentType = documentFragment.documentType;
                // When an export is busy, the call returns without a message or progress.
                if (!documentExportPresenter.isExportBusy()) {
                    EventsUtils.logSelectContent("excel_export", "Export to excel", "excel_actions");
                    String message = ResUtils.getString(R.string.exporting);
                    documentExportPresenter.getViewState().showLoadProgress(message);
                    ExportManager exportManager = documentExportPresenter.exportManager;
                    FileWriter writer = ModelProvider.createFileWriter();
                    DocumentRepository documentRepository = documentExportPresenter.documentRepository;
                    // The task reads from the document repository using the argument as a string,
                    // and it does not run until the chain below is subscribed.
                    Single single = new SingleCreate<>(new TaskDispatcher(7, documentRepository, (String) this.argument));
                    // docType is assigned before the running check. Writer, action, message
                    // and data source are assigned only when the manager is idle.
                    exportManager.docType = documentType;
                    if (!exportManager.isExporting()) {
                        // cancelRequested is set before subscribing, so a second call returns at the check
                        // above instead of starting a parallel export.
                        exportManager.cancelRequested = true;
                        exportManager.fileWriter = writer;
                        exportManager.exportAction = ExportAction.SAVE;
                        exportManager.progressMessage = message;
                        exportManager.dataSource = dataSource;
                        // The query and the following flat map both run on the io scheduler, so
                        // reading and writing stay off the main thread.
                        Scheduler scheduler = Schedulers.io();
                        Single scheduled = single.subscribeOn(scheduler).observeOn(scheduler);
                        // The flat map writes the loaded data to the picked uri, and only the
                        // final result moves to the main thread.
                        Single written = new SingleFlatMap<>(scheduled, new ExportFileWriteFunction(exportManager, documentRepository, uri, 1)).observeOn(AndroidSchedulers.mainThread());
                        // The complete action runs if the export is disposed.
                        Single exportSingle = new SingleDoOnDispose<>(written, new ExportBatchCompleteAction(exportManager, 1));
                        // The first consumer gets the success value and the second gets the error,
                        // both tied to the export manager.
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ExportBatchEventConsumer(exportManager, 0), new ExportBatchEventConsumer(exportManager, 1));
                        exportSingle.subscribe(observer);
                        exportManager.addDisposable(observer);
                    }
                }
                return;
            }
            default: {
                DocumentFragment documentFragment = ((DocumentFilesExportSheetCallback) this.target).fragment;
                DocumentExportPresenter documentExportPresenter = documentFragment.documentExportPresenter;
                BaseActivity activity = documentFragment.activity;
                if (!documentExportPresenter.isExportBusy()) {
                    String message = ResUtils.getString(R.string.exporting);
                    documentExportPresenter.getViewState().showLoadProgress(message);
                    // The argument list, the activity and the uri go to a print task, which
                    // produces the files once the chain is subscribed.
                    Single single = new SingleCreate<>(new PrintListTask((ArrayList) this.argument, activity, uri, 8));
                    RxManager rxManager = documentExportPresenter.rxManager;
                    // Unlike the list export, this chain uses the schedulers held by the
                    // presenter's task manager.
                    Single scheduled = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
                    // The presenter's result handler takes the success value, and a separate
                    // handler takes any error.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new PresenterResultHandler(documentExportPresenter, 8), new MultiModeHandler(27));
                    scheduled.subscribe(observer);
                    // The observer is kept by the presenter rather than by the export manager.
                    documentExportPresenter.addDisposable(observer);
                }
                return;
            }
        }
    }
}
