package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

/**
 * Completion action of CapturePresenter once the document has loaded. Mode 0 (the only one) opens
 * the line editor of that document for a new tovar with the scanned barcode.
 */
public final class CaptureBarcodeAction implements Action {
    public final CapturePresenter presenter;
    public final String barcode;
    public final int mode;

    public CaptureBarcodeAction(CapturePresenter presenter, String barcode, int mode) {
        this.presenter = presenter;
        this.barcode = barcode;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // -2 marks that no tovar is chosen yet.
        presenter.getViewState().addTovar(presenter.document.docId, -2, barcode);
    }
}
