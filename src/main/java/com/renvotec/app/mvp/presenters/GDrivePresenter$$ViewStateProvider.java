/*
 * Hands moxy a new GDriveView$$State on every getViewState() call, serving as the Drive
 * presenter's view-state holder.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.GDriveView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class GDrivePresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new GDriveView$$State();
  }
}
