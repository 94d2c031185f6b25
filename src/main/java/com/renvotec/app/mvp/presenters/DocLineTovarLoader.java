/*
 * Gives the presenter the two steps of a barcode lookup. apply is the flat-map step: it stores the
 * incoming list and searches the tovar by barcode. accept then receives an int outcome and either
 * fills the barcode field, starts a second query that opens the tovar picker, or loads the matched
 * tovar. The shared AtomicReference is the state passed between the two steps.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarBarcodeSearchTask;
import com.renvotec.app.data.repos.TovarRepository;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.data.tasks.CallbackDispatcher;

/**
 * This is a two-stage barcode lookup. apply stores the list it receives in listRef and starts a
 * search by barcode, and accept later reads that list back, so apply must run first.
 */
public final class DocLineTovarLoader implements Function, Consumer {
    public final DocLinePresenter presenter;
    public final String barcode;
    /**
     * Holds the list from apply for the later accept. Before apply runs, get() returns whatever
     * the caller put in the reference.
     */
    public final AtomicReference listRef;

    /**
     * Both constructors set the same three fields. They differ only in the order of the arguments.
     */
    public DocLineTovarLoader(DocLinePresenter docLinePresenter, String barcode, AtomicReference atomicReference) {
        this.presenter = docLinePresenter;
        this.barcode = barcode;
        this.listRef = atomicReference;
    }

    public DocLineTovarLoader(DocLinePresenter docLinePresenter, AtomicReference atomicReference, String barcode) {
        this.presenter = docLinePresenter;
        this.listRef = atomicReference;
        this.barcode = barcode;
    }

    @Override
    public void accept(Object obj) {
        int intValue = ((Integer) obj).intValue();
        DocLinePresenter docLinePresenter = this.presenter;
        docLinePresenter.getClass();
        List list = (List) this.listRef.get();
        // -2 and -3 are sentinel results. -2 puts barcode into the barcode field, -3 runs a further
        // query over the stored list, and any other value is taken as a tovar id.
        if (intValue != -2) {
            // Any value other than -2 and -3 is a tovar id. It is stored on the line before
            // loading the tovar, as in DocLineCallback.onSave.
            if (intValue != -3) {
                docLinePresenter.documentLines.tovarId = intValue;
                docLinePresenter.rxManager.subscribeCompletable(docLinePresenter.tovar.getDataAsync(intValue), new DocLineRefreshAction(docLinePresenter, 1));
                return;
            }
            // For -3, the barcode and stored list go through a CallbackDispatcher with mode 2 on
            // the presenter's schedulers. Its list result reaches DocLineCallback kind 8, which
            // opens the tovar picker.
            TovarRepository tovarRepository = docLinePresenter.tovarRepository;
            CallbackDispatcher tovarBarcodeQueryTask = new CallbackDispatcher(tovarRepository, this.barcode, list, 2);
            Single create = new SingleCreate(tovarBarcodeQueryTask).subscribeOn(docLinePresenter.rxManager.subscribeScheduler).observeOn(docLinePresenter.rxManager.observeScheduler);
            DocLineCallback docLineCallback = new DocLineCallback(docLinePresenter, 8);
            // MultiModeHandler with mode 24 is passed as the error consumer of this subscription.
            MultiModeHandler rxConsumers = new MultiModeHandler(24);
            ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(docLineCallback, rxConsumers);
            create.subscribe(consumerSingleObserver);
            // The observer is handed to the presenter's addDisposable, alongside its other
            // subscriptions.
            docLinePresenter.addDisposable(consumerSingleObserver);
            return;
        }
        // For -2, only the scanned text goes into the barcode field. No tovar is loaded.
        docLinePresenter.getViewState().setTovarBarcode(this.barcode);
    }

    @Override
    public Object apply(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        DocLinePresenter docLinePresenter = this.presenter;
        docLinePresenter.getClass();
        // The list is stored before the search starts, so accept can still read it once the search
        // result arrives.
        this.listRef.set(arrayList);
        Tovar tovar = docLinePresenter.tovar;
        tovar.getClass();
        return new SingleCreate(new TovarBarcodeSearchTask(tovar, this.barcode, arrayList, 0));
    }
}
