/*
 * Base presenter for screens that show a goods item's gallery; subclasses supply the repository,
 * the current item, the result notification and image naming. Saving and deleting gallery images
 * run as RxJava chains that switch between rxManager's subscribe and observe schedulers. Each
 * chain shares one AtomicReference between its first and last step and registers its observer with
 * addDisposable. Adding an image copies fields into the current item and reports through
 * notifyResult. updateGalleryLayout loads the current item's images and passes them to a
 * PresenterCallback together with the edit flag.
 */
package com.renvotec.app.mvp.presenters;

import app.callbacks.StartupTask;
import app.data.tasks.EntityLoader;

import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.repos.TovarDataProvider;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.views.BaseItemGalleryView;
import com.renvotec.app.utils.EventsUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public abstract class GalleryImagePresenter<M extends BaseItemGalleryView> extends BasePresenter<M> {

    public TovarImage currentImage = null;

    public abstract TovarRepository getRepository();

    public abstract void notifyResult(BooleanResultCallback callback);

    public abstract Tovar getCurrentTovar();

    public abstract void setImageName(String name);

    /**
     * When the current item has no main photo name yet, only the message resource is shown and
     * nothing is copied; otherwise fields and images are copied and the result goes to a
     * BasePresenterCallback carrying messageRes.
     */
    public final void addGalleryImage(Tovar tovar, ArrayList<TovarImage> dstImageList, int messageRes) {
        EventsUtils.logSelectContent("add_goods_gallery_images", "Add goods gallery images", "image_actions");
        if (TextUtils.isEmpty(getCurrentTovar().getPhotoName())) {
            getViewState().setMessageRes(messageRes);
        } else {
            addImageWithCallback(tovar, dstImageList, new BasePresenterCallback(this, messageRes, 3));
        }
    }

     /**
      * messageRes acts as a flag here: 1 hides the empty message, 0 shows it, and any other value
      * leaves the view unchanged.
      */
     public final void onMainImageSelected(int messageRes) {
        EventsUtils.logSelectContent("add_goods_main_image", "Add goods main image", "image_actions");
        if (messageRes == 1) {
            getViewState().hideEmptyMessage();
        } else if (messageRes == 0) {
            getViewState().showEmptyMessage();
        }

    }

    public final void saveGalleryImages(Tovar selectedTovar, ArrayList<TovarImage> dstImageList) {
        // A null selectedTovar makes this method do nothing.
        if (selectedTovar != null) {
            // shared between the steps of the chain below
            AtomicReference groupTovar = new AtomicReference<>();
            int tovarId = getCurrentTovar().tovarId;
            Single currentTovarPr = new SingleCreate<>(new EntityLoader(tovarId, 2));
            Single loaded = currentTovarPr
                    .subscribeOn(rxManager.subscribeScheduler)
                    .observeOn(rxManager.subscribeScheduler);
            // Each step runs where the previous observeOn left it, so PresenterStepHandler runs on
            // the subscribe scheduler, save function 0 and PrintListTask run on the observe
            // scheduler, save function 1 and CloudTovarListFunction run on the subscribe
            // scheduler, and the observer runs on the observe scheduler; moving an observeOn call
            // moves these steps between threads.
            Single firstMapped = new SingleFlatMap<>(loaded, new PresenterStepHandler(19, this, groupTovar))
                    .observeOn(rxManager.observeScheduler);
            Single secondMapped = new SingleFlatMap<>(firstMapped, new GalleryImageSaveFunction(this, 0))
                    .observeOn(rxManager.subscribeScheduler);
            Single thirdMapped = new SingleFlatMap<>(secondMapped, new GalleryImageSaveFunction(this, 1))
                    .observeOn(rxManager.observeScheduler);
            Single fourthMapped = new SingleFlatMap<>(thirdMapped, new PrintListTask(this, selectedTovar, dstImageList, 9))
                    .observeOn(rxManager.subscribeScheduler);
            Completable completable = new SingleFlatMapCompletable<>(fourthMapped, new CloudTovarListFunction(groupTovar, 0))
                    .observeOn(rxManager.observeScheduler);
            // MultiPurposeCallback(5) receives any error and StartupTask(1) runs on completion.
            CallbackCompletableObserver observer = new CallbackCompletableObserver(new MultiPurposeCallback(5), new StartupTask(1));
            completable.subscribe(observer);
            addDisposable(observer);
        }
    }

    public void deleteImage(TovarImage tovarImage) {
        // shared between the steps of the chain below
        AtomicReference groupTovar = new AtomicReference<>();
        Single imagePr = new SingleCreate<>(new EntityLoader(tovarImage.id, 3));
        Single loaded = imagePr
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler);
        // GalleryImageCompleteAction mode 0 runs if the chain is disposed before it ends; mode 1
        // is the completion action of the observer below.
        SingleDoOnDispose disposeAware = new SingleDoOnDispose<>(loaded, new GalleryImageCompleteAction(this, 0));
        // The scheduler pattern matches saveGalleryImages: PresenterStepHandler runs on the
        // subscribe scheduler, save function 7 on the observe scheduler, CloudTovarListFunction on
        // the subscribe scheduler and the observer on the observe scheduler, with
        // MultiPurposeCallback(7) taking errors.
        Single firstMapped = new SingleFlatMap<>(disposeAware, new PresenterStepHandler(21, groupTovar, tovarImage))
                .observeOn(rxManager.observeScheduler);
        Single secondMapped = new SingleFlatMap<>(firstMapped, new GalleryImageSaveFunction(this, 7))
                .observeOn(rxManager.subscribeScheduler);
        Completable completable = new SingleFlatMapCompletable<>(secondMapped, new CloudTovarListFunction(groupTovar, 1))
                .observeOn(rxManager.observeScheduler);
        CallbackCompletableObserver observer = new CallbackCompletableObserver(new MultiPurposeCallback(7), new GalleryImageCompleteAction(this, 1));
        completable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Exposes the subclass repository as a TovarDataProvider, which updateGalleryLayout uses to
     * load images.
     */
    public TovarDataProvider getDataProvider(){
        return getRepository();
    }

    public final void addImageWithCallback(Tovar selectedTovar, ArrayList<TovarImage> dstImageList, BooleanResultCallback booleanCallback) {
        // Copies the selected item's fields and images into the current item, then lets the
        // subclass report the outcome to the callback.
        getCurrentTovar().copyFields(selectedTovar, (ArrayList) dstImageList);
        notifyResult(booleanCallback);
    }

    public final void updateImageName(Tovar selectedTovar, ArrayList<TovarImage> dstImageList) {
        // Unlike addImageWithCallback, this first overwrites the selected item's photoPath with
        // the current photo name and reports no result.
        selectedTovar.photoPath = getCurrentTovar().getPhotoName();
        getCurrentTovar().copyFields(selectedTovar, (ArrayList) dstImageList);
    }


    public final void updateGalleryLayout(boolean isEditLayout){
        // Returns without doing anything when there is no current item, since its id is needed for
        // the query.
        if(getCurrentTovar() == null) return;

        Log.d("update_image", "setGalleryImageLayout");

        // Images load on the subscribe scheduler and arrive on the observe scheduler;
        // PresenterCallback mode 4 gets them with the edit flag, and MultiPurposeCallback(8) gets
        // errors.
        Single prImages = getDataProvider().loadImages(getCurrentTovar().tovarId);
        Single scheduled = prImages
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler);

        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new PresenterCallback(this, isEditLayout, 4),
                new MultiPurposeCallback(8));
        scheduled.subscribe(observer);
        addDisposable(observer);
    }

}
