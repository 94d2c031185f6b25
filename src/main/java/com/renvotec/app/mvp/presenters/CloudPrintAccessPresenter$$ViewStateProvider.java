/*
 * Supplies Moxy with the view state for CloudPrintAccessPresenter by creating a new
 * CloudProfileView$$State on each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudProfileView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudPrintAccessPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new CloudProfileView$$State();
  }
}
