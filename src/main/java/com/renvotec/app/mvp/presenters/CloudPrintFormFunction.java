/*
 * Bridges a Boolean confirmation into a cloud print-form operation for a CloudPrintListPresenter.
 * As a Function, apply turns true into a Single that runs a repository task built from the form,
 * and turns false into a Single of FALSE. As a Consumer, accept takes the final Boolean, ends the
 * presenter's loading state and, on true, removes the form's local copy from the view.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;
import app.data.tasks.RepoTask;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

public final class CloudPrintFormFunction implements Function, Consumer {
    public final CloudPrintListPresenter presenter;
    public final PrintForm form;

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        CloudPrintListPresenter cloudPrintListPresenter = this.presenter;
        cloudPrintListPresenter.loading = false;
        cloudPrintListPresenter.getViewState().closeProgress();
        // A false result still closes the progress but keeps the local form; a null value throws
        // NullPointerException at this unboxing.
        if (bool.booleanValue()) {
            cloudPrintListPresenter.getViewState().deleteLocalForm(this.form.formId);
        }
    }

    @Override
    public final Object apply(Object obj) {
        Single single;
        Boolean bool = (Boolean) obj;
        CloudPrintListPresenter cloudPrintListPresenter = this.presenter;
        // False never touches the repository, so nothing is sent and FALSE flows on as the result.
        if (bool.booleanValue()) {
            PrintAccessRepository printAccessRepository = cloudPrintListPresenter.printAccessRepository;
            String s = this.form.getName();
            int i = this.form.docType;
            // The form name, its document type and the task mode 10 go to the repository task.
            single = new SingleCreate(new RepoTask(printAccessRepository, i, s, 10));
        } else {
            single = Single.just(Boolean.FALSE);
        }
        return single;
    }

    public CloudPrintFormFunction(CloudPrintListPresenter cloudPrintListPresenter, PrintForm printForm) {
        this.presenter = cloudPrintListPresenter;
        this.form = printForm;
    }
}
