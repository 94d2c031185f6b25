/*
 * Shows or hides upload progress on every view attach, depending on whether DocLinesImageManager
 * reports the upload under the key TovarExtImageHandler as finished. The manager comes from a
 * document component created in the constructor.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.impl.DocLinesImageManager;
import com.renvotec.app.mvp.views.CloudImageView;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudDocLinePresenter extends BasePresenter<CloudImageView> {

    @Inject
    public DocLinesImageManager docLinesImageManager;

    public CloudDocLinePresenter() {
        CloudStockApp.getCloudInstance().createDocumentComponent().injectCloudDocLinePresenter(this);
    }

    @Override
    public void attachView(CloudImageView view) {
        super.attachView(view);
        // This check runs on every attach, so a recreated view gets the current upload state
        // rather than a stale one.
        if (docLinesImageManager.isUploadFinished("TovarExtImageHandler")) {
            getViewState().closeUploadProgress();
        } else {
            getViewState().showUploadProgress();
        }
    }
}
