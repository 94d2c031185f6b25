/*
 * Performs steps of the print value load chain, each mode taking the previous step's result. Mode
 * 0 stores the display columns in the shared AtomicReference and starts a CallbackDispatcher task
 * for them. Mode 1 reads those columns back to set the stock columns adapter and emits the barcode
 * image ids. Other modes store their list in the same holder and start a RepoTask on the custom
 * column repository. Because the holder links the steps, its contents depend on which mode ran
 * last.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.beans.BarcodeImagesPrintValueIdArrays;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObjectsFactory;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.data.tasks.CallbackDispatcher;
import app.data.tasks.RepoTask;

public final class PrintValueLoadFunction implements Function {
    public final int mode;

    public final PrintValuePresenter presenter;

    public final AtomicReference resultHolder;

    public final PrintValue value;

    public PrintValueLoadFunction(PrintValuePresenter presenter, AtomicReference tempResult, PrintValue printValue, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.resultHolder = tempResult;
        this.value = printValue;

    }

    @Override
    public final Object apply(Object argument) {
        switch(this.mode) {
            case 0: {
                final List displayColumns = (List)argument;
                PrintValuePresenter presenter = this.presenter;
                // The list is stored before the task starts, so a later mode 1 step on this holder
                // can read it together with the width.
                resultHolder.set(displayColumns);
                PrintValueIdObjectsFactory factory = presenter.printValueIdObjectsFactory;
                CallbackDispatcher dispatcher = new CallbackDispatcher(
                        factory,
                        displayColumns,
                        value,
                        24
                );

                // The dispatcher runs when the returned Single is subscribed, not when apply
                // returns.
                return new SingleCreate(dispatcher);
            }
            case 1: {
                Integer maxWidth = (Integer)argument;
                PrintValuePresenter presenter = this.presenter;
                // Custom values skip the id adapter; in both cases the barcode image ids are emitted so the chain
                // goes on.
                if (!presenter.printValue.isCustom()) {
                    presenter.getViewState().setStockColumnsAdapter((List)resultHolder.get(), maxWidth, value);
                }
                return Single.just(BarcodeImagesPrintValueIdArrays.printValueIds);
            }
            default: {
                final ArrayList<?> widths_as_arr_of_I = (ArrayList<?>)argument;
                PrintValuePresenter presenter = this.presenter;
                // If this holder is shared with a mode 0 instance, the list stored there is
                // replaced here.
                resultHolder.set(widths_as_arr_of_I);
                CustomColumnRepository repository = presenter.customColumnRepository;
                // Takes the id from this function's own value, not from presenter.printValue.
                int id = PrintValueLoadFunction.this.value.getId();
                RepoTask task = new RepoTask(
                        repository,
                        widths_as_arr_of_I,
                        id,
                        8
                );
                return new SingleCreate<>(task);
            }
        }
    }
}
