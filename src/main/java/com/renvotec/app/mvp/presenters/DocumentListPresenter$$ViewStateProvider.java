/*
 * Gives Moxy the view state for the document list presenter: each call to getViewState builds a
 * new DocumentListView$$State to hold commands for the document list view.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.DocumentListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DocumentListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DocumentListView$$State();
    }
}
