/*
 * Declares the calls a presenter sends to the capture view: success and failure beeps, large
 * messages, scan restart, input preparation, item and document-line selection, quantity entry,
 * adding an item, and closing. The class annotation makes OneExecutionStateStrategy the default
 * for methods declared here, so each call is delivered once rather than kept as state.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.mvp.handlers.SelectDocLineHandler;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;
import com.renvotec.app.mvp.presenters.CaptureCallbacks;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface CaptureView extends BaseView {

    void beepSuccess();
    void beepFailed();

    void showLargeMessageText(String text);
    void showLargeMessageResId(int resId);

    void restartScan();

    void prepareInput();
    void selectTovar(SelectTovarHandler handler);
    void selectDocumentLine(SelectDocLineHandler handler);
    void setQuantity(DocType docType, ArrayList tovarOnDocumentList, String title,
                     String tovarName, double selectedDocLineTovarId, double tovarId, CaptureCallbacks captureCallbacks);


    void addTovar(int quantity, int tovarId, String barcodeGen);
    void closeView(String barcode);
}
