/*
 * Moxy presenter behind the print form editor: it holds one PrintForm, loads it when the first
 * view attaches, and saves it on request. formId, docType and viewTitle are @State fields that
 * StateHelper writes to and reads from a Bundle. The form's id is copied between formId and
 * printForm around those calls so it survives the view being recreated. The inherited loading flag
 * orders the work: saveForm is skipped while the flag is set, and the completion, dispose and
 * error handlers clear it.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.os.Bundle;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.mvp.views.PrintFormView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.CompletableCreate;

import moxy.InjectViewState;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;

@InjectViewState
public class PrintFormPresenter extends BasePresenter<PrintFormView>
{
    public PrintForm printForm;
    /**
     * Title that showForm pushes to the view; it starts empty.
     */
    @State
    String viewTitle = "";

    /**
     * Starts at -2, the unsaved-form marker, which matches readIntent's default and the check in
     * showForm.
     */
    @State
    int formId = -2;
    /**
     * Document type read from the intent; it is -1 when the extra is absent.
     */
    @State
    int docType;
    public PrintFormRepository printFormRepository;


    public PrintFormPresenter()
    {
        StockApp.getInstance().getDirectoriesComponent().injectPrintFormPresenter(this);
    }

    public final void handleError(Throwable throwable)
    {
        loading = false;
        NonFatalCrashTrackerKt.reportNonFatal(throwable);
    }

    public void readIntent(Intent intent)
    {
        formId = intent.getIntExtra("PRINT_FORM_ID", -2);
        printForm.formId = formId;
        docType = intent.getIntExtra("document_type", -1);
    }

    public final void showForm()
    {
        getViewState().setData(printForm);
        getViewState().setViewTitle(viewTitle);

        // -2 marks a form that has not been saved yet
        if (printForm.formId == -2)
        {
            getViewState().addForm();
        }

        loading = false;
    }

    @Override
    public void onFirstViewAttach()
    {
        super.onFirstViewAttach();

        loading = true;

        rxManager.subscribeCompletableWithHandlers(new CompletableCreate(new PrintFormCallback(this, 0)),
                new PrintFormCompletionAction(this, 1),
                new PrintFormCompletionAction(this, 0),
                new PrintFormCallback(this, 3));
    }

    public void saveForm(final CloudPrintForm form, BaseCallback callback)
    {
        if (loading)
        {
            return;
        }
        copyFrom(form);

        loading = true;

        Disposable disposable = printForm.isModifiedAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(new PrintFormCallback(this, 6))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(new PrintFormCompletionAction(this, 0))
                .subscribe(new PresenterStepHandler(24, this, callback), new PrintFormCallback(this, 1));
        addDisposable(disposable);
    }

    public void saveState(Bundle outState)
    {
        formId = printForm.formId;
        StateHelper.saveState(outState, this);
        printForm.saveState(outState);
    }

    public void restoreState(Bundle savedInstanceState)
    {
        StateHelper.restoreState(savedInstanceState, this);
        if (savedInstanceState != null)
        {
            printForm.formId = formId;
            rxManager.subscribeCompletableWithHandlers(new CompletableCreate(new PrintFormCallback(this, 0)),
                    new RestoreStateAction(this, savedInstanceState, 7),
                    new PrintFormCompletionAction(this, 0),
                    new PrintFormCallback(this, 3));
        }
    }

    /**
     * Copies the layout settings into the existing printForm instance. The id is not copied, so
     * the target keeps its own id.
     */
    public void copyFrom(PrintForm printForm)
    {
        this.printForm.copy(printForm);
    }
}
