package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.GroupStore;

import app.tasks.TaskDispatcher;

import io.reactivex.internal.operators.single.SingleCreate;

/**
 * Runs once the group is saved: links the group to the toggled store (or removes the link) and
 * redraws the store. A failed link puts the switch back.
 */
public final class GroupStoreVisibilityCallback implements BooleanResultCallback {
    public final int kind;
    public final TovarGroupPresenter presenter;
    public final GroupStore groupStore;

    public GroupStoreVisibilityCallback(int kind, TovarGroupPresenter presenter, GroupStore groupStore) {
        this.kind = kind;
        this.presenter = presenter;
        this.groupStore = groupStore;
    }

    @Override
    public void onBooleanResult(boolean result) {
        if (!result) {
            presenter.getViewState().setStoreVisible(groupStore, !groupStore.flag);
            return;
        }
        // A new group has its id only after the save.
        groupStore.groupId = presenter.group.groupId;
        presenter.rxManager.subscribeSingleWithErrorHandler(
                new SingleCreate<>(new TaskDispatcher(11, presenter.storeRepository, groupStore)),
                saved -> presenter.getViewState().setStoreVisible(groupStore, (Boolean) saved ? groupStore.flag : !groupStore.flag),
                error -> {
                    presenter.getViewState().setStoreVisible(groupStore, !groupStore.flag);
                    presenter.handleError((Throwable) error);
                });
    }
}
