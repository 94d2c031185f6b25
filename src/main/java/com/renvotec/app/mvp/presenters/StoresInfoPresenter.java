/*
 * Moxy presenter for a stores info view that holds a StoreRepository field and, in its
 * constructor, asks the directories component to inject it.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.mvp.views.StoresInfoView;

import moxy.InjectViewState;

@InjectViewState
public class StoresInfoPresenter extends BasePresenter<StoresInfoView> {
    public StoreRepository storeRepository;

    public StoresInfoPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectStoresInfoPresenter(this);
    }
}
