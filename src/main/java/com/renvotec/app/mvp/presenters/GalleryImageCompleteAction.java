/*
 * Completion action for a GalleryImagePresenter chain. Type 0 clears loading and closes the
 * gallery view's progress dialog. Any other type drops the presenter's current image.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.BaseItemGalleryView;

import io.reactivex.functions.Action;

public final class GalleryImageCompleteAction implements Action {
    public final int type;
    public final GalleryImagePresenter presenter;

    public GalleryImageCompleteAction(GalleryImagePresenter galleryImagePresenter, int i) {
        this.type = i;
        this.presenter = galleryImagePresenter;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                GalleryImagePresenter galleryImagePresenter = this.presenter;
                galleryImagePresenter.loading = false;
                ((BaseItemGalleryView) galleryImagePresenter.getViewState()).closeProgressDialog();
                return;
            default:
                // After this, the presenter no longer holds the image that was being worked on,
                // the same state the error branch of GalleryImageSaveFunction leaves.
                this.presenter.currentImage = null;
                return;
        }
    }
}
