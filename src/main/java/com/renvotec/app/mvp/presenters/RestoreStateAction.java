/*
 * Finishes an earlier step for one of several presenters. mode selects both the presenter subclass
 * that BasePresenter is cast to and the type expected in data. Most modes pass a Bundle to the
 * model's restoreState and then refresh the view. Mode 0 takes a scanned barcode String, mode 5 a
 * Document, and mode 12 a String added to a saved message. A mode paired with the wrong presenter
 * or data type throws ClassCastException on the cast.
 */
package com.renvotec.app.mvp.presenters;

import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.mvp.views.DocumentView;
import com.renvotec.app.mvp.views.TovarView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Action;

public final class RestoreStateAction implements Action {
    public final int mode;
    public final BasePresenter presenter;
    /**
     * Held as Object because its type depends on mode, as listed in run.
     */
    public final Object data;

    public RestoreStateAction(BasePresenter presenter, Object data, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // The barcode is processed only while Document.isDateEditable accepts the document
            // date. Otherwise the failure beep plays, the scan_tovar_not_found message is shown
            // and scanning restarts.
            case 0: {
                CapturePresenter capturePresenter = (CapturePresenter) presenter;
                if (Document.isDateEditable(capturePresenter.document.docDate)) {
                    capturePresenter.onBarcodeScanned((String) data);
                } else {
                    capturePresenter.getViewState().beepFailed();
                    capturePresenter.getViewState().showLargeMessageResId(R.string.scan_tovar_not_found);
                    capturePresenter.restartScan();
                }
                return;
            }
            case 1: {
                ContrasPresenter contrasPresenter = (ContrasPresenter) presenter;
                // restoreState runs before updateTitle, so the title is built from the restored
                // contragent.
                contrasPresenter.contragent.restoreState((Bundle) data);
                contrasPresenter.updateTitle();
                return;
            }
            case 2: {
                CustomColumnBasePresenter columnPresenter = (CustomColumnBasePresenter) presenter;
                columnPresenter.getColumn().restoreState((Bundle) data);
                columnPresenter.updateView();
                return;
            }
            case 3: {
                DocLinePresenter docLinePresenter = (DocLinePresenter) presenter;
                // The lines are restored before doAfterCreatingRepos, so the follow-up work sees
                // the restored state.
                docLinePresenter.documentLines.restoreState((Bundle) data);
                docLinePresenter.doAfterCreatingRepos();
                return;
            }
            case 4: {
                DocPaymentsPresenter paymentsPresenter = (DocPaymentsPresenter) presenter;
                paymentsPresenter.paymentsRepository.payment.restoreState((Bundle) data);
                // The payment is restored first, so loadPayments reloads with the restored payment
                // state.
                paymentsPresenter.loadPayments();
                return;
            }
            case 5: {
                DocumentPresenter documentPresenter = (DocumentPresenter) presenter;
                DocumentView viewState = documentPresenter.getViewState();
                // Case 5 expects a Document, not a Bundle. Its number goes into the title
                // after the presenter's title prefix.
                Document document = (Document) data;
                viewState.setViewTitle(documentPresenter.buildTitle(document.number));
                viewState.getDataFinished(document);
                return;
            }
            case 6: {
                ExpensePresenter expensePresenter = (ExpensePresenter) presenter;
                expensePresenter.expense.restoreState((Bundle) data);
                expensePresenter.showExpense();
                return;
            }
            case 7: {
                PrintFormPresenter printFormPresenter = (PrintFormPresenter) presenter;
                printFormPresenter.printForm.restoreState((Bundle) data);
                printFormPresenter.showForm();
                return;
            }
            case 8: {
                PrintValuePresenter printValuePresenter = (PrintValuePresenter) presenter;
                printValuePresenter.printValue.restoreState((Bundle) data);
                // The view receives the same printValue object that was just restored.
                printValuePresenter.getViewState().setValueData(printValuePresenter.printValue);
                return;
            }
            case 9: {
                StorePresenter storePresenter = (StorePresenter) presenter;
                storePresenter.store.restoreState((Bundle) data);
                storePresenter.updateView();
                return;
            }
            case 10: {
                TagItemPresenter tagItemPresenter = (TagItemPresenter) presenter;
                tagItemPresenter.tag.restoreState((Bundle) data);
                tagItemPresenter.updateView();
                return;
            }
            case 11: {
                TovarGroupPresenter tovarGroupPresenter = (TovarGroupPresenter) presenter;
                tovarGroupPresenter.group.restoreState((Bundle) data);
                tovarGroupPresenter.updateView();
                return;
            }
            // Mode 12 shows the presenter's tovar, closes the progress dialog and toasts the
            // document_saved_prefix text followed by data. String.concat throws
            // NullPointerException if data is null.
            case 12: {
                TovarPresenter tovarPresenter = (TovarPresenter) presenter;
                ((TovarView) tovarPresenter.getViewState()).setTovarData(tovarPresenter.tovar);
                ((TovarView) tovarPresenter.getViewState()).closeProgressDialog();
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.document_saved_prefix).concat((String) data));
                return;
            }
            // Covers mode 13 and above as well as negative modes, all cast to TovarPresenter with
            // a Bundle as data.
            default: {
                TovarPresenter tovarPresenter = (TovarPresenter) presenter;
                // The Bundle is applied only when no load is running, so a running load keeps the
                // current tovar fields.
                if (!tovarPresenter.loading) {
                    tovarPresenter.tovar.restoreState((Bundle) data);
                }
                // A non-empty pending barcode (text) overrides the barcode, restored or not. It is then
                // cleared, so it applies once.
                if (!tovarPresenter.text.isEmpty()) {
                    tovarPresenter.tovar.barcode = tovarPresenter.text;
                }
                tovarPresenter.text = "";
                // The view is refreshed only after both the restore and the barcode override, so
                // it shows the final tovar state.
                tovarPresenter.updateView();
                return;
            }
        }
    }
}
