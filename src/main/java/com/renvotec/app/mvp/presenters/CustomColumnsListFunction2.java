/*
 * Maps a Boolean to a view action for one custom column: true opens the editor for the column at
 * the position fixed at construction, and false shows the purchase dialog.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CustomColumnsListBaseView;

import java.util.function.Function;

import kotlin.Unit;

import moxy.MvpPresenter;

public final class CustomColumnsListFunction2 implements Function {
    public final CustomColumnsListBasePresenter presenter;
    /**
     * This is the index passed to editColumn; it is not checked against any list here.
     */
    public final int position;

    public CustomColumnsListFunction2(CustomColumnsListBasePresenter customColumnsListBasePresenter, int i) {
        this.presenter = customColumnsListBasePresenter;
        this.position = i;
    }

    @Override
    public final Object apply(Object obj) {
        MvpPresenter customColumnsListBasePresenter = this.presenter;
        int i = this.position;
        Boolean bool = (Boolean) obj;
        customColumnsListBasePresenter.getClass();
        if (bool.booleanValue()) {
            ((CustomColumnsListBaseView) customColumnsListBasePresenter.getViewState()).editColumn(i);
            // Both branches return Unit.INSTANCE, so the result carries no data.
            return Unit.INSTANCE;
        }
        ((CustomColumnsListBaseView) customColumnsListBasePresenter.getViewState()).showPurchaseDialog();
        return Unit.INSTANCE;
    }
}
