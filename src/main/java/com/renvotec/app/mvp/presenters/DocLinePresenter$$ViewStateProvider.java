/*
 * Supplies Moxy with a fresh DocLineView$$State whenever DocLinePresenter needs a view state to
 * record and replay view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.DocLineView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DocLinePresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new DocLineView$$State();
  }
}
