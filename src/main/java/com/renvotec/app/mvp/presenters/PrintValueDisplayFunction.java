/*
 * Pushes a column adapter to the print value view once a maximum width is known, reading the
 * column list from an AtomicReference that an earlier step fills. Mode 0 sets the barcode image
 * columns adapter, and any other mode sets the custom columns adapter. Both emit true so the chain
 * continues.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class PrintValueDisplayFunction implements Function<Integer, Single<Boolean>> {
    public final int mode;
    public final PrintValuePresenter presenter;
    public final AtomicReference listHolder;

    public PrintValueDisplayFunction(PrintValuePresenter printValuePresenter, AtomicReference printValueIdsHolder, int i) {
        this.mode = i;
        this.presenter = printValuePresenter;

        this.listHolder = printValueIdsHolder;
    }

    @Override
    public final Single<Boolean> apply(Integer stockColumnMaxWidth) {
        switch(this.mode) {
            case 0: {
                PrintValuePresenter presenter = this.presenter;
                // listHolder is read when apply runs, so the step that fills it must come first.
                presenter.getViewState().setBarcodeImageColumnsAdapter(stockColumnMaxWidth, (List)listHolder.get());
                return Single.just(Boolean.TRUE);
            }
            default: {
                PrintValuePresenter presenter = this.presenter;
                presenter.getViewState().setCustomColumnsAdapter(stockColumnMaxWidth, (List)listHolder.get());
                return Single.just(Boolean.TRUE);
            }
        }
    }
}
