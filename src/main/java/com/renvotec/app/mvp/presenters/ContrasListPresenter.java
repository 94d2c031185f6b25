package com.renvotec.app.mvp.presenters;

import io.reactivex.internal.operators.single.SingleCreate;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.models.exports.FileWriteObject;
import app.data.tasks.ContrasExportTask;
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
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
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
        StockApp.getInstance().getDirectoriesComponent().injectContrasListPresenter(this);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Column and list settings are restored before the list view is created so it is built
        // with them.
        contrasRepository.contragent.sortColumns.restoreColumnList();
        contrasRepository.contragent.filter.clear();
        getViewState().initListView();
    }

    @Override
    public void attachView(ContrasListView view) {
        super.attachView(view);
        // Reloads on every attach. If an export is still running, its progress is shown again on the
        // new view.
        loadContras(true, true);
        if (exporting) {
            getViewState().showProgress();
        }
    }

    @Override
    public void detachView(ContrasListView view) {
        super.detachView(view);
        // Saves the column layout on every detach, so changes survive view recreation.
        contrasRepository.contragent.sortColumns.saveColumnList();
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
                // Copied into the repository so exportContras, which reads contragent.type,
                // uses the same type.
                contrasRepository.contragent.type = contrasType;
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
        if (loading) return;
        loading = true;

        if (showProgress)
            getViewState().showProgress();
        rxManager.subscribeSingleWithHandlers(Single.fromCallable(() -> contrasRepository.loadContragents(contrasType)),
            new ContrasListConsumer(this, 0),
            new ContrasListAction(this, 1),
            new ContrasListConsumer(this, 6));
    }

    /**
     * Exports to a file in the storage directory, named from the write object's file name plus the
     * preferred external file extension. For example, name "x" and extension ".csv" give "<storage
     * dir>/x.csv". The view opens or shares that path.
     */
    public void exportContras(Activity activity, final ExportAction action) {
        ContrasWriteObject contrasWriteObject = new ContrasWriteObject(contrasRepository.contragent.type);
        String exportFileName = contrasWriteObject.getFileName()
            .concat(StockApp.getPrefsManager().getExternalFileType().getExtension());
        Uri fileUri = Uri.fromFile(new File(FileUtils.getStorageDir()
            + "/" + exportFileName));
        exportToUri(activity, fileUri.getPath(), fileUri, action);
    }

    /**
     * A second call while exporting is ignored. Dispose, success and error each clear the flag and
     * hide progress. Success shows the result and an error its message.
     */
    public void exportToUri(Activity activity, String exportFileName, Uri toUri, final ExportAction action) {
        if (exporting) {
            return;
        }
        exporting = true;

        getViewState().showProgress();
        Disposable disposable = new SingleCreate<Boolean>(new ContrasExportTask(contrasRepository, 1))
            .subscribeOn(rxManager.subscribeScheduler)
            .observeOn(rxManager.subscribeScheduler)
            .flatMap(contras -> ModelProvider.createFileWriter().writeObjectToFile((FileWriteObject) contrasRepository.items.get(0), toUri))
            .observeOn(rxManager.observeScheduler)
            .doOnDispose(() -> {
                exporting = false;
                getViewState().closeProgress();
            })
            .subscribe(exported -> {
                exporting = false;
                getViewState().closeProgress();
                getViewState().export(exportFileName, action);
            }, exception -> {
                exporting = false;
                getViewState().closeProgress();
                GuiUtils.showToastOrDefault(((Throwable) exception).getLocalizedMessage());
            });

        addDisposable(disposable);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /** Set while the contact picker is open for a new contragent. */
    public boolean pickingContact;
}
