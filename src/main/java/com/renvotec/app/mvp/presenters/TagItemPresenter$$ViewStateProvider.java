/*
 * Moxy view-state provider whose getViewState returns a new TagItemView$$State for
 * TagItemPresenter each time.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.TagItemView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class TagItemPresenter$$ViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new TagItemView$$State();
  }
}
