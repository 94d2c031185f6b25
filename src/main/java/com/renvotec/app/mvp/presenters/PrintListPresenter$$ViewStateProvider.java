/*
 * Supplies Moxy with the view state for PrintListPresenter; each getViewState call builds a new
 * PrintListView$$State.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PrintListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PrintListPresenter$$ViewStateProvider extends ViewStateProvider
{
    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new PrintListView$$State();
    }
}
