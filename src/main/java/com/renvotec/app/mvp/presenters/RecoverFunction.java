/*
 * Serves two roles for the recover presenter. As a Function, it runs the db recovery only after a
 * successful prepare step. As a Consumer, it handles failure by clearing loading, closing the
 * progress dialog and showing the recover-failed toast, and it still calls onRecoverFinished.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.database.DbRecoverHelper;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class RecoverFunction implements Function, Consumer {
    public final RecoverPresenter presenter;

    public RecoverFunction(RecoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        Boolean prepareResult = (Boolean)obj;
        RecoverPresenter presenter = this.presenter;
        // A false prepare result is turned into an exception, so the chain goes to its error
        // handler instead of recovering.
        if (!prepareResult.booleanValue()) {
            throw new RuntimeException("Prepare for recovery failed");
        }
        return DbRecoverHelper.tryRecoverDb(presenter.dbHelper);
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable)obj;
        RecoverPresenter presenter = this.presenter;
        presenter.loading = false;
        presenter.getViewState().closeProgressDialog();
        GuiUtils.showToastOrDefault(ResUtils.getString(R.string.recover_failed));
        presenter.onRecoverFinished();
    }
}
