/*
 * Gives Moxy the view state for the document presenter: each call to getViewState builds a new
 * DocumentView$$State to hold commands for the document view.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.DocumentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DocumentPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DocumentView$$State();
    }
}
