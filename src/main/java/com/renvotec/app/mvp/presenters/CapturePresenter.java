/*
 * Handles barcode scans on the capture screen. readArguments sets the scan type and document id
 * from the launching intent. onBarcodeScanned then either returns the barcode straight to the
 * caller (scan type 1) or searches for the product once a saved document exists. onTovarFound
 * loads the document and product data before CaptureSaveAction, onTovarNotFound reloads the
 * document before CaptureBarcodeAction, and incrementDocLine and saveDocLineWithColumns persist
 * the current line. The document, its lines and their tovar are shared working state that the
 * loading and saving steps read and change, and restartScan resumes scanning after each outcome,
 * with a delay for scan type 0.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.DocumentLinesSaveTask;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.mvp.presenters.helpers.CaptureDocLineHelper;
import com.renvotec.app.mvp.presenters.helpers.CaptureTovarHelper;
import com.renvotec.app.mvp.views.CaptureView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import app.capture.TovarCaptureFunction;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import moxy.InjectViewState;
import com.renvotec.app.utils.outlines.DocLineSaveSource;

@InjectViewState
public class CapturePresenter extends BasePresenter<CaptureView> {

    /**
     * Starts at -1, and readArguments falls back to -2; any value at or below 0 makes a scan fail
     * with the document-not-saved toast.
     */
    @State
    int documentId = -1;

    /**
     * Value 1 closes the view with the barcode and value 0 delays restarts; it stays 0 until
     * readArguments runs, and that method defaults it to 1.
     */
    @State
    int scanTypeValue;

    @State
    String barcode;

    @State
    double barcodeWeight;

    /**
     * When true, incrementDocLine adds barcodeWeight instead of 1; setBarcodeWeight sets it and
     * every non-empty scan clears it.
     */
    @State
    boolean useBarcodeWeight;

    /**
     * Both helpers receive this presenter and carry their own rxManager, which onDestroy clears
     * separately.
     */
    public final CaptureTovarHelper tovarHelper;

    public final CaptureDocLineHelper docLineHelper;
    public Document document;
    public PriceManager priceManager;

    /**
     * Requires document and document.lines to be set, or this dereference fails.
     */
    public final Tovar getTovar() {
        return document.lines.tovar;
    }

    public CapturePresenter() {
        StockApp.getInstance().getDocumentComponent().injectCapturePresenter(this);
        tovarHelper = new CaptureTovarHelper(this);
        docLineHelper = new CaptureDocLineHelper(this);
    }

    public final String getScanInfo() {
        // Builds three lines: product name, barcode, and quantity formatted by
        // ConvertUtils.formatAmount followed by the pieces suffix; a null barcode or product name
        // fails at concat.
        return ResUtils.getString(R.string.tovar_name).concat(": ") + getTovar().name.concat("\n")
                + ResUtils.getString(R.string.barcode).concat(": ")
                + barcode.concat("\n") + ResUtils.getString(R.string.quantity).concat(": ")
                + String.valueOf(ConvertUtils.formatAmount(document.lines.quantity, true)).concat(" ")
                + ResUtils.getString(R.string.pieces_suffix);
    }

    public final void incrementDocLine() {
        Log.d("scan_barcode", "handle founded doc line - increment and save");
        Document document = this.document;
        DocumentLines docLines = document.lines;
        // Example: a quantity of 2.0 becomes 2.5 after a scan weighing 0.5, or 3.0 after a plain
        // scan; the change happens in memory before the save, so it remains even if the save
        // fails.
        docLines.quantity += useBarcodeWeight ? barcodeWeight : 1.0;
        DocLineSaveSource saveTask = new DocLineSaveSource(docLines, document);
        Single single = new SingleCreate<>(saveTask);
        RxManager rxManager = this.rxManager;
        // The save runs on rxManager's subscribe scheduler and its result arrives on the observe
        // scheduler.
        Single saveSingle = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
        CaptureCallbacks onSuccess = new CaptureCallbacks(this, 7);
        CaptureCallbacks onError = new CaptureCallbacks(this, 1);
        // Codes 7 and 1 select the success and error handling inside CaptureCallbacks.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        saveSingle.subscribe(observer);
        addDisposable(observer);
    }

    public final void onTovarFound(int tovarId) {
        StringPreference.Builder builder = StringPreference.c("preferences_packet_scan_type_int");
        builder.b("0");
        // With the preference unset the value is "0" and no beep plays here; any other value beeps
        // for every product found.
        if (!builder.a().d().equals("0")) {
            getViewState().beepSuccess();
        }
        Log.d("scan_barcode", "tovar founded id = " + tovarId + " get document and tovar data");
        Completable documentDataAsync = document.getDataAsync(documentId);
        RxManager rxManager = this.rxManager;
        // Observing on the subscribe scheduler keeps the chained product load off the main thread
        // as well; only the final completion moves to the observe scheduler.
        Completable documentOn = documentDataAsync.subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler);
        Completable tovarDataAsync = getTovar().getDataAsync(tovarId);
        // Fails fast with a NullPointerException if getDataAsync returned null.
        ObjectHelper.requireNonNull(tovarDataAsync, "next is null");
        // the tovar data is loaded after the document data
        Completable loadDataAsync = new CompletableAndThenCompletable(documentOn, tovarDataAsync)
                .observeOn(rxManager.observeScheduler);
        // CaptureSaveAction gets tovarId and runs only after both loads complete; the observer is
        // given no error consumer of its own.
        CaptureSaveAction saveAction = new CaptureSaveAction(this, tovarId);
        CallbackCompletableObserver observer = new CallbackCompletableObserver(saveAction);
        loadDataAsync.subscribe(observer);
        addDisposable(observer);
    }


    public final void onBarcodeScanned(String barcode) {
        // A null or empty barcode only restarts the scanner, leaving the previous barcode and
        // weight flag untouched.
        if (TextUtils.isEmpty(barcode)) {
            getViewState().restartScan();
            return;
        }

        // A weight set before this call is discarded, so only a setBarcodeWeight call made
        // afterwards counts in incrementDocLine.
        useBarcodeWeight = false;
        // Trimming keeps surrounding whitespace out of both the search and the barcode returned to
        // the caller.
        this.barcode = barcode.trim();
        Log.d("scan_barcode", "barcode = " + this.barcode);

        // scan type 1 only returns the scanned barcode to the caller
        if (scanTypeValue == 1) {
            String barcodeCopy = this.barcode;
            getViewState().beepSuccess();
            getViewState().closeView(barcodeCopy);
        } else {
            String barcodeCopy = this.barcode;

            // Covers the initial -1 and the -2 fallback from readArguments as well as any other
            // non-positive id.
            if (documentId <= 0) {
                getViewState().beepFailed();
                GuiUtils.showToastResource(R.string.document_not_saved, Toast.LENGTH_LONG);
                restartScan();
            } else {
                CaptureTovarHelper tovarHelper = this.tovarHelper;
                // The same AtomicReference, starting with an empty list, goes to both
                // TovarCaptureFunction instances so the flat-map step and the result consumer
                // share it.
                AtomicReference reference = new AtomicReference<>(new ArrayList());
                Single single = tovarHelper.tovarCustomColumnRepository.createColumnsSingle();
                RxManager rxManager = tovarHelper.rxManager;
                // Column loading and the flat-mapped search both run on the subscribe scheduler,
                // and results come back on the observe scheduler.
                Single on = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
                TovarCaptureFunction searchFunction = new TovarCaptureFunction(tovarHelper, barcodeCopy, reference);
                Single searchSingle = new SingleFlatMap<>(on, searchFunction).observeOn(rxManager.observeScheduler);
                TovarCaptureFunction resultConsumer = new TovarCaptureFunction(tovarHelper, barcodeCopy, reference);
                Consumer errorConsumer = throwable -> {
                    Log.e("scan_barcode", "tovar search failed", (Throwable) throwable);
                    // A failed search sounds the failure beep and restarts scanning according to
                    // the scan type.
                    getViewState().beepFailed();
                    restartScan();
                };
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(resultConsumer, errorConsumer);
                searchSingle.subscribe(observer);
                // The observer is registered with the helper's rxManager rather than the
                // presenter's, which is why onDestroy clears tovarHelper.rxManager.
                rxManager.addDisposable(observer);
            }
        }
    }

    public final void onTovarNotFound(String barcode) {
        Log.d("scan_barcode", "tovar not found and restart");
        Completable loadDataAsync = document.getDataAsync(documentId);
        // The barcode and code 0 go to CaptureBarcodeAction, which rxManager runs once the
        // document reload completes.
        CaptureBarcodeAction barcodeAction = new CaptureBarcodeAction(this, barcode, 0);
        rxManager.subscribeCompletable(loadDataAsync, barcodeAction);
    }

    public final void readArguments(Intent intent) {
        // Defaults: scan type 1 returns the barcode to the caller, and document id -2 fails the
        // documentId <= 0 check in onBarcodeScanned.
        scanTypeValue = intent.getIntExtra("SCAN_TYPE", 1);
        documentId = intent.getIntExtra("CURRENT_DOC_ID", -2);
    }

    public final void restartScan() {
        // scan type 0 restarts the scan after the configured delay in seconds
        if (scanTypeValue == 0) {
            IntegerPreference.Builder builder = IntegerPreference.c("barcode_delay_time_perf");
            builder.b(0);
            // The preference is in seconds, so 3 gives a 3000 ms delay, and the default 0 restarts
            // on the next pass of the main looper.
            int scanDelayValue = builder.a().d() * 1000;
            Log.d("restart_scan", "start scan delay");
            // Posting through a main-looper Handler works from any thread, and getViewState() is
            // evaluated now, when the method reference is created, not when the delay ends.
            new Handler(Looper.getMainLooper()).postDelayed(getViewState()::restartScan, scanDelayValue);
        } else {
            getViewState().restartScan();
        }
    }

    public final void setBarcodeWeight(Double weight) {
        // A null weight throws when it is unboxed into the double field.
        this.barcodeWeight = weight;
        useBarcodeWeight = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The helpers' rxManagers are cleared too, because onBarcodeScanned registers its search
        // there rather than with the presenter.
        tovarHelper.rxManager.clearDisposables();
        docLineHelper.rxManager.clearDisposables();
    }

    public final void saveDocLineWithColumns(double barcodeWeight, double columnsSum) {
        Log.d("scan_barcode", "try to save doc line with custom columns");
        Document document = this.document;
        DocumentLines docLines = document.lines;
        // Passes the line, column sum, weight and document to DocumentLinesSaveTask; the result
        // reaches CaptureCallbacks with code 2, and scheduling is left to
        // rxManager.subscribeSingle.
        DocumentLinesSaveTask saveTask = new DocumentLinesSaveTask(docLines, columnsSum, barcodeWeight, document);
        SingleCreate saveSingle = new SingleCreate<>(saveTask);
        CaptureCallbacks saveCallback = new CaptureCallbacks(this, 2);
        rxManager.subscribeSingle(saveSingle, saveCallback);
    }
}
