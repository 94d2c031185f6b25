/*
 * Moxy view-state provider whose getViewState returns a new StoresInfoView$$State for
 * StoresInfoPresenter on each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.StoresInfoView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class StoresInfoPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new StoresInfoView$$State();
  }
}
