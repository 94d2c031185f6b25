/*
 * Supplies Moxy with the view state for CloudDocumentListPresenter by creating a new
 * CloudDocumentListView$$State on each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudDocumentListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudDocumentListPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new CloudDocumentListView$$State();
  }
}
