/*
 * Supplies Moxy with the view state for CloudDbPresenter by creating a new CloudDbView$$State on
 * each getViewState call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudDbView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudDbPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new CloudDbView$$State();
  }
}
