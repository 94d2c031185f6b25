/*
 * Dispatches a click on the custom column editor by a mode fixed at construction. Mode 0 starts a
 * request on the presenter's column repository for the column the presenter currently holds; a
 * loading flag on the presenter guards it, and the presenter's Rx manager runs it. Any other mode
 * takes the column from the activity and hands it to the presenter's save. Results come back only
 * through the presenter callback objects passed in, so the listener keeps no state beyond its mode
 * and activity.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.mvp.presenters.BasePresenterCallback;
import com.renvotec.app.mvp.presenters.CustomColumnBaseCallback;
import com.renvotec.app.mvp.presenters.CustomColumnBasePresenter;
import com.renvotec.app.mvp.presenters.TovarCustomColumnAction;
import com.renvotec.app.mvp.presenters.TovarCustomColumnPresenter;
import com.renvotec.app.mvp.presenters.TovarCustomColumnPresenterCallback;

import io.reactivex.internal.operators.single.SingleCreate;

import app.data.tasks.ActionDispatcher;

public final class TovarCustomColumnClickListener implements View.OnClickListener {

    /**
     * Set by the creator; only 0 is matched, and every other value takes the default branch.
     */
    public final int mode;
    public final TovarCustomColumnActivity activity;

    public TovarCustomColumnClickListener(TovarCustomColumnActivity activity,
                                          int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                TovarCustomColumnPresenter presenter = activity.presenter;
                // Ignore repeated clicks while a request is running
                if (!presenter.loading) {
                    // Set before subscribing, so a second click during the request sees true and
                    // does nothing. Nothing here clears it, so later clicks stay ignored until
                    // something else resets it.
                    presenter.loading = true;
                    TovarCustomColumnRepository repository = presenter.customColumnRepository;
                    // Read at click time, so the request targets whichever column the presenter
                    // holds at that moment.
                    int columnId = presenter.customColumn.columnId;
                    SingleCreate create = new SingleCreate<>(new ActionDispatcher(repository, columnId, 9));
                    presenter.rxManager.subscribeSingleWithHandlers(create,
                            new TovarCustomColumnPresenterCallback(presenter, 3),
                            new TovarCustomColumnAction(presenter, 1),
                            new TovarCustomColumnPresenterCallback(presenter, 4));
                }
                break;
            }
            default: {
                CustomColumnBasePresenter presenter = activity.presenter;
                // Taken from the activity when the click happens, not from the presenter's
                // customColumn that mode 0 uses.
                CloudTovarCustomColumn column = activity.getColumn();
                presenter.saveColumn(column, new BasePresenterCallback(presenter, -1, 9),
                        new CustomColumnBaseCallback(presenter, 2));
                break;
            }
        }
    }
}
