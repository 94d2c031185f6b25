package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.impl.TovarImageManager;
import com.renvotec.app.mvp.views.CloudImageView;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudTovarPresenter extends BasePresenter<CloudImageView> {

    @Inject
    public TovarImageManager tovarImageManager;

    public CloudTovarPresenter() {
        CloudStockApp.getCloudInstance().createDocumentComponent().injectCloudTovarPresenter(this);
    }

    /**
     * The view is changed only while a "TovarImageHandler" upload is running (progress shown);
     * otherwise it keeps its replayed state.
     */
    @Override
    public void attachView(CloudImageView view) {
        super.attachView(view);
        if (!ImageManager.isUploadFinished("TovarImageHandler")) {
            getViewState().showUploadProgress();
        }
    }

}
