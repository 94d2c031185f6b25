/*
 * Supplies Moxy with the view state for CloudMenuPresenter by creating a new MenuView$$State on
 * each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.MenuView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudMenuPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new MenuView$$State();
  }
}
