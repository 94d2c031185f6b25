/*
 * Acts on a yes or no answer for one TovarImage in a GalleryImagePresenter, with the constructor's
 * integer choosing the action. Type 0 makes the image the presenter's current image and starts
 * editing it. Type 1 shows the image's full path in the view. Any other type saves the image
 * through the repository and then reloads the gallery. A false result makes every type return
 * without doing anything.
 */
package com.renvotec.app.mvp.presenters;

import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.views.BaseItemGalleryView;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import app.data.tasks.CallbackDispatcher;

public final class ImageEditResultCallback implements BooleanResultCallback {
    public final int type;
    public final GalleryImagePresenter presenter;
    public final TovarImage image;

    public ImageEditResultCallback(GalleryImagePresenter galleryImagePresenter, TovarImage tovarImage, int i) {
        this.type = i;
        this.presenter = galleryImagePresenter;
        this.image = tovarImage;
    }

    @Override
    public final void onBooleanResult(boolean result) {
        switch (this.type) {
            case 0:
                GalleryImagePresenter galleryImagePresenter = this.presenter;
                if (result) {
                    TovarImage tovarImage = this.image;
                    // currentImage is assigned even when image is null, so a null image still
                    // replaces the previous current image before the log line runs.
                    galleryImagePresenter.currentImage = tovarImage;
                    if (tovarImage != null) {
                        tovarImage.startEdit();
                        // An image with an empty file path is not kept: currentImage is reset to
                        // null, so nothing stays selected without a file behind it.
                        if (!TextUtils.isEmpty(galleryImagePresenter.currentImage.getFilePath())) {
                            ((BaseItemGalleryView) galleryImagePresenter.getViewState()).showTitle(galleryImagePresenter.currentImage.getFullPath());
                            return;
                        }
                        galleryImagePresenter.currentImage = null;
                        Log.d("DEBUG_TAG", "TovarPresenter cropGalleryImage filePath empty");
                        return;
                    }
                    Log.d("DEBUG_TAG", "TovarPresenter startEditTovarImage editingImage null");
                    return;
                }
                return;
            case 1:
                if (result) {
                    ((BaseItemGalleryView) this.presenter.getViewState()).showImagePath(this.image.getFullPath());
                    return;
                }
                return;
            default:
                if (result) {
                    // Saving needs both a current tovar and an image; if either is missing, the
                    // callback returns without saving.
                    if (this.presenter.getCurrentTovar() != null && this.image != null) {
                        TovarRepository repository = this.presenter.getRepository();
                        Tovar currentTovar = this.presenter.getCurrentTovar();
                        RxManager rxManager = this.presenter.rxManager;
                        // The save Single runs on the subscribe scheduler. Its String result is
                        // shown as a hint by type 3 on the observe scheduler. Type 4's image load
                        // moves back to the subscribe scheduler, and the list is delivered on the
                        // observe scheduler. The view steps therefore run on the observe scheduler
                        // and the repository steps on the subscribe scheduler.
                        Single single = new SingleCreate(new CallbackDispatcher(repository, currentTovar, this.image, 3)).subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler).flatMap(new GalleryImageSaveFunction(this.presenter, 3)).observeOn(rxManager.subscribeScheduler).flatMap(new GalleryImageSaveFunction(this.presenter, 4)).observeOn(rxManager.observeScheduler);
                        Consumer galleryImageSaveFunction = new GalleryImageSaveFunction(this.presenter, 5);
                        // Passed to ConsumerSingleObserver as the error consumer, so
                        // MultiPurposeCallback type 6 receives any failure from the chain.
                        MultiPurposeCallback multiPurposeCallback = new MultiPurposeCallback(6);
                        ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(galleryImageSaveFunction, multiPurposeCallback);
                        single.subscribe(consumerSingleObserver);
                        // Registering the observer with the presenter lets the presenter dispose
                        // of the save-and-reload chain.
                        this.presenter.addDisposable(consumerSingleObserver);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
