/*
 * Lets Moxy create the view state for PrintFormLoaderPresenter by returning a new
 * PrintFormLoaderView state object on each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PrintFormLoaderView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PrintFormLoaderPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new PrintFormLoaderView$$State();
  }
}
