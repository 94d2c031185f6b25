/*
 * Handles the callbacks of the scan-capture flow for CapturePresenter. The RxJava accept method
 * branches on a mode fixed at construction. Mode 0 takes the loaded custom columns and opens
 * quantity entry, mode 1 reports an error, and the other modes react to a Boolean result. Mode 0
 * builds a second instance, passed as the QuantityCallback, whose onQuantities stores the entered
 * column values and starts the lookup of the matching document line. All paths read and write
 * shared presenter state: document, the current tovar, docLineHelper and the scan restart.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Log;

import app.capture.BarcodeLineCallback;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.callbacks.QuantityCallback;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLineIdFinder;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.mvp.handlers.SelectDocLineHandler;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;
import com.renvotec.app.mvp.presenters.helpers.CaptureDocLineHelper;
import com.renvotec.app.mvp.views.CaptureView;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

/**
 * Only accept reads mode. onSave, both onSelect overloads and onQuantities behave the same for
 * every instance.
 */
public final class CaptureCallbacks implements Consumer, SelectTovarHandler.SelectValueListener, SelectTovarHandler.SaveValueListener, QuantityCallback, SelectDocLineHandler.SelectValueListener {
    public final int mode;
    public final CapturePresenter presenter;

    public CaptureCallbacks(CapturePresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    /**
     * Passes the selected or saved tovar id unchanged to presenter.onTovarFound, which continues
     * the scan with that tovar.
     */
    @Override
    public void onSave(int i) {
        presenter.onTovarFound(i);
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            // Mode 0 is the subscriber of the CustomColumnLoader single in CaptureSaveAction, so
            // obj is the loaded column list. It is passed straight through to the quantity dialog.
            case 0: {
                ArrayList list = (ArrayList) obj;
                presenter.getViewState().prepareInput();
                CaptureView viewState = presenter.getViewState();
                DocType docType = presenter.document.docType;
                String displayName = presenter.getTovar().name;
                String description = presenter.getTovar().description;
                // When barcode weight is in use, the dialog is pre-filled with it; otherwise it
                // starts at one unit. For example, a barcodeWeight of 0.75 pre-fills 0.75 instead
                // of 1.0.
                double quantity = presenter.useBarcodeWeight ? presenter.barcodeWeight : 1.0;
                Document document = presenter.document;
                // The mode-5 instance created below only receives the dialog result through
                // onQuantities, and that method does not read mode.
                Tovar tovar = presenter.getTovar();
                // The price is the one PriceManager gives a new line of this tovar in the document.
                viewState.setQuantity(docType, list, displayName, description, quantity,
                        PriceManager.getTovarPrice(document, tovar),
                        new CaptureCallbacks(presenter, 5));
                return;
            }
            // On an error the message is shown, the failure beep plays and scanning restarts, so
            // the scanner does not stay stopped after a failed load.
            case 1: {
                Throwable error = (Throwable) obj;
                GuiUtils.showToastOrDefault(error.getLocalizedMessage());
                presenter.getViewState().beepFailed();
                presenter.restartScan();
                return;
            }
            // Mode 2 acts only on true, and then only when the packet scan type compares equal to
            // "0". On false it does nothing and, unlike the default branch, does not restart
            // scanning.
            case 2: {
                Boolean value = (Boolean) obj;
                if (value) {
                    StringPreference.Builder builder = StringPreference.c("preferences_packet_scan_type_int");
                    builder.b("0");
                    if (builder.a().d().equals("0")) {
                        presenter.getViewState().beepSuccess();
                        presenter.getViewState().showLargeMessageText(presenter.getScanInfo());
                    }
                }
                return;
            }
            // On true the scan info is shown for every scan type, but the success beep plays only
            // when the type is "0". On false the failure beep plays. Both outcomes end with
            // restartScan.
            default: {
                Boolean value = (Boolean) obj;
                if (value) {
                    StringPreference.Builder builder = StringPreference.c("preferences_packet_scan_type_int");
                    builder.b("0");
                    if (builder.a().d().equals("0")) {
                        presenter.getViewState().beepSuccess();
                    }
                    presenter.getViewState().showLargeMessageText(presenter.getScanInfo());
                } else {
                    presenter.getViewState().beepFailed();
                }
                presenter.restartScan();
                return;
            }
        }
    }

    /**
     * Forwards the doc-line selection handler to the view, which presents the choice.
     */
    @Override
    public void onSelect(SelectDocLineHandler selectDocLineHandler) {
        presenter.getViewState().selectDocumentLine(selectDocLineHandler);
    }

    /**
     * Forwards the tovar selection handler to the view.
     */
    @Override
    public void onSelect(SelectTovarHandler selectTovarHandler) {
        presenter.getViewState().selectTovar(selectTovarHandler);
    }

    /**
     * Parses the dialog texts, saves each custom column value and marks the column for insertion.
     * It then attaches the list to the document lines and runs DocumentLineIdFinder through the
     * helper's rxManager, with BarcodeLineCallback receiving the parsed quantity and price.
     */
    @Override
    public void onQuantities(String quantityText, String priceText, ArrayList arrayList) {
        double quantity = ConvertUtils.parseAmountDouble(quantityText);
        double price = ConvertUtils.parsePriceDouble(priceText);
        Log.d("scan_barcode", "save founded doc line quantity = " + quantity + " price = " + price);
        CaptureDocLineHelper helper = presenter.docLineHelper;
        // The raw list is cast to ArrayList<DocLineColumn>. An element of another type throws
        // ClassCastException inside the loop, after earlier columns have already been written.
        for (DocLineColumn column : (ArrayList<DocLineColumn>) arrayList) {
            Log.d("scan_barcode", "line capture: save column id " + column.columnId + " value = " + column.value);
            // keep the entered value as the column's default for the next line
            StringPreference.Builder builder = StringPreference.c("preferences_doc_line_custom_column_value_" + column.columnId);
            builder.b("");
            builder.a().e(column.value);
            column.setDbState(DbState.dsInsert);
        }
        Document document = presenter.document;
        // The same list object the loop just marked is stored on document.lines, so its dsInsert
        // states travel with the document.
        document.lines.customColumns = arrayList;
        int documentId = document.docId;
        int tovarId = presenter.getTovar().tovarId;
        DocumentLines lines = helper.getDocumentLines();
        // The pricesEnabled preference is passed to the finder as its captureLineValue flag, next
        // to the parsed price and the columns.
        boolean captureLineValue = StockApp.getPrefsManager().pricesEnabled.d();
        DocumentLineIdFinder finder = new DocumentLineIdFinder(lines, documentId, tovarId, captureLineValue,
                price, arrayList);
        SingleCreate create = new SingleCreate<>(finder);
        BarcodeLineCallback callback = new BarcodeLineCallback(helper, quantity, price);
        helper.rxManager.subscribeSingle(create, callback);
        // Called right after subscribing rather than inside BarcodeLineCallback, so the restart
        // does not wait for the line lookup result.
        presenter.restartScan();
    }
}
