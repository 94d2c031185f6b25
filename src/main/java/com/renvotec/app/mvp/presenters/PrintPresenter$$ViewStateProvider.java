package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PrintView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives Moxy a new PrintView$$State each time it is called.
 */
public class PrintPresenter$$ViewStateProvider extends ViewStateProvider
{
    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new PrintView$$State();
    }
}
