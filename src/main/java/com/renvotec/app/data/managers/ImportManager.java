/*
 * Runs one file import at a time on RxJava and reports its end through EventBus. startImport
 * configures the shared TovarLoader, loads rows on the io scheduler and passes them to the
 * LoadAction's Single to produce a count. That count, an error or a cancellation reaches
 * handleImportResult on the main thread. The cancelRequested and keepGoing flags together mark a
 * running import; resetImport clears both and swaps in a fresh RxManager so the next import can
 * start.
 */
package com.renvotec.app.data.managers;

import android.net.Uri;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.models.imports.LoadAction;
import com.renvotec.app.data.models.imports.stock.StockExcelImportData;
import com.renvotec.app.data.models.imports.stock.TovarLoader;
import com.renvotec.app.events.ui.ImportCompleteEvent;
import com.renvotec.app.events.ui.StartLoadFileEvent;
import com.renvotec.app.events.ui.StopLoadFileEvent;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ImportManager extends BackgroundProgressManager {

    public final TovarLoader tovarLoader;
    public int processedCount;
    public DataSource dataSource;

    @Inject
    public ImportManager(TovarLoader tovarLoader) {
        this.tovarLoader = tovarLoader;
    }

    public final void startImport(DataSource aDataSource, final LoadAction loadAction, Uri fileUri, boolean notExist, String message) {
        // cancelRequested is set right after this guard and stays set until resetImport, so a
        // second call while an import runs returns without doing anything.
        if (isImporting()) {
            return;
        }
        cancelRequested = true;
        this.dataSource = aDataSource;
        progressMessage = message;

        EventBus.getDefault().post(new StartLoadFileEvent());

        StockExcelImportData importData = new StockExcelImportData();
        StockApp.getInstance().getAppComponent();
        tovarLoader.importData = importData;
        tovarLoader.importPrice = notExist;
        tovarLoader.fileUri = fileUri;

        // The load runs the loader over every row; keepGoing stays set until it ends or is cancelled.
        tovarLoader.keepGoing = true;
        // loadImportedItems gets the emitter itself and its list becomes the success value;
        // subscribeOn and observeOn keep both the load and the LoadAction step on the io
        // scheduler.
        Single<ArrayList> single = new SingleCreate<>(emitter -> emitter.onSuccess(tovarLoader.loadImportedItems(emitter)));
        Scheduler scheduler = Schedulers.io();
        Single<ArrayList> loadSingle = single.subscribeOn(scheduler).observeOn(scheduler);
        Single<Integer> resultSingle = new SingleFlatMap<ArrayList, Integer>(loadSingle, items -> loadAction.createSingle(items))
                .observeOn(AndroidSchedulers.mainThread());
        // On dispose, the loader is stopped, then LOAD_CANCELLED is reported.
        Single<Integer> importSingle = new SingleDoOnDispose<>(resultSingle,
                () -> {
                    tovarLoader.keepGoing = false;
                    handleImportResult(TovarLoader.LOAD_CANCELLED, null);
                }
        );
        // A success passes the count through; any error from loading or from the LoadAction
        // becomes LOAD_ERROR with the throwable attached.
        ConsumerSingleObserver<Integer> observer = new ConsumerSingleObserver<>(
                count -> handleImportResult(count, null),
                e -> handleImportResult(TovarLoader.LOAD_ERROR, e)
        );
        importSingle.subscribe(observer);

        // Disposing this observer is what runs the doOnDispose block above.
        addDisposable(observer);
    }

    /**
     * The event carries the document type the import was started for. Every outcome ends in
     * resetImport.
     */
    public final void handleImportResult(int count, Throwable error) {
        Log.d("import_excel", "handle import result");
        EventBus.getDefault().post(new StopLoadFileEvent());
        // postSticky keeps the last event in EventBus, so a subscriber that registers after the
        // import ends still receives it; count may be a real total, LOAD_CANCELLED or LOAD_ERROR.
        EventBus.getDefault().postSticky(new ImportCompleteEvent(dataSource, count, error, documentType));
        resetImport();
    }

    public final boolean isImporting() {
        return cancelRequested || tovarLoader.keepGoing;
    }

    public final void resetImport() {
        tovarLoader.keepGoing = false;
        cancelRequested = false;
        rxManager.clearDisposables();
        rxManager = new RxManager();
    }

    /** Document type of the list an import of documents was started from. */
    public int documentType;
}
