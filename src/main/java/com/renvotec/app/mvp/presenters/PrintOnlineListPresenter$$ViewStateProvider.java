/*
 * Gives Moxy the view state for PrintOnlineListPresenter, creating a new
 * PrintOnlineListView$$State each time getViewState is called.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PrintOnlineListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PrintOnlineListPresenter$$ViewStateProvider extends ViewStateProvider
{
    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new PrintOnlineListView$$State();
    }
}
