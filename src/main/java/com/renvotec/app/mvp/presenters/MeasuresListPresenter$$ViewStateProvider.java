package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.MeasuresListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Facility class for {@link MeasuresListPresenter} to create it's ViewState
 */
public class MeasuresListPresenter$$ViewStateProvider extends ViewStateProvider {

  /**
   * Every call returns a new MeasuresListView$$State; nothing is shared between calls.
   */
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new MeasuresListView$$State();
  }
}
