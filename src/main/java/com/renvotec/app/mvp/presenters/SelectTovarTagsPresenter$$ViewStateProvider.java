/*
 * Moxy view-state provider whose getViewState returns a fresh SelectTovarTagsView$$State on every
 * call, for SelectTovarTagsPresenter's view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.SelectTovarTagsView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SelectTovarTagsPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new SelectTovarTagsView$$State();
  }
}
