/*
 * Lets Moxy create the view state for PrintFontOnlineListPresenter by returning a new
 * PrintFontListView state object on each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PrintFontListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PrintFontOnlineListPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new PrintFontListView$$State();
  }
}
