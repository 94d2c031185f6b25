package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudUserListView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Receives the loaded user permissions when a user is about to be added (kind 0, the only kind).
 * Below the plan's user count the new user editor opens; at the limit the subscription offer shows.
 */
public final class CloudUserListLoadedConsumer implements Consumer<List> {
    public final CloudUserListPresenter presenter;
    public final int maxUserCount;
    public final int kind;

    public CloudUserListLoadedConsumer(CloudUserListPresenter presenter, int maxUserCount, int kind) {
        this.presenter = presenter;
        this.maxUserCount = maxUserCount;
        this.kind = kind;
    }

    @Override
    public void accept(List permissions) {
        presenter.loading = false;
        CloudUserListView view = presenter.getViewState();
        view.closeProgress();
        if (permissions.size() < maxUserCount) {
            view.openUser("-2");
        } else {
            view.showSubscribeDialog();
        }
    }
}
