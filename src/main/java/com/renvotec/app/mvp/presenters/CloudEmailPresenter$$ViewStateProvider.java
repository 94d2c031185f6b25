/*
 * Supplies Moxy with the view state for CloudEmailPresenter by creating a new BaseView$$State on
 * each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.BaseView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudEmailPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new BaseView$$State();
  }
}
