/*
 * A Moxy presenter for SubscriptionsView that has only a constructor, which has the cloud app
 * component inject the new instance.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.mvp.views.SubscriptionsView;

import moxy.InjectViewState;

@InjectViewState
public class CloudSubscriptionsPresenter extends BasePresenter<SubscriptionsView> {

    public CloudSubscriptionsPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudSubscriptionsPresenter(this);
    }
}
