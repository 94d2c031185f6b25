/*
 * Result and error consumer for a CloudTovarGroupPresenter stream, with the constructor's integer
 * picking the branch. Type 0 receives an image path and passes it to the view's cloud crop screen.
 * Any other type treats the value as a Throwable and shows its message as a toast.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

public final class CloudTovarGroupResultConsumer implements Consumer {
    public final int type;
    public final CloudTovarGroupPresenter presenter;

    public CloudTovarGroupResultConsumer(CloudTovarGroupPresenter cloudTovarGroupPresenter, int i) {
        this.type = i;
        this.presenter = cloudTovarGroupPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                String imagePath = (String) obj;
                // Both branches reset loading before touching the view, so the presenter stops
                // being marked busy whether the stream succeeded or failed.
                this.presenter.loading = false;
                this.presenter.getViewState().showCloudCrop(imagePath);
                return;
            default:
                Throwable th = (Throwable) obj;
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
        }
    }
}
