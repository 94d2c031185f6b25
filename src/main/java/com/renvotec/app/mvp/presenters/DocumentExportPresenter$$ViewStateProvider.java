/*
 * Supplies Moxy with a fresh DocumentExportView$$State whenever DocumentExportPresenter needs a
 * view state for its view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.DocumentExportView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DocumentExportPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new DocumentExportView$$State();
  }
}
