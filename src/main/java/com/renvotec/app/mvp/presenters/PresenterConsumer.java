package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudImageView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

/**
 * Image results of CloudDocLinePresenter. Kind 0 opens a loaded image for cropping, kind 2 shows
 * an uploaded image as the main image; kinds 1 and 3 are the matching errors.
 */
public final class PresenterConsumer implements Consumer {
    public final CloudDocLinePresenter presenter;
    public final int kind;

    public PresenterConsumer(CloudDocLinePresenter cloudDocLinePresenter, int kind) {
        this.presenter = cloudDocLinePresenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        CloudImageView view = presenter.getViewState();
        switch (kind) {
            case 0:
                view.showCloudCrop((String) obj);
                return;
            case 2:
                view.closeUploadProgress();
                view.setMainImageLayout((String) obj);
                return;
            case 3:
                view.closeUploadProgress();
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                return;
            default:
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
        }
    }
}
