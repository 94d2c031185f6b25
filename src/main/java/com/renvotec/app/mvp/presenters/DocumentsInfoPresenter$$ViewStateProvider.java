/*
 * Supplies Moxy with a new DocumentsInfoView$$State instance on every getViewState call for
 * DocumentsInfoPresenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.DocumentsInfoView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DocumentsInfoPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DocumentsInfoView$$State();
    }
}
