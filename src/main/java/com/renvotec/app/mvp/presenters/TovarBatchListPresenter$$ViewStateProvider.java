/*
 * Moxy view-state provider returning a new TovarBatchListView$$State from every getViewState call,
 * for TovarBatchListPresenter's view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.TovarBatchListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class TovarBatchListPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new TovarBatchListView$$State();
  }
}
