/*
 * Reacts to a failed cloud user list load as a Kotlin one-argument function: the throwable is
 * ignored, the presenter's loading flag is cleared, and the progress indicator is closed only when
 * the presenter returns a non-null view state.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudUserListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CloudUserListErrorHandler implements Function1<Throwable, Unit> {
    public final CoroutineCloudUserListPresenter presenter;

    public CloudUserListErrorHandler(CoroutineCloudUserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Unit invoke(Throwable obj) {
        Throwable t = obj;
        CoroutineCloudUserListPresenter presenter = this.presenter;
        presenter.loading = false;
        CloudUserListView userListView = presenter.getViewState();
        if (userListView != null) {
            userListView.closeProgress();
        }
        return Unit.INSTANCE;
    }
}
