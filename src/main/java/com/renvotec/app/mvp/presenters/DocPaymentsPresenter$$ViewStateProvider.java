/*
 * Supplies Moxy with a fresh DocPaymentsView$$State whenever DocPaymentsPresenter needs a view
 * state for its view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.DocPaymentsView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DocPaymentsPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new DocPaymentsView$$State();
  }
}
