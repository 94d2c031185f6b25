package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PrintFormView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Returns a new PrintFormView$$State on each call. Moxy keeps view commands in it.
 */
public class PrintFormPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new PrintFormView$$State();
  }
}
