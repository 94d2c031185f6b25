/*
 * Runs document-line work for the capture presenter off the calling thread. The constructor has
 * the document component inject the repositories and price manager. addDocLine saves a priced
 * line, and handleMultipleFoundLines loads the lines matching a product. Each method wraps its
 * task in a Single, subscribes on rxManager's subscribe scheduler, observes on its observe
 * scheduler and registers the observer with rxManager. Both route errors to CustomColumnLoader.
 */
package com.renvotec.app.mvp.presenters.helpers;

import app.capture.BarcodeAlgorithmCallback;
import app.capture.CustomColumnLoader;
import app.data.tasks.DocLinesLoader;
import app.data.tasks.DocumentLinesSaver;
import app.tasks.TaskDispatcher;

import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.mvp.presenters.CapturePresenter;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import javax.inject.Inject;

public class CaptureDocLineHelper  extends BasePresenterHelper {

    @Inject
    public DocumentLinesRepository documentLinesRepository;
    @Inject
    public CustomColumnRepository customColumnRepository;
    @Inject
    public PriceManager priceManager;
    public final CapturePresenter presenter;

    public CaptureDocLineHelper(CapturePresenter presenter) {
        // Injection runs first, so the repository fields are set before either method can use
        // them.
        StockApp.getInstance().getDocumentComponent().injectCaptureDocLineHelper(this);
        this.presenter = presenter;
    }

    public final void addDocLine(int tovarId, ArrayList customColumns, BaseCallback callback) {
        Log.d("scan_barcode", "line capture: add doc line");

        // The price is computed on the calling thread from the presenter's current document and
        // product, before the save task is built.
        double price = PriceManager.getTovarPrice(presenter.document, presenter.getTovar());

        Single correctlyTask = new SingleCreate<>(new DocumentLinesSaver(documentLinesRepository, presenter.document, tovarId, price, customColumns));

        Single task = correctlyTask.subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler);
        // callback is wrapped only into the success consumer. Errors go to CustomColumnLoader
        // instead, which shows the message and restarts scanning, so capture does not stall.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new BarcodeAlgorithmCallback(callback), new CustomColumnLoader(this));
        task.subscribe(observer);
        // Registering the observer lets rxManager dispose of a pending save along with its other
        // subscriptions.
        rxManager.addDisposable(observer);
    }

    /**
     * Reads through the presenter each call, so it reflects whichever document the presenter
     * currently holds.
     */
    public final DocumentLines getDocumentLines() {
        return presenter.document.lines;
    }

    public final void handleMultipleFoundLines(int tovarId, boolean zeroCostOnly, Double zeroCostLimit, IntegerSimpleResultCallback operationFinished) {
        Log.d("scan_barcode", "line capture: handle founded more then one line");
        Single correctlyTask = new SingleCreate<>(new DocLinesLoader(documentLinesRepository, presenter.document.getTypeCode(), presenter.document.docId, tovarId, zeroCostOnly, zeroCostLimit));

        Single task = correctlyTask.subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler);

        // Success goes to a TaskDispatcher given this helper and operationFinished; errors take
        // the same CustomColumnLoader path as addDocLine.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new TaskDispatcher(17, this, operationFinished), new CustomColumnLoader(this));
        task.subscribe(observer);
        rxManager.addDisposable(observer);
    }
}
