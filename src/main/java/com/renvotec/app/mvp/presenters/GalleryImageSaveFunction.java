/*
 * Multi-role callback for GalleryImagePresenter chains that acts as a Function, a Consumer and a
 * BooleanResultCallback, with the constructor's integer choosing the branch in apply and accept.
 * In the save chain built by ImageEditResultCallback, type 3 shows the received string as a hint
 * and continues with TRUE. Type 4 then loads the current tovar's images from the repository, and
 * type 5 consumes the resulting list and shows it in the gallery. Types 0 and 1 behave the same as
 * 3 and 4. The default apply relayouts the gallery on a true Boolean.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.mvp.views.BaseItemGalleryView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class GalleryImageSaveFunction implements Function, BooleanResultCallback, Consumer {
    public final int type;
    public final GalleryImagePresenter presenter;

    public GalleryImageSaveFunction(GalleryImagePresenter galleryImagePresenter, int i) {
        this.type = i;
        this.presenter = galleryImagePresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 5:
                ((BaseItemGalleryView) this.presenter.getViewState()).showImages((ArrayList) obj, false);
                return;
            default:
                // Every type other than 5 treats the value as a Throwable: it prints the trace,
                // shows the message and clears currentImage, so a failed chain leaves no image
                // selected.
                Throwable th = (Throwable) obj;
                GalleryImagePresenter galleryImagePresenter = this.presenter;
                th.printStackTrace();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                galleryImagePresenter.currentImage = null;
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                ((BaseItemGalleryView) this.presenter.getViewState()).showHint((String) obj);
                // TRUE only lets the chain move on to the next flatMap; the value itself carries
                // no result.
                return Single.just(Boolean.TRUE);
            case 1:
                // getCurrentTovar() is read when this stage runs, so the tovar must still be set
                // at that point; a null tovar fails here.
                return this.presenter.getRepository().loadImages(this.presenter.getCurrentTovar().tovarId);
            case 3:
                ((BaseItemGalleryView) this.presenter.getViewState()).showHint((String) obj);
                return Single.just(Boolean.TRUE);
            case 4:
                return this.presenter.getRepository().loadImages(this.presenter.getCurrentTovar().tovarId);
            default:
                Boolean bool = (Boolean) obj;
                GalleryImagePresenter galleryImagePresenter = this.presenter;
                // Only a true value triggers the relayout, but both outcomes emit TRUE so the
                // chain continues.
                if (bool.booleanValue()) {
                    galleryImagePresenter.updateGalleryLayout(false);
                }
                return Single.just(Boolean.TRUE);
        }
    }

    @Override
    public final void onBooleanResult(boolean result) {
        // A false result does nothing; on true, the view shows the current tovar's photo file
        // path.
        if (!result) {
            return;
        }
        ((BaseItemGalleryView) this.presenter.getViewState()).showImagePath(this.presenter.getCurrentTovar().getPhotoFilePath());
    }
}
