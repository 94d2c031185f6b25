/*
 * Moxy view-state provider whose getViewState returns a fresh TovarCustomColumnView$$State each
 * call, used by TovarCustomColumnPresenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.TovarCustomColumnView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class TovarCustomColumnPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new TovarCustomColumnView$$State();
  }
}
