/*
 * Supplies Moxy with the view state for CloudExpensePresenter by creating a new
 * CloudExpenseView$$State on each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudExpenseView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudExpensePresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new CloudExpenseView$$State();
  }
}
