/*
 * Completion action for TovarListPresenter chains. Type 0 leaves copy and multiselect modes, stops
 * loading and closes progress. Type 1 ends paged loading and resets the list adapter. Any other
 * type stops loading and closes the progress dialog.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Log;


import io.reactivex.functions.Action;

public final class TovarListCompleteAction implements Action {
    public final int type;
    public final TovarListPresenter presenter;

    public TovarListCompleteAction(TovarListPresenter tovarListPresenter, int i) {
        this.type = i;
        this.presenter = tovarListPresenter;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Both mode flags are cleared before loading stops, so the list is back in normal
                // selection when the view's progress closes.
                this.presenter.copyMode = false;
                this.presenter.useMultiselect = false;
                this.presenter.stopLoading();
                this.presenter.getViewState().closeProgress();
                return;
            case 1:
                this.presenter.loading = false;
                Log.d("pagination_tovar", "stop loading items");
                this.presenter.getViewState().resetAdapter();
                return;
            default:
                this.presenter.stopLoading();
                this.presenter.getViewState().closeProgressDialog();
                return;
        }
    }
}
