/*
 * Lists cloud print forms of one docType. It also exports a form to a .pf file and uploads that
 * file, and saves a form to the cloud under an id looked up by user, type and name. While a view
 * is attached, the presenter sits in printFormManager.pendingForms as a FormLoadListener, and it
 * is removed on detach. onFormLoaded pushes that docType's forms to the view. exportForm and
 * uploadForm share the inherited loading flag, so each returns at once while another operation is
 * running. Both do their work on rxManager's subscribe scheduler and deliver results on its
 * observe scheduler.
 */
package com.renvotec.app.mvp.presenters;

import android.net.Uri;
import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.PrintFormManager;
import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.exports.PrintFormFileWriter;
import com.renvotec.app.data.repos.firebase.CloudPrintFormOnlineRepository;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;
import com.renvotec.app.mvp.views.CloudPrintListView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudPrintListPresenter extends BasePresenter<CloudPrintListView> implements PrintFormManager.FormLoadListener {

    @Inject
    public PrintFormManager printFormManager;
    @Inject
    public CloudPrintFormOnlineRepository cloudPrintFormRepository;
    @Inject
    public PrintAccessRepository printAccessRepository;
    @Inject
    public PrintFormFileWriter printFormFileWriter;
    @State
    int docType;

    public CloudPrintListPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudPrintListPresenter(this);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The contains check keeps the presenter in the list once, because onFirstViewAttach and
        // attachView both try to add it.
        if (!printFormManager.pendingForms.contains(this)) {
            printFormManager.pendingForms.add(this);
        }
    }

    @Override
    public void attachView(CloudPrintListView view) {
        super.attachView(view);
        if (!printFormManager.pendingForms.contains(this)) {
            printFormManager.pendingForms.add(this);
        }
    }

    @Override
    public void detachView(CloudPrintListView view) {
        super.detachView(view);
        // While no view is attached, this presenter is not in the pending list; the next
        // attachView puts it back.
        printFormManager.pendingForms.remove(this);
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    /**
     * Loads the form by id, writes it to storage-dir/name.pf and then uploads that file. For
     * example, a form named Invoice gives FileUtils.getStorageDir() + "/Invoice.pf". withValues
     * only decides whether a successful upload, one that emits true, is also shared with the
     * current user's id.
     */
    public void exportForm(int printFormId, boolean withValues) {
        if (loading) {
            return;
        }
        loading = true;
        getViewState().showProgress();
        PrintForm printForm = new CloudPrintForm();
        // The name used for the file path comes from the form loaded here, so getData must run
        // before the path is built.
        printForm.getData(printFormId);
        String printFormFileName = FileUtils.getStorageDir() + "/" + printForm.getName() + ".pf";
        Uri fileUri = FileUtils.getUriForFile(printFormFileName);
        Single<Boolean> exportSingle = new SingleCreate<>(printFormFileWriter.writeToFile(printForm, fileUri));
        Single<Boolean> uploadSingle = exportSingle.subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(exported -> cloudPrintFormRepository.uploadPrintForm(printFormFileName, printForm))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(() -> {
                    loading = false;
                    getViewState().closeProgress();
                });

        ConsumerSingleObserver<Boolean> observer = new ConsumerSingleObserver<>(
                uploaded -> {
                    getViewState().closeProgress();
                    // The form kept in the cloud is listed: the view reloads its forms.
                    getViewState().refreshFormList();
                    if (uploaded && withValues) {
                        getViewState().sharePrintForm(printForm, printAccessRepository.getCurrentUserId());
                    }
                    loading = false;
                },
                this::handleError
        );
        uploadSingle.subscribe(observer);
        addDisposable(observer);
    }

    public void uploadForm(PrintForm form) {
        if (loading) {
            return;
        }
        loading = true;
        getViewState().showProgress();
        String formName = form.getName();
        Connection connection = ConnectionManager.getConnection();
        // First looks up the cloud id for this user, docType and form name. writePrintForm then
        // writes the form under that id.
        Single<String> operationSingle = new SingleCreate<>(cloudPrintFormRepository.loadPrintFormId(connection.userId, docType, formName));
        // The value emitted by writePrintForm is ignored; only success matters, and it shows a
        // toast.
        ConsumerSingleObserver<Object> observer = new ConsumerSingleObserver<>(unused -> {
                    GuiUtils.showToast(ResUtils.getString(R.string.save_form_to_cloud_success), false);
                    getViewState().closeProgress();
                    loading = false;
                },
                this::handleError);
        operationSingle.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler)
                .flatMap(formId -> cloudPrintFormRepository.writePrintForm(formId, form))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(() -> {
                    loading = false;
                    getViewState().closeProgress();
                })
                .subscribe(observer);
        addDisposable(observer);
    }

    /** A failed export or upload also closes its progress. */
    @Override
    void handleError(Throwable throwable) {
        super.handleError(throwable);
        getViewState().closeProgress();
    }

    @Override
    public void onFormLoaded() {
        // Called through the FormLoadListener interface and also directly from updateEmptyState.
        getViewState().setAccessedPrintForms(printFormManager.getFormsByType(docType));
        getViewState().closeProgress();
        Log.d("forms_load", "handle forms load listener");
    }

    /**
     * While the manager is loading, it only shows progress. Once loading has finished with forms
     * loaded, an empty forms list is refilled through onFormLoaded if the manager holds forms of
     * this docType. For example, size 0 with 3 forms of this type refreshes the view, while size 2
     * does nothing.
     */
    public void updateEmptyState(ArrayList forms) {
        if (printFormManager.loading) {
            getViewState().showProgress();
        } else if (printFormManager.formsLoaded && !printFormManager.loading && printFormManager.loadFinished
                && (forms.size() == 0) & (printFormManager.getFormsByType(docType).size() > 0)) {
            onFormLoaded();
        }
    }

    /** Deletes the chosen form from the list; the view reloads the forms. */
    public void deletePrintForm(PrintForm form) {
        // Only the form's formId reaches the view; no repository call is made here.
        getViewState().deleteLocalForm(form.formId);
    }
}
