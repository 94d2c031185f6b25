/*
 * Holds a Requisite whose settings are loaded at construction. On every view attach, it shows or
 * closes the upload progress according to ImageManager's upload state for "RequisiteImageHandler".
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.impl.RequisiteImageManager;
import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.mvp.views.CloudRequisiteView;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudRequisitePresenter extends BasePresenter<CloudRequisiteView> {

    @Inject
    public RequisiteImageManager imageManager;
    public final Requisite requisite;

    public CloudRequisitePresenter() {
        // Injected from the cloud image component, not the cloud app component the other
        // presenters here use.
        CloudStockApp.getCloudInstance().getCloudImageComponent().injectCloudRequisitePresenter(this);
        requisite = new Requisite();
        requisite.loadSettings();
    }

    @Override
    public void attachView(CloudRequisiteView view) {
        super.attachView(view);
        // Checked on each attach, not only the first, so a view attached again mid-upload is shown
        // the progress again.
        if (ImageManager.isUploadFinished("RequisiteImageHandler")) {
            getViewState().closeUploadProgress();
        } else {
            getViewState().showUploadProgress();
        }
    }

}
