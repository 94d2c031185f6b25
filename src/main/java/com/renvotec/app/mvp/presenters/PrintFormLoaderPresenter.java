/*
 * Moxy presenter that reads a print form file from a Uri off the main thread and delivers the
 * result to the view. loadForm checks the inherited loading flag, shows progress, then subscribes
 * a file-reading Single on the io scheduler and observes its result on the Android main thread.
 */
package com.renvotec.app.mvp.presenters;

import android.net.Uri;

import com.renvotec.app.data.models.imports.PrintFormFileReader;
import com.renvotec.app.mvp.views.PrintFormLoaderView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.tasks.TaskDispatcher;
import moxy.InjectViewState;

@InjectViewState
public class PrintFormLoaderPresenter extends BasePresenter<PrintFormLoaderView>
{
    public void loadForm(Uri uri, int formId)
    {
        // Calls made while a read is running are ignored, so repeated requests start only one
        // read.
        if (loading)
        {
            return;
        }

        loading = true;
        getViewState().showProgress();

        PrintFormFileReader fileReader = new PrintFormFileReader();
        // The read itself does not use formId; formId goes to the success callback along with the
        // read result, and the handlers are chosen by the ints 4, 12 and 13.
        Disposable disposable = Single.create(new TaskDispatcher(1, fileReader, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new PresenterAction(this, 12))
                .subscribe(new BasePresenterCallback(this, formId, 4), new PresenterResultHandler(this, 13));
        addDisposable(disposable);
    }
}
