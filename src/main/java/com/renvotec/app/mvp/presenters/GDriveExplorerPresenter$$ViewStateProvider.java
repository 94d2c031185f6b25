/*
 * Hands moxy a new GDriveExplorerView$$State on every getViewState() call, giving the explorer
 * presenter its view-state holder.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.GDriveExplorerView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class GDriveExplorerPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new GDriveExplorerView$$State();
  }
}
