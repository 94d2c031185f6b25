package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.MenuView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Facility class for {@link MenuPresenter} to create it's ViewState
 */
public class MenuPresenter$$ViewStateProvider extends ViewStateProvider {

  /**
   * Every call returns a new MenuView$$State.
   */
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new MenuView$$State();
  }
}
