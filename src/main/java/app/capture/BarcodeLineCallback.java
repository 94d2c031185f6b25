/*
 * Handles a scan that carries a price by finding or creating the matching document line, then
 * saving quantity and price on it. accept receives a line-search result and branches three ways:
 * it lets the helper resolve several matches, runs a line action plus a LineAdjustAction through
 * the Rx manager, or adds a new line. The first and last branches pass a fresh BarcodeLineCallback
 * with the same amount and price, which is later reached through onIntegerResult or onComplete.
 * Every path reads and writes the helper's current DocumentLines object.
 */
package app.capture;

import android.util.Log;

import app.data.tasks.ActionDispatcher;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.mvp.presenters.CapturePresenter;
import com.renvotec.app.mvp.presenters.helpers.CaptureDocLineHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.completable.CompletableCreate;
import com.renvotec.app.data.managers.MultiModeHandler;

public final class BarcodeLineCallback implements BaseCallback, Consumer, IntegerSimpleResultCallback {
    public final CaptureDocLineHelper helper;
    /**
     * amount and price are passed unchanged into every nested callback and LineAdjustAction this
     * object creates.
     */
    public final double amount;
    public final double price;

    public BarcodeLineCallback(CaptureDocLineHelper captureDocLineHelper, double amount, double price) {
        this.helper = captureDocLineHelper;
        this.amount = amount;
        this.price = price;
    }

    @Override
    public void accept(Object obj) {
        CaptureDocLineHelper captureDocLineHelper = this.helper;
        int intValue = ((Integer) obj).intValue();
        double price = this.price;
        Log.d("scan_barcode", "line capture: search line with price = " + price);
        double amount = this.amount;
        CapturePresenter capturePresenter = captureDocLineHelper.presenter;
        // The result -3 goes to handleMultipleFoundLines for the presenter's product. The result
        // -2 (logged as not found) adds a new line. Any other value is taken as the id of the
        // found line.
        if (intValue == -3) {
            captureDocLineHelper.handleMultipleFoundLines(capturePresenter.getTovar().tovarId, true, price, new BarcodeLineCallback(captureDocLineHelper, amount, price));
        } else if (intValue != -2) {
            Log.d("scan_barcode", "line capture: handle line with price found id = " + intValue);
            DocumentLines queryDocLine = captureDocLineHelper.getDocumentLines();
            ActionDispatcher actionDispatcher = new ActionDispatcher(queryDocLine, intValue, 7);
            CompletableCreate completableCreate = new CompletableCreate(actionDispatcher);
            // Here the arguments are ordered price, amount with mode 0, which is the order
            // LineAdjustAction's mode 0 branch reads as price, then quantity to add.
            LineAdjustAction lineAdjustAction = new LineAdjustAction(captureDocLineHelper, price, amount, 0);
            MultiModeHandler errorHandler = new MultiModeHandler(28);
            captureDocLineHelper.rxManager.subscribeCompletableWithHandlers(completableCreate, lineAdjustAction, lineAdjustAction, errorHandler);
        } else {
            Log.d("scan_barcode", "line capture: handle line not found with price = " + price);
            // The new line gets the current line's custom columns, and the follow-up callback
            // keeps this scan's amount and price.
            captureDocLineHelper.addDocLine(capturePresenter.getTovar().tovarId, captureDocLineHelper.getDocumentLines().customColumns, new BarcodeLineCallback(captureDocLineHelper, amount, price));
        }
    }

    /**
     * onComplete overwrites the line's quantity and price with this scan's values instead of
     * adding to the quantity. It then saves through the presenter with the same two numbers.
     */
    @Override
    public void onComplete() {
        CaptureDocLineHelper captureDocLineHelper = this.helper;
        DocumentLines queryDocLine = captureDocLineHelper.getDocumentLines();
        double amount = this.amount;
        queryDocLine.quantity = amount;
        DocumentLines lines = captureDocLineHelper.getDocumentLines();
        double price = this.price;
        lines.price = price;
        captureDocLineHelper.presenter.saveDocLineWithColumns(amount, price);
    }

    @Override
    public void onIntegerResult(int i) {
        CaptureDocLineHelper captureDocLineHelper = this.helper;
        double price = this.price;
        Log.d("scan_barcode", "line capture: search line with price id = " + i + " price = " + price);
        DocumentLines queryDocLine = captureDocLineHelper.getDocumentLines();
        ActionDispatcher actionDispatcher = new ActionDispatcher(queryDocLine, i, 7);
        CompletableCreate completableCreate = new CompletableCreate(actionDispatcher);
        // Here the order is amount, price with mode 1, which is what LineAdjustAction's non-zero
        // branch expects. Both routes therefore add amount to the quantity and set price. For
        // example, a line at quantity 2, with amount 3 and price 10, ends at quantity 5 and price
        // 10, and the save receives 3 and 10.
        LineAdjustAction lineAdjustAction = new LineAdjustAction(captureDocLineHelper, this.amount, price, 1);
        MultiModeHandler errorHandler = new MultiModeHandler(28);
        captureDocLineHelper.rxManager.subscribeCompletableWithHandlers(completableCreate, lineAdjustAction, lineAdjustAction, errorHandler);
    }
}
