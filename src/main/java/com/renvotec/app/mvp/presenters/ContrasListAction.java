package com.renvotec.app.mvp.presenters;

import com.renvotec.app.events.ui.StopLoadFileEvent;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

/**
 * One Action class for several callbacks, with id choosing which loading flag to clear and which
 * progress to close.
 */
public final class ContrasListAction implements Action {
    public final int id;
    public final ContrasListPresenter presenter;

    public ContrasListAction(ContrasListPresenter contrasListPresenter, int i) {
        this.id = i;
        this.presenter = contrasListPresenter;
    }

    @Override
    public final void run() {
        switch (this.id) {
            // Ends a file load. It clears exporting, posts StopLoadFileEvent and then closes
            // the file progress.
            case 0: {
                ContrasListPresenter contrasListPresenter = this.presenter;
                contrasListPresenter.exporting = false;
                EventBus.getDefault().post(new StopLoadFileEvent());
                contrasListPresenter.getViewState().closeProgressDialog();
                return;
            }
            // Ends a normal load. exporting is left untouched.
            case 1: {
                ContrasListPresenter contrasListPresenter = this.presenter;
                contrasListPresenter.loading = false;
                contrasListPresenter.getViewState().closeProgress();
                return;
            }
            // Clears exporting but closes the normal progress, and posts no event.
            default: {
                ContrasListPresenter contrasListPresenter = this.presenter;
                contrasListPresenter.exporting = false;
                contrasListPresenter.getViewState().closeProgress();
                return;
            }
        }
    }
}
