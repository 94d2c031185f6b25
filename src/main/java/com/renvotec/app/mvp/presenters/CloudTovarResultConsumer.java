/*
 * Consumer for CloudTovarPresenter streams whose branch is fixed by the constructor's integer.
 * Type 0 opens the cloud crop view for a received image path, and type 1 reports a Throwable as a
 * toast. Type 2 shares a received image path, and every other type only closes the upload
 * progress.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

public final class CloudTovarResultConsumer implements Consumer {
    public final int type;
    public final CloudTovarPresenter presenter;

    public CloudTovarResultConsumer(CloudTovarPresenter cloudTovarPresenter, int i) {
        this.type = i;
        this.presenter = cloudTovarPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                String imagePath = (String) obj;
                this.presenter.loading = false;
                this.presenter.getViewState().showCloudCrop(imagePath);
                return;
            }
            case 1: {
                Throwable th = (Throwable) obj;
                // Loading is cleared on error as well as in type 0, so a failed load does not
                // leave the presenter busy.
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
            }
            case 2: {
                this.presenter.getViewState().shareCloudImage((String) obj);
                // Progress is closed only after the path has been handed to the share step.
                this.presenter.getViewState().closeUploadProgress();
                return;
            }
            case 3:
                this.presenter.getViewState().closeUploadProgress();
                return;
            default:
                this.presenter.getViewState().closeUploadProgress();
                return;
        }
    }
}
