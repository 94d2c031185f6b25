/*
 * Handles both outcomes of the image list load for an ImageActivityPresenter. Id 0 is the success
 * path and expects an ArrayList, while any other id is the error path and expects a Throwable.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class ImageListConsumer implements Consumer {
    public final int id;
    public final ImageActivityPresenter presenter;

    public ImageListConsumer(ImageActivityPresenter imageActivityPresenter, int i) {
        this.id = i;
        this.presenter = imageActivityPresenter;
    }

    @Override
    public final void accept(Object obj) {
        ImageActivityPresenter imageActivityPresenter = this.presenter;
        switch (this.id) {
            case 0: {
                ArrayList arrayList = (ArrayList) obj;
                // Progress is closed before the images are shown.
                imageActivityPresenter.getViewState().closeProgress();
                imageActivityPresenter.getViewState().showImages(arrayList);
                return;
            }
            default: {
                Throwable th = (Throwable) obj;
                // Progress also closes on failure. After that the stack trace is printed and the
                // error's localized message goes to a toast.
                imageActivityPresenter.getViewState().closeProgress();
                th.printStackTrace();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
            }
        }
    }
}
