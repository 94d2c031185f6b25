/*
 * Menu presenter for the cloud app that only injects itself through the cloud app component.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.mvp.views.MenuView;

import moxy.InjectViewState;

@InjectViewState
public class CloudMenuPresenter extends BasePresenter<MenuView> {

    public CloudMenuPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudMenuPresenter(this);
    }

}
