/*
 * Moxy view state provider that gives ImageActivityPresenter a new ImageView$$State on each
 * getViewState call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.ImageView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ImageActivityPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ImageView$$State();
    }
}
