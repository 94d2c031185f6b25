/*
 * Presenter for the cloud database list: on the first view attach only, it has the view set up its
 * list and then load stores, and its constructor only obtains the cloud app component.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.mvp.views.CloudDBListView;

import moxy.InjectViewState;

@InjectViewState
public class CloudDBListPresenter extends BasePresenter<CloudDBListView> {

    public CloudDBListPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().initListView();
        getViewState().loadStores();
    }
}
