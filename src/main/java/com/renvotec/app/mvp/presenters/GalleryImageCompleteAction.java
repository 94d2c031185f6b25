package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.BaseItemGalleryView;

import io.reactivex.functions.Action;

/**
 * Type 0 clears busy and closes the progress dialog. Any other type clears currentImage, so no
 * image stays selected after completion.
 */
public final /* synthetic */ class GalleryImageCompleteAction implements Action {
    public final /* synthetic */ int type;
    public final /* synthetic */ GalleryImagePresenter presenter;

    public /* synthetic */ GalleryImageCompleteAction(GalleryImagePresenter galleryImagePresenter, int i) {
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
                this.presenter.currentImage = null;
                return;
        }
    }
}
