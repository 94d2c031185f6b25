/*
 * Editor screen for a cloud-backed tovar that layers permission checks and cloud image handling
 * over TovarActivity. Rights from the permission manager decide which controls, menu items and
 * back paths are offered. Image uploads, crops, loads and shares run through the injected
 * CloudTovarPresenter's image manager as RxJava Singles, with handlers built around that
 * presenter. EventBus events arrive on the main thread and are matched by id against the current
 * tovar. A match can refresh the photo, reset the images-changed flag and drop the cached tovar
 * list; some events close upload progress.
 */
package com.renvotec.app.ui.activities.editors;

import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.ImageBatchTask;
import com.renvotec.app.data.managers.ImageLoadSource;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.handlers.impl.TovarExtImageHandler;
import com.renvotec.app.data.managers.handlers.impl.TovarImageHandler;
import com.renvotec.app.ui.activities.ConfirmActionClickListener;
import com.renvotec.app.data.managers.impl.TovarImageManager;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.events.ImageDeleteEvent;
import com.renvotec.app.events.ImageUploadEvent;
import com.renvotec.app.events.MainImageUploadEvent;
import com.renvotec.app.events.TovarImageUpdateEvent;
import com.renvotec.app.events.TovarUpdateEvent;
import com.renvotec.app.mvp.presenters.CloudTovarCompleteAction;
import com.renvotec.app.mvp.presenters.CloudTovarPresenter;
import com.renvotec.app.mvp.presenters.CloudTovarResultConsumer;
import com.renvotec.app.mvp.presenters.PresenterResultConsumer;
import com.renvotec.app.mvp.views.CloudImageView;
import com.renvotec.app.ui.components.views.GalleryItemImageView;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import app.listeners.FileSingleSource;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tovar editor whose controls are gated by the goods permissions. Each check is re-read at the
 * point of use, so a permission change takes effect on the next call.
 */
public class CloudTovarActivity extends TovarActivity implements CloudImageView {
    public static final int DEFAULT_MODE = 0;

    /**
     * Assigned by the generated presenter binder, which writes this field by name from the same
     * package; renaming it or making it private breaks that binding.
     */
    @InjectPresenter
    CloudTovarPresenter cloudTovarPresenter;

