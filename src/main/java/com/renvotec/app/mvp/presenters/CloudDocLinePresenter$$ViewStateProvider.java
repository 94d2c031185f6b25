/*
 * Supplies Moxy with the view state for CloudDocLinePresenter by creating a new
 * CloudImageView$$State on each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudImageView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudDocLinePresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new CloudImageView$$State();
  }
}
