/*
 * Moxy view-state provider whose getViewState builds a new StoreView$$State for StorePresenter on
 * each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.StoreView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class StorePresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new StoreView$$State();
  }
}