    @Override
    public final void updateViewState() {
        // The parent sets up its views first; the visibility and read-only changes below are
        // applied on top of that state.
        super.updateViewState();
        boolean canEditTovar = CloudStockApp.getPermissionManager().permissions.canEditTovar();
        // Camera and gallery follow the edit right, the images the view right and the price the
        // sale price right. These results only control visibility here.
        boolean canOpenCamera = CloudStockApp.getPermissionManager().permissions.canEditTovar();
        boolean canOpenGallery = CloudStockApp.getPermissionManager().permissions.canEditTovar();
        boolean canViewTovarImageList = CloudStockApp.getPermissionManager().permissions.canViewTovar();
        boolean canViewTovarPrice = CloudStockApp.getPermissionManager().permissions.canViewOutPrice();
        barcodeView.setScanEnabled(canEditTovar);
        galleryImageView.cameraButton.setVisibility(canOpenCamera ? View.VISIBLE : View.GONE);
        galleryImageView.galleryButton.setVisibility(canOpenGallery ? View.VISIBLE : View.GONE);
        galleryImageView.setVisibility(canViewTovarImageList ? View.VISIBLE : View.GONE);
        salePriceView.setVisibility(canViewTovarPrice ? View.VISIBLE : View.GONE);
        moveToolLayout.setVisibility(canEditTovar ? View.VISIBLE : View.GONE);

        // This branch only switches controls off. When the edit right is granted, nothing in this
        // method turns them back on.
        if (!canEditTovar) {
            GuiUtils.disableEditTexts(contentScrollView);
            galleryImageView.setReadOnly(true);
            galleryImageView.setBlocked(true);
            salePriceView.setEditable(false);
            barcodeView.setReadOnly(true);
            galleryImageView.toolbarLayout.setVisibility(View.GONE);
        }

        // A new callback is registered on each call and tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The right is read at the moment of the press. Without it the activity just
                // finishes. With it the callback turns itself off before dispatching again, so the
                // press reaches the next enabled callback or the default handling instead of
                // coming back here in a loop.
                boolean canEditTovar = CloudStockApp.getPermissionManager().permissions.canEditTovar();
                if(!canEditTovar){
                    finish();
                    return;
                }
                // Disable this callback
                setEnabled(false);
                // Let the default back handling run
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    public final void setReadOnlyMode(boolean readOnly) {
        // The share button shows only in read-only mode and only if viewing goods is also
        // granted.
        boolean canDownloadImages = CloudStockApp.getPermissionManager().permissions.canViewTovar();
        shareButton.setVisibility(readOnly && canDownloadImages ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showImageDialog(TovarImage image) {
        // Without the edit right only a toast appears. Otherwise the main-image editing state is
        // cleared before the confirmation dialog, whereas onDeleteImage sets it before showing the
        // same title and message.
        boolean canEditTovar = CloudStockApp.getPermissionManager().permissions.canEditTovar();
        if (!canEditTovar) {
            GuiUtils.showToastResource(R.string.menu_goods, 1);
        } else {
            clearMainImageEditing();
            DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage, new ConfirmActionClickListener(this, image, 1));
        }
    }

    @Override
    public final void onDeleteImage() {
        boolean canEditTovar = CloudStockApp.getPermissionManager().permissions.canEditTovar();
        // Returning early means no dialog opens and the main-image editing state is left
        // untouched.
        if (!canEditTovar) {
            GuiUtils.showToastResource(R.string.menu_goods, 1);
            return;
        }
        setMainImageEditing();
        DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage, new DialogActionListener(this, 1));
    }

    @Override
    public final void addExportMenuItem(Menu menu) {
        // Checked each time the options menu is built, so the export item and the action item are
        // added only while the edit right holds.
        boolean canEditTovar = CloudStockApp.getPermissionManager().permissions.canEditTovar();
        if(!canEditTovar){
            return;
        }
        super.addExportMenuItem(menu);
    }

    @Override
    public final void addActionItem(Menu menu) {
        boolean canEditTovar = CloudStockApp.getPermissionManager().permissions.canEditTovar();
        if(canEditTovar) {
            super.addActionItem(menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item is always consumed with false. Without the edit right the activity
            // finishes through super.finish and onHomePressed is skipped; every other item goes to
            // the parent.
            boolean canEditTovar = CloudStockApp.getPermissionManager().permissions.canEditTovar();
            if (!canEditTovar) {
                super.finish();
                return false;
            }
            onHomePressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setCustomColumnLayout(ArrayList images) {
        boolean canEditTovar = CloudStockApp.getPermissionManager().permissions.canEditTovar();
        // The edit right becomes the custom columns' editable flag, passed together with the sale
        // price edit view.
        customColumnView.reloadViews(images, canEditTovar, salePriceView.getEditView());
    }

    @Override
    public final void uploadGalleryImage(TovarImage tovarImage, String imagePath) {
        // Nothing is uploaded when the image is null or its cloudId is empty. The cast expects a
        // CloudTovarImage; any other TovarImage throws ClassCastException.
        if (tovarImage != null) {
            String cloudImageName = ((CloudTovarImage) tovarImage).cloudId;
            if (!TextUtils.isEmpty(cloudImageName)) {
                cloudTovarPresenter.getViewState().showUploadProgress();
                ImageManager.cancelUpload("TovarExtImageHandler");
                cloudTovarPresenter.tovarImageManager.enqueueUpload(
                        new TovarExtImageHandler(tovarImage.tovarId, cloudImageName, imagePath, tovarImage));
            }
        }
    }

    @Override
    public final void uploadTovarImage(Tovar tovar, String imagePath) {
        // Same flow as uploadGalleryImage but for the main photo. The tovar must be a CloudTovar
        // with a non-empty cloudId, otherwise nothing happens, and cancelUpload gets the
        // TovarImageHandler name instead.
        String cloudPhotoName = ((CloudTovar) tovar).cloudId;
        if (!TextUtils.isEmpty(cloudPhotoName)) {
            cloudTovarPresenter.getViewState().showUploadProgress();
            ImageManager.cancelUpload("TovarImageHandler");
            cloudTovarPresenter.tovarImageManager.enqueueUpload(new TovarImageHandler(tovar.tovarId, cloudPhotoName, imagePath));
        }
    }

    @Override
    public final void showUploadProgress() {
        GalleryItemImageView imageView = galleryImageView;
        // Besides showing the bar, the gallery is set read-only while the upload runs.
        imageView.progressBar.setVisibility(View.VISIBLE);
        imageView.setReadOnly(true);
    }

    @Override
    public final void closeUploadProgress() {
        galleryImageView.closeProgress();
    }

    public final void openImage(TovarImage tovarImage) {
        TovarImageManager imageManager = cloudTovarPresenter.tovarImageManager;
        throw null;
    }

    public final void showTovar(Tovar tovar) {
        TovarImageManager imageManager = cloudTovarPresenter.tovarImageManager;
        throw null;
    }

    @Override
    public final void shareTovarCard(String imagePath, ArrayList imagePaths) {
        CloudTovarPresenter cloudTovarPresenter = this.cloudTovarPresenter;
        // Progress shows first. All imagePaths are then loaded as one batch on the presenter's
        // rxManager, and imagePath is handed to the success consumer along with the presenter.
        cloudTovarPresenter.getViewState().showUploadProgress();
        TovarImageManager imageManager = cloudTovarPresenter.tovarImageManager;
        SingleCreate create = new SingleCreate<>(new ImageBatchTask(imageManager, imagePaths, 0));
        PresenterResultConsumer onSuccess = new PresenterResultConsumer(8, cloudTovarPresenter, imagePath);
        CloudTovarCompleteAction onDispose = new CloudTovarCompleteAction(cloudTovarPresenter, 2);
        CloudTovarResultConsumer onError = new CloudTovarResultConsumer(cloudTovarPresenter, 4);
        cloudTovarPresenter.rxManager.subscribeSingleWithHandlers(create, onSuccess, onDispose, onError);
    }

    @Override
    public final void showCloudCrop(String imagePath) {
        GuiUtils.cropImage(this, imagePath);
    }

    @Override
    public final void processCroppedImage(String imagePath) {
        // The cropped file is paired with a fresh path from FileUtils.getSampFileName. It runs on
        // the activity's own rxManager rather than the presenter's, and an
        // ActivityCallbackDispatcher bound to this activity receives the result.
        String newImagePath = FileUtils.getSampFileName();
        FileSingleSource source = new FileSingleSource(imagePath, newImagePath, 3);
        SingleCreate create = new SingleCreate<>(source);
        ActivityCallbackDispatcher consumer = new ActivityCallbackDispatcher(this, 2);
        rxManager.subscribeSingle(create, consumer);
    }

    @Override
    public final void shareCloudTovarCard(String text, ArrayList imagePaths) {
        // Goes straight to TovarActivity's implementation; calling this class's shareTovarCard
        // instead would start another batch load rather than share.
        super.shareTovarCard(text, imagePaths);
    }

    @Override
    public final void showCrop(String photoPath) {
        CloudTovarPresenter cloudTovarPresenter = this.cloudTovarPresenter;
        // While the presenter's loading flag is true, the call does nothing. The flag is set
        // before subscribing, so a second call in between is ignored too.
        if (!cloudTovarPresenter.loading) {
            cloudTovarPresenter.loading = true;
            TovarImageManager imageManager = cloudTovarPresenter.tovarImageManager;
            // The image load runs on the io scheduler and its result is delivered on the main
            // thread.
            Single observed = new SingleCreate<>(new ImageLoadSource(0, imageManager, photoPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            CloudTovarCompleteAction onDispose = new CloudTovarCompleteAction(cloudTovarPresenter, 0);
            // Disposing the subscription runs the presenter's completion action. The observer is
            // then handed to the presenter through addDisposable.
            Single single = new SingleDoOnDispose<>(observed, onDispose);
            CloudTovarResultConsumer onSuccess = new CloudTovarResultConsumer(cloudTovarPresenter, 0);
            CloudTovarResultConsumer onError = new CloudTovarResultConsumer(cloudTovarPresenter, 1);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            cloudTovarPresenter.addDisposable(observer);
        }
    }

    @Override
    public final void shareImage(String photoPath) {
        CloudTovarPresenter cloudTovarPresenter = this.cloudTovarPresenter;
        // Same single-image load as showCrop, but with no loading guard and no subscribeOn or
        // observeOn applied here; progress is shown first.
        cloudTovarPresenter.getViewState().showUploadProgress();
        TovarImageManager imageManager = cloudTovarPresenter.tovarImageManager;
        SingleCreate create = new SingleCreate<>(new ImageLoadSource(0, imageManager, photoPath));
        CloudTovarResultConsumer onSuccess = new CloudTovarResultConsumer(cloudTovarPresenter, 2);
        CloudTovarCompleteAction onDispose = new CloudTovarCompleteAction(cloudTovarPresenter, 1);
        CloudTovarResultConsumer onError = new CloudTovarResultConsumer(cloudTovarPresenter, 3);
        cloudTovarPresenter.rxManager.subscribeSingleWithHandlers(create, onSuccess, onDispose, onError);
    }

    @Override
    public final void shareCloudImage(String imagePath) {
        // Reaches the parent's shareImage and bypasses this class's override, which would load the
        // image again.
        super.shareImage(imagePath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarUpdateEvent(TovarUpdateEvent updateEvent) {
        String logMessage = "tovar update event";
        Log.d("update_image", logMessage);

        Tovar updatedTovar = updateEvent.tovar;
        // Ignored when the event has no tovar or another id. On a match, the event's photo name
        // replaces the current photo path and the main image is redrawn. The change flag is then
        // cleared and the cached tovar list dropped.
        if (updatedTovar != null) {
            if (updatedTovar.tovarId == tovarPresenter.tovar.tovarId) {
                String photoPath = updatedTovar.getPhotoName(); // use from update event
                tovarPresenter.tovar.photoPath = photoPath;
                setMainImageLayout(photoPath);

                tovarPresenter.setImagesChanged(false);
                tovarPresenter.tovarCache.tovarList = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUploadEvent(ImageUploadEvent uploadEvent) {
        StringBuilder logMessage = new StringBuilder("image upload event id = ").append(uploadEvent.code).append(" tovar id = ");
        Log.d("update_image", logMessage.append(tovarPresenter.tovar.tovarId).toString());
        // The event's code is compared as a tovar id. Unlike the other image events, a match marks
        // images as changed. Progress closes even when the id does not match.
        int tovarId = uploadEvent.code;
        if (tovarId == tovarPresenter.tovar.tovarId) {
            tovarPresenter.setImagesChanged(true);
            tovarPresenter.tovarCache.tovarList = null;
        }

        // On error, the message is toasted. Progress is closed on both success and error.
        RuntimeException e = (RuntimeException) uploadEvent.error;
        if (e != null) {
            String error = e.getLocalizedMessage();
            GuiUtils.showToastOrDefault(error);
            closeUploadProgress();
        } else {
            closeUploadProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImageUpdateEvent(TovarImageUpdateEvent updateEvent) {
        StringBuilder logMessage = new StringBuilder("tovar image upload event id = ").append(updateEvent.imageId).append(" tovar id = ");
        Log.d("update_image", logMessage.append(tovarPresenter.tovar.tovarId).toString());
        // The image id field is compared with the tovar id; a match clears the change flag and the
        // cached list without touching any view.
        int tovarId = updateEvent.imageId;
        if (tovarId == tovarPresenter.tovar.tovarId) {
            tovarPresenter.setImagesChanged(false);
            tovarPresenter.tovarCache.tovarList = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeleteEvent deleteEvent) {
        StringBuilder logMessage = new StringBuilder("image delete event id = ").append(deleteEvent.imageId).append(" tovar id = ");
        Log.d("update_image", logMessage.append(tovarPresenter.tovar.tovarId).toString());
        int tovarId = deleteEvent.imageId;
        if (tovarId == tovarPresenter.tovar.tovarId) {
            tovarPresenter.setImagesChanged(false);
            tovarPresenter.tovarCache.tovarList = null;
        }
        // Progress closes for every delete event, whether or not it concerns this tovar.
        closeUploadProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainImageUploadEvent(MainImageUploadEvent uploadEvent) {
        StringBuilder logMessage = new StringBuilder("main image upload event id = ").append(uploadEvent.imageId).append(" tovar id = ");
        Log.d("update_image", logMessage.append(tovarPresenter.tovar.tovarId).toString());

        // Unlike the upload and delete events, progress here closes only when the id matches the
        // current tovar.
        int tovarId = uploadEvent.imageId;
        Tovar currentTovar = tovarPresenter.tovar;
        if (tovarId == currentTovar.tovarId) {
            // Only the main photo path is updated here and the upload progress closed. The image
            // change flag and cached list are left as they are.
            currentTovar.photoPath = uploadEvent.imagePath;
            setMainImageLayout(currentTovar.photoPath);
            closeUploadProgress();
        }
    }
}
