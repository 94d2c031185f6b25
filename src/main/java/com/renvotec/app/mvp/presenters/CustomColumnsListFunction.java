/*
 * Turns the Boolean result of a custom column availability check into a view action, as a
 * java.util.function.Function returning Unit. Mode 0 follows a list load and acts only when the
 * feature is off; other modes answer an add request.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CustomColumnsListBaseView;

import java.util.function.Function;

import kotlin.Unit;

import moxy.MvpPresenter;

public final class CustomColumnsListFunction implements Function<Boolean, Unit> {
    public final int mode;
    public final CustomColumnsListBasePresenter presenter;

    public CustomColumnsListFunction(CustomColumnsListBasePresenter customColumnsListBasePresenter, int i) {
        this.mode = i;
        this.presenter = customColumnsListBasePresenter;
    }

    @Override
    public final Unit apply(Boolean ignored) {
        switch (this.mode) {
            // A true flag opens the add-column flow, and false offers the purchase dialog instead.
            default: {
                MvpPresenter mvpPresenter = this.presenter;
                boolean customColumnsIsOn = ignored.booleanValue();
                if (customColumnsIsOn) {
                    CustomColumnsListBaseView view = (CustomColumnsListBaseView)mvpPresenter.getViewState();
                    view.addColumn();
                } else {
                    CustomColumnsListBaseView view = (CustomColumnsListBaseView)mvpPresenter.getViewState();
                    view.showPurchaseDialog();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                CustomColumnsListBasePresenter presenter = this.presenter;
                boolean customColumnsIsOff = ignored.booleanValue();
                // When the feature is off, the purchase dialog is shown and needsLoad is cleared
                // so the list consumer stops calling this check; when it is on, nothing happens.
                if (!customColumnsIsOff) {
                    ((CustomColumnsListBaseView)presenter.getViewState()).showPurchaseDialog();
                    presenter.needsLoad = false;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
