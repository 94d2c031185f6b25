/*
 * Callback for TovarGroupPresenter that fills several callback roles around editing one group. As
 * a completable source, it prepares the group for insert or edit and sets the view title. As a
 * function, it decides whether a save runs. As a consumer, it routes results by index. The
 * BooleanResultCallback and BaseCallback methods update the view after a save or load.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import app.data.tasks.TovarGroupSaver;

public final class TovarGroupCallback implements CompletableOnSubscribe, Consumer, Function, BaseCallback, BooleanResultCallback {
    public final int index;
    public final TovarGroupPresenter presenter;

    public TovarGroupCallback(TovarGroupPresenter tovarGroupPresenter, int i) {
        this.index = i;
        this.presenter = tovarGroupPresenter;
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        // -2 marks a group that is not stored yet
        if (this.presenter.group.groupId == -2) {
            // A new group is prepared under its parentId. The title is set from a string resource
            // on each branch before the emitter completes.
            this.presenter.group.prepareInsert(this.presenter.group.parentId);
            this.presenter.viewTitle = ResUtils.getString(R.string.lbl_delete_tovar_group_title);
        } else {
            this.presenter.viewTitle = ResUtils.getString(R.string.lbl_edit_tovar_group_title);
            this.presenter.group.startEdit(this.presenter.group.groupId);
        }
        // onComplete is skipped once the subscriber has disposed.
        if (!completableEmitter.isDisposed()) {
            completableEmitter.onComplete();
        }
    }

    @Override
    public Object apply(Object obj) {
        TovarGroupPresenter tovarGroupPresenter = this.presenter;
        // A false input skips the save and still yields TRUE, so downstream steps see success
        // either way. A true input runs TovarGroupSaver on the presenter's group.
        return ((Boolean) obj).booleanValue() ? new SingleCreate(new TovarGroupSaver(tovarGroupPresenter.group, 0)) : Single.just(Boolean.TRUE);
    }

    @Override
    public void accept(Object obj) {
        TovarGroupPresenter tovarGroupPresenter;
        switch (this.index) {
            case 1:
                tovarGroupPresenter = this.presenter;
                if (((Boolean) obj).booleanValue()) {
                    // Both outcomes pass the group's groupId to the view. true sets the title, and
                    // false sets the item state with false.
                    tovarGroupPresenter.getViewState().setTitleRes(this.presenter.group.groupId);
                    return;
                } else {
                    tovarGroupPresenter.getViewState().setItemState(this.presenter.group.groupId, false);
                    return;
                }
            case 4:
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                return;
            // Any index other than 1 and 4 expects an ArrayList of the group's stores.
            default:
                this.presenter.getViewState().setGroupStores((ArrayList) obj);
                return;
        }
    }

    @Override
    public void onBooleanResult(boolean result) {
        // loading is cleared whatever the result. The title is updated only on success.
        this.presenter.loading = false;
        if (result) {
            this.presenter.getViewState().setTitleRes(this.presenter.group.groupId);
        }
    }

    @Override
    public void onComplete() {
        this.presenter.getViewState().setTovarGroupName(this.presenter.group);
    }
}
