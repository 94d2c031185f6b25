package com.renvotec.app.mvp.presenters;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.models.exports.impl.ContrasWriteObject;
import com.renvotec.app.data.models.imports.contras.ContrasLoader;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.mvp.views.ContrasListView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class ContrasListPresenter extends BasePresenter<ContrasListView> {
    @Inject
    public ContrasRepository contrasRepository;
    @Inject
    public ContrasLoader contrasLoader;

    @State
    boolean selectMode = false;
    /**
     * Stays -1 until restoreState reads CONTRAS_TYPE from a saved bundle.
     */
    @State
    public int contrasType = -1;

    public boolean exporting = false;

    public ContrasListPresenter() {
        StockApp.getInstance().getDirectoriesComponent().inject(this);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Column and list settings are restored before the list view is created so it is built
        // with them.
        contrasRepository.contragent.columns.restoreColumnList();
        contrasRepository.contragent.listSettings.init();
        getViewState().initListView();
    }

    @Override
    public void attachView(ContrasListView view) {
        super.attachView(view);
        // Reloads on every attach. If an export is still running, its dialog is shown again on the
        // new view.
        loadContras(true, true);
        if (exporting) {
            getViewState().showProgressDialog(R.string.file_export);
        }
    }

    @Override
    public void detachView(ContrasListView view) {
        super.detachView(view);
        // Saves the column layout on every detach, so changes survive view recreation.
        contrasRepository.contragent.columns.saveColumnList();
    }

    /**
     * Only keys present in the bundle override the current values. The title is set even with no
     * bundle, and then uses -1 if no type was ever set.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("USE_SELECT"))
                selectMode = savedInstanceState.getBoolean("USE_SELECT");
            if (savedInstanceState.containsKey("CONTRAS_TYPE")) {
                contrasType = savedInstanceState.getInt("CONTRAS_TYPE");
                // Copied into the repository so exportContras, which reads contragent.contrasType,
                // uses the same type.
                contrasRepository.contragent.contrasType = contrasType;
            }
        }
        getViewState().setViewTitle(contrasType);
    }

    /**
     * Ignored while a load is running. Each of the three handlers clears the flag, so a finished
     * or failed load unblocks the next one. Passing false for showProgress refreshes without a
     * progress indicator.
     */
    public void loadContras(boolean onResumeCall, boolean showProgress) {
        if (isLoading) return;
        isLoading = true;

        if (showProgress)
            getViewState().showProgress();
        rxManager.subscribeSingleWithHandlers(contrasRepository.contrasList(onResumeCall, contrasType, selectMode),
            contrasList -> isLoading = false,
            () -> isLoading = false,
            exc -> isLoading = false);
    }

    /**
     * Exports to a file in the storage directory, named from the write object's file name plus the
     * preferred external file extension. For example, name "x" and extension ".csv" give "<storage
     * dir>/x.csv".
     */
    public void exportContras(Activity activity, final ExportAction action) {
        ContrasWriteObject contrasWriteObject = new ContrasWriteObject(contrasRepository.contragent.contrasType);
        String exportFileName = contrasWriteObject.getFileName()
            .concat(StockApp.getPrefsManager().getExternalFileType().getExtension());
        Uri fileUri = Uri.fromFile(new File(FileUtils.getStorageDir()
            + "/" + exportFileName));
        exportToUri(activity, exportFileName, fileUri, action);
    }

    /**
     * A second call while exporting is ignored. Dispose, success and error each clear the flag and
     * hide progress. Only success shows the result.
     */
    public void exportToUri(Activity activity, String exportFileName, Uri toUri, final ExportAction action) {
        if (exporting) {
            return;
        }
        exporting = true;

        getViewState().showProgress();
        Disposable disposable = contrasRepository.createContrasExportTask()
            .subscribeOn(rxManager.ioScheduler)
            .observeOn(rxManager.ioScheduler)
            .flatMap(contras -> contrasRepository.exportContrasToUri(toUri, contras))
            .observeOn(rxManager.mainScheduler)
            .doOnDispose(() -> {
                exporting = false;
                getViewState().hideProgress();
            })
            .subscribe(exported -> {
                exporting = false;
                getViewState().hideProgress();
                getViewState().showExportResult(activity, exportFileName, toUri, action);
            }, exception -> {
                exporting = false;
                getViewState().hideProgress();
            });

        addSubscription(disposable);
    }

    public boolean isSelectMode() {
        return selectMode;
    }
}
