/*
 * Turns the index of a chosen dialog item into an action on a TovarFragment for the id stored at
 * construction. Most choices call a fragment method directly. The exception is kind 0 with index
 * 1: it wraps a TovarGroupTask over the presenter's group repository in an RxJava Single. It then
 * passes that Single to the presenter's rxManager together with a TovarListFunctions bound to the
 * same id.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.mvp.presenters.TovarListFunctions;
import com.renvotec.app.mvp.presenters.TovarListPresenter;

import io.reactivex.internal.operators.single.SingleCreate;
import app.data.tasks.TovarGroupTask;

/**
 * Handles a choice from a tovar dialog for the item itemId. kind 0 is the move/group menu; any
 * other kind is the copy/edit menu.
 */
public final class TovarDialogClickListener implements DialogInterface.OnClickListener {
    public final TovarFragment fragment;
    public final int itemId;
    public final int kind;

    public TovarDialogClickListener(TovarFragment tovarFragment, int itemId, int kind) {
        this.kind = kind;
        this.fragment = tovarFragment;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                TovarFragment tovarFragment = this.fragment;
                int itemId = this.itemId;
                // Index 0 opens group selection for a move, 1 runs the group task, and 2 opens the
                // group. Any other index ends at getClass and does nothing.
                if (i == 0) {
                    tovarFragment.openSelectGroupForMove(itemId);
                    return;
                } else if (i != 1) {
                    if (i == 2) {
                        tovarFragment.openGroupFromPresenter(itemId);
                        return;
                    }
                } else {
                    TovarListPresenter tovarListPresenter = tovarFragment.tovarListPresenter;
                    TovarGroupRepository tovarGroupRepository = tovarListPresenter.tovarGroupRepository;
                    // The task is only wrapped here; SingleCreate runs it when the Single is
                    // subscribed.
                    SingleCreate single = new SingleCreate<>(new TovarGroupTask(tovarGroupRepository, itemId, 3));
                    tovarListPresenter.rxManager.subscribeSingle(single, new TovarListFunctions(tovarListPresenter, itemId, 6));
                    return;
                }
                tovarFragment.getClass();
                return;
            default:
                TovarFragment tovarFragment2 = this.fragment;
                int tovarId = this.itemId;
                // Item 0 copies, 1 edits, 2 selects, and 3 loads by name with the id passed as
                // text. Other items are ignored.
                if (i == 0) {
                    tovarFragment2.openSelectGroupForCopy(tovarId);
                    return;
                } else if (i == 1) {
                    tovarFragment2.openSelectActivityForTovarEdit(tovarId);
                    return;
                } else if (i != 2) {
                    if (i != 3) {
                        return;
                    }
                    // The id is passed as decimal text, for example 42 becomes "42".
                    tovarFragment2.loadTovarsByName(String.valueOf(tovarId));
                    return;
                } else {
                    tovarFragment2.openSelectActivityForTovar(tovarId);
                    return;
                }
        }
    }
}
