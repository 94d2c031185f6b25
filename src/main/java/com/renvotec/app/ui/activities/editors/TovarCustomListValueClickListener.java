/*
 * Handles a dialog choice for one list value of a custom column, with the value and a mode fixed
 * at construction. Mode 0 builds a task on the presenter's list repository for that value's id and
 * subscribes it with a single presenter callback. Any other mode opens the item activity for the
 * value, but only when the chosen position is 0.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.DialogInterface;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.mvp.presenters.TovarCustomColumnPresenter;
import com.renvotec.app.mvp.presenters.TovarCustomColumnPresenterCallback;

import io.reactivex.internal.operators.single.SingleCreate;

import app.data.tasks.CustomListValueTask;

public final class TovarCustomListValueClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final TovarCustomColumnActivity activity;
    public final TovarCustomListColumnValue value;

    public TovarCustomListValueClickListener(TovarCustomColumnActivity activity,
                                             TovarCustomListColumnValue value,
                                             int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0: {
                TovarCustomColumnPresenter presenter = activity.presenter;
                int valueId = value.id;
                TovarCustomListColumnRepository repository = presenter.listColumnRepository;
                // No loading flag guards this branch, unlike the column listener, so each click
                // subscribes a new task.
                SingleCreate create = new SingleCreate<>(new CustomListValueTask(repository, valueId, 1));
                presenter.rxManager.subscribeSingle(create, new TovarCustomColumnPresenterCallback(presenter, 5));
                break;
            }
            default:
                // which is the dialog's item index or button value; only 0 launches the item
                // screen, and any other value does nothing here.
                if (which == 0) {
                    activity.launchCustomListItemActivity(value.id);
                }
                break;
        }
    }
}
