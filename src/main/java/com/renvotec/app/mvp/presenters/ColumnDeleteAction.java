package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.repos.customcolumns.CustomColumnSingleAction;

import app.callbacks.StartupTask;

import io.reactivex.functions.Action;
import io.reactivex.internal.operators.single.SingleCreate;

/**
 * Deletes the custom column with the given id through the presenter's repository; the result goes
 * to the presenter's list consumer, as for a delete confirmed in the dialog.
 */
public final class ColumnDeleteAction implements Action {
    public final CustomColumnsListBasePresenter presenter;
    public final int columnId;

    public ColumnDeleteAction(CustomColumnsListBasePresenter presenter, int columnId) {
        this.presenter = presenter;
        this.columnId = columnId;
    }

    @Override
    public void run() {
        SingleCreate singleCreate = new SingleCreate(new CustomColumnSingleAction(presenter.getRepository(), columnId, 0));
        presenter.rxManager.subscribeSingleWithHandlers(singleCreate, new CustomColumnsListConsumer(presenter, 2),
                new StartupTask(1), new MultiModeHandler(21));
    }
}
