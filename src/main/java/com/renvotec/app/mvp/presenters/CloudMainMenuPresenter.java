/*
 * Presenter of the cloud main menu. On the first view attach only, it shows a loading indicator
 * when ImageBatchManager reports its upload as unfinished, and it does not re-check that state on
 * later attaches.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.ImageBatchManager;
import com.renvotec.app.mvp.views.CloudMenuView;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudMainMenuPresenter extends BasePresenter<CloudMenuView> {

    @Inject
    public ImageBatchManager imageBatchManager;

    public CloudMainMenuPresenter(){
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudMainMenuPresenter(this);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoadingProgress(!imageBatchManager.isUploadFinished());
    }
}
