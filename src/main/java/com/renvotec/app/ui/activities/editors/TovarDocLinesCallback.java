/*
 * Receives the fields of a document line entered for the current item and saves them as a new
 * single-line document through the TovarPresenter's rx manager. The mode decides how the line is
 * built and which save task is used. In every mode a fresh CloudDocument is passed both to the
 * task and to a TovarCheckedConsumer, whose code is 1, 2 or 0 by mode.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.data.callbacks.DocLineResultCallback;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudDocumentSaveTask;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.DocumentSaveTask;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.mvp.presenters.TovarCheckedConsumer;
import com.renvotec.app.mvp.presenters.TovarPresenter;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.Date;

/**
 * Saves a one-line document for the current item. Modes 0 and 1 use DocumentSaveTask with codes 2
 * and 1; any other mode uses the cloud save task (type 3). storeId is passed to the task in every
 * mode.
 */
public final class TovarDocLinesCallback implements DocLineResultCallback {
    public final int mode;
    public final TovarActivity activity;
    public final int storeId;

    public TovarDocLinesCallback(TovarActivity activity, int storeId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.storeId = storeId;
    }

    @Override
    public final void onDocLine(double count, double price, Date date, int contrId, int priceTypeId, String tableId, ArrayList customCols) {
        // storeId comes from construction rather than from the line, so one instance always saves
        // to the same store.
        int i = this.storeId;
        TovarActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                TovarPresenter tovarPresenter = activity.tovarPresenter;
                // Mode 0 builds the lines with the flag true and applies the counterparty's
                // discount. Mode 1 passes false and a discount of 0.0.
                CloudDocumentLines lines = tovarPresenter.createDocumentLines(count, price, true);
                lines.customColumns = customCols;
                // The presenter's contragent object is loaded with getData(contrId), and its
                // discount is read from that same object only afterwards.
                Contragent contragent = tovarPresenter.contrasRepository.contragent;
                contragent.getData(contrId);
                CloudDocument document = new CloudDocument();
                // tovarId is set from the presenter's item in mode 0 and in the default mode; mode
                // 1 does not set it here.
                lines.tovarId = tovarPresenter.tovar.tovarId;
                double discount = contragent.discount;
                DocumentSaveTask task = new DocumentSaveTask(document, 2, i, date, contrId, discount, tableId, lines);
                SingleCreate create = new SingleCreate<>(task);
                TovarCheckedConsumer consumer = new TovarCheckedConsumer(tovarPresenter, document, 1);
                tovarPresenter.rxManager.subscribeSingle(create, consumer);
                break;
            }
            case 1: {
                TovarPresenter tovarPresenter = activity.tovarPresenter;
                CloudDocumentLines lines = tovarPresenter.createDocumentLines(count, price, false);
                lines.customColumns = customCols;
                CloudDocument document = new CloudDocument();
                // priceTypeId is not used in modes 0 and 1; only the cloud save task receives it.
                DocumentSaveTask task = new DocumentSaveTask(document, 1, i, date, contrId, 0.0, tableId, lines);
                SingleCreate create = new SingleCreate<>(task);
                TovarCheckedConsumer consumer = new TovarCheckedConsumer(tovarPresenter, document, 2);
                tovarPresenter.rxManager.subscribeSingle(create, consumer);
                break;
            }
            default: {
                TovarPresenter tovarPresenter = activity.tovarPresenter;
                Tovar tovar = tovarPresenter.tovar;
                StockManager stockManager = tovar.stockManager;
                // The default mode ignores the entered price. The lines are built from the item
                // and the price manager, and only quantity is overwritten with count.
                CloudDocumentLines lines = ModelProvider.createDocumentLinesForTovar(tovar, tovarPresenter.priceManager);
                lines.tovarId = tovarPresenter.tovar.tovarId;
                lines.quantity = count;
                lines.customColumns = customCols;
                CloudDocument document = new CloudDocument();
                CloudDocumentSaveTask task = new CloudDocumentSaveTask(document, i, priceTypeId, date, contrId, tableId, lines);
                SingleCreate create = new SingleCreate<>(task);
                TovarCheckedConsumer consumer = new TovarCheckedConsumer(tovarPresenter, document, 0);
                tovarPresenter.rxManager.subscribeSingle(create, consumer);
                break;
            }
        }
    }
}
