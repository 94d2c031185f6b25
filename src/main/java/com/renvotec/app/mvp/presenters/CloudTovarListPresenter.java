/*
 * Presenter for BaseView, injected from the cloud image component, that deletes Firebase Storage
 * files given their URLs.
 */
package com.renvotec.app.mvp.presenters;

import com.google.firebase.storage.FirebaseStorage;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.mvp.views.BaseView;

import java.util.ArrayList;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudTovarListPresenter extends BasePresenter<BaseView> {

    @Inject
    public ImageManager imageManager;

    public CloudTovarListPresenter() {
        CloudStockApp.getCloudInstance().getCloudImageComponent().injectCloudTovarListPresenter(this);
    }

    public void deleteImages(ArrayList<String> images){
        for (String imageUrl : images) {
            try {
                // The delete runs asynchronously and is not awaited; the catch covers only
                // exceptions thrown at once, such as a URL that getReferenceFromUrl rejects.
                FirebaseStorage.getInstance().getReferenceFromUrl(imageUrl).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
