/*
 * Shows the documents tied to either a tovar id or a contractor id and exports them to a
 * spreadsheet file. readArguments must run first: it sets one of the ids and the title, and
 * loadDocuments does nothing while both ids are still -1. loadDocuments chains two repository
 * queries, and exportDocumentTo writes through ExcelFileWriter. Both check and set the shared
 * loading flag, so a request made while another is running is ignored. The injected
 * DocumentsInfoHandler supplies the objects written on export and also handles the query and
 * export results.
 */
package com.renvotec.app.mvp.presenters;

import android.net.Uri;
import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.impl.CloudDocumentInfoWriteObject;
import com.renvotec.app.data.models.exports.impl.ExcelFileWriter;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.mvp.views.DocumentsInfoView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import moxy.InjectViewState;
import app.data.tasks.DocumentQueryTask;

@InjectViewState
public class DocumentsInfoPresenter extends BasePresenter<DocumentsInfoView> {

    @Inject
    public CloudDocumentInfoWriteObject cloudDocumentInfoWriteObject;
    @Inject
    public DocumentRepository documentRepository;
    @Inject
    public DocumentsInfoHandler fileObjectProvider;

    /**
     * -1 means unset; loadDocuments checks it before contrasId, so it wins if both are set.
     */
    @State
    int tovarId = -1;
    @State
    int contrasId = -1;
    @State
    String title;

    public final void exportDocumentTo(ExportAction exportAction, Uri uri) {
        if (loading) {
            return;
        }
        loading = true;

        getViewState().showProgress();
        // Only the first write object from the handler is written; writing runs on the io
        // scheduler, and results come back on the main thread.
        addDisposable(new ExcelFileWriter().writeObjectToFile((FileWriteObject) fileObjectProvider.getWriteObjects().get(0), uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new DocumentsInfoAction(this, 1))
                .subscribe(new PresenterStepHandler(17, this, exportAction), new DocumentsInfoHandler(this, 5)));
    }

    public final void exportDocument(ExportAction exportAction) {
        // For a title "Docs" and a preference extension ".x", the target is <storage dir>/Docs.x;
        // if readArguments never set a title, string concatenation puts "null" in the name.
        exportDocumentTo(exportAction, Uri.fromFile(new File(FileUtils.getStorageDir() + "/" + title + PrefsManager.getExternalFileType().getExtension())));
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().initListView();

        // Loading happens only on the first attach; later attaches only rebuild the list view.
        loadDocuments();
    }

    @Override
    public final void attachView(DocumentsInfoView view) {
        super.attachView(view);
        getViewState().initListView();
    }

    public final void loadDocuments() {
        if (loading) {
            return;
        }

        Single movementSingle = null;
        Single documentSingle = null;

        // Query kinds 0 and 4 are used for a tovar, and 2 and 3 for a contractor. The first of
        // each pair starts the chain, and the second is handed to ChainedSingleFunction.
        if (tovarId != -1) {
            movementSingle = Single.create(new DocumentQueryTask(documentRepository, tovarId, 0));
            documentSingle = Single.create(new DocumentQueryTask(documentRepository, tovarId, 4));
        } else if (contrasId != -1) {
            movementSingle = Single.create(new DocumentQueryTask(documentRepository, contrasId, 2));
            documentSingle = Single.create(new DocumentQueryTask(documentRepository, contrasId, 3));
        }

        // With neither id set, return without touching loading or showing progress.
        if (movementSingle == null || documentSingle == null) {
            return;
        }

        loading = true;
        getViewState().showProgress();

        // The first query runs on io and both DocumentsInfoHandler steps run on the main thread.
        // Work then moves back to io for the chained second query, and the result is delivered on
        // the main thread to handler 3, with errors going to handler 4.
        Single documentWriteSingle = movementSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new DocumentsInfoHandler(this, 0))
                .flatMap(new DocumentsInfoHandler(this, 2))
                .observeOn(Schedulers.io())
                .flatMap(new ChainedSingleFunction(documentSingle, 0))
                .observeOn(AndroidSchedulers.mainThread());

        addDisposable(documentWriteSingle
                .doOnDispose(new DocumentsInfoAction(this, 0))
                .subscribe(new DocumentsInfoHandler(this, 3), new DocumentsInfoHandler(this, 4)));
    }

    public final void readArguments(Bundle arguments) {
        if (arguments != null) {
            // TOVAR_ID is checked first, so a bundle carrying both keys is treated as a tovar
            // list.
            if (arguments.containsKey("TOVAR_ID")) {
                tovarId = arguments.getInt("TOVAR_ID");
                title = ResUtils.getString(R.string.tovar_documents);
                getViewState().setViewTitle(title);
            } else {
                if (arguments.containsKey("CONTRAS_ID")) {
                    contrasId = arguments.getInt("CONTRAS_ID");
                    title = ResUtils.getString(R.string.contractor_documents);
                    getViewState().setViewTitle(title);
                }
            }
        }
    }

    public final String getTitle() {
        return title;
    }

    public DocumentsInfoPresenter() {
        // Fields are injected in the constructor, so they are set before any lifecycle method such
        // as onFirstViewAttach can run.
        StockApp.getInstance().getDocumentComponent().injectDocumentsInfoPresenter(this);
    }
}
