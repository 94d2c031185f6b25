/*
 * Presenter for CloudImageView that is injected from a newly created document component and, on
 * each attach, matches the view's upload progress to the "TovarGroupImageHandler" upload state.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.impl.GroupImageManager;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.mvp.views.CloudImageView;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudTovarGroupPresenter extends BasePresenter<CloudImageView> {

    @Inject
    public TovarGroupRepository tovarGroupRepository;
    @Inject
    public GroupImageManager groupImageManager;

    public CloudTovarGroupPresenter() {
        CloudStockApp.getCloudInstance().createDocumentComponent().injectCloudTovarGroupPresenter(this);
    }

    @Override
    public void attachView(CloudImageView view) {
        super.attachView(view);
        // Checked on every attach, so a recreated view closes progress for an upload that ended
        // while it was away.
        if (ImageManager.isUploadFinished("TovarGroupImageHandler")) {
            getViewState().closeUploadProgress();
        } else {
            getViewState().showUploadProgress();
        }
    }
}
