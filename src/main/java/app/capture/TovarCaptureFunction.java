/*
 * Drives the product lookup for a scanned barcode. apply receives the loaded custom columns,
 * stores them in the shared AtomicReference, and returns a Single for the barcode search. accept
 * then receives the search result and reads the columns back from that reference, so apply must
 * run first on the same reference. Each result leads to one of three outcomes: a multi-match
 * selection, the found product, or a not-found task. The first and last run on the Rx manager's
 * schedulers and are registered as its disposables.
 */
package app.capture;

import android.util.Log;

import app.attachments.tasks.Dispatcher;
import app.callbacks.CallbackAdapter;
import app.data.tasks.CallbackDispatcher;
import app.tasks.TaskDispatcher;

import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarBarcodeSearchTask;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.presenters.CapturePresenter;
import com.renvotec.app.mvp.presenters.helpers.CaptureTovarHelper;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TovarCaptureFunction implements Function, Consumer {
    public final CaptureTovarHelper helper;
    public final String barcode;
    /**
     * This reference carries the column list from apply to accept. Its get() returns null if apply
     * has not stored a list yet.
     */
    public final AtomicReference customColumns;

    public TovarCaptureFunction(CaptureTovarHelper captureTovarHelper, String barcode, AtomicReference atomicReference) {
        this.helper = captureTovarHelper;
        this.barcode = barcode;
        this.customColumns = atomicReference;
    }

    @Override
    public void accept(Object obj) {
        CaptureTovarHelper captureTovarHelper = this.helper;
        int intValue = ((Integer) obj).intValue();
        List list = (List) this.customColumns.get();
        Log.d("scan_barcode", "tovar capture: handle tovar search result id = " + intValue);
        RxManager rxManager = captureTovarHelper.rxManager;
        String scannedBarcode = this.barcode;
        CapturePresenter capturePresenter = captureTovarHelper.presenter;
        // The result -3 (logged as more than one product) beeps, then loads candidates for
        // SelectTovarCallback. The result -2 starts the not-found task. Any other value is a
        // product id passed to onTovarFound.
        if (intValue == -3) {
            Log.d("scan_barcode", "tovar capture: handle founded mor then one tovar");
            capturePresenter.getViewState().beepSuccess();
            TovarRepository tovarRepository = captureTovarHelper.tovarRepository;
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(tovarRepository, scannedBarcode, list, 2);
            // The work is subscribed on the manager's subscribe scheduler, and its result is
            // delivered on the observe scheduler.
            Single single = new SingleCreate(callbackDispatcher).subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(new SelectTovarCallback(capturePresenter), new Dispatcher(captureTovarHelper, 7));
            single.subscribe(observer);
            // Adding the observer to the Rx manager lets it be disposed together with the
            // manager's other subscriptions.
            rxManager.addDisposable(observer);
        } else if (intValue != -2) {
            capturePresenter.onTovarFound(intValue);
        } else {
            Log.d("scan_barcode", "tovar capture: handle tovar not found");
            Tovar tovar = capturePresenter.getTovar();
            // The same search task type is used here with mode 1, against the presenter's current
            // product and the stored columns.
            TovarBarcodeSearchTask tovarBarcodeSearchTask = new TovarBarcodeSearchTask(tovar, scannedBarcode, list, 1);
            Single single = new SingleCreate(tovarBarcodeSearchTask).subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(new TaskDispatcher(18, captureTovarHelper, scannedBarcode), new CallbackAdapter(5));
            single.subscribe(observer);
            rxManager.addDisposable(observer);
        }
    }

    @Override
    public Object apply(Object obj) {
        ArrayList list = (ArrayList) obj;
        CaptureTovarHelper captureTovarHelper = this.helper;
        Log.d("scan_barcode", "tovar capture: custom column count = " + list.size());
        this.customColumns.set(list);
        Tovar tovar = captureTovarHelper.presenter.getTovar();
        // The returned Single runs this mode 0 search only when something subscribes to it.
        TovarBarcodeSearchTask tovarBarcodeSearchTask = new TovarBarcodeSearchTask(tovar, this.barcode, list, 0);
        return new SingleCreate(tovarBarcodeSearchTask);
    }

    /**
     * The second constructor takes the same values in a different order and sets the same fields.
     */
    public TovarCaptureFunction(CaptureTovarHelper captureTovarHelper, AtomicReference atomicReference, String barcode) {
        this.helper = captureTovarHelper;
        this.customColumns = atomicReference;
        this.barcode = barcode;
    }
}
