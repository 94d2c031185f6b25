/*
 * Supplies Moxy with the view state for CloudDocumentPresenter by creating a new
 * CloudDocumentView$$State on each call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudDocumentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudDocumentPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new CloudDocumentView$$State();
  }
}
