/*
 * Extends the document-line editor for cloud documents: it gates image actions on paid access,
 * uploads and deletes product and gallery images through the cloud presenter's image manager, and
 * locks or unlocks fields from document ownership and add or edit permissions. EventBus handlers
 * on the main thread receive upload, delete and update results and refresh the view only when the
 * event's id matches the presenter's current tovar id. isInsertMode, read from the intent in
 * initContent, decides whether setDocProperties and setTovarCustomColumnLayout check the add or
 * the edit permission. Image loads run as RxJava Singles whose callbacks go back to the cloud
 * presenter.
 */
package com.renvotec.app.ui.activities.editors;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.managers.ImageLoadSource;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.handlers.impl.TovarExtImageHandler;
import com.renvotec.app.data.managers.handlers.impl.TovarImageHandler;
import com.renvotec.app.data.managers.impl.DocLinesImageManager;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.events.ImageDeleteEvent;
import com.renvotec.app.events.ImageUploadEvent;
import com.renvotec.app.events.MainImageUploadEvent;
import com.renvotec.app.events.TovarImageUpdateEvent;
import com.renvotec.app.events.TovarUpdateEvent;
import com.renvotec.app.mvp.presenters.CallbackDispatcher;
import com.renvotec.app.mvp.presenters.CloudDocLinePresenter;
import com.renvotec.app.mvp.presenters.DocLinePresenter;
import com.renvotec.app.mvp.presenters.PresenterAction;
import com.renvotec.app.mvp.presenters.PresenterConsumer;
import com.renvotec.app.mvp.views.CloudImageView;
import com.renvotec.app.ui.components.state.State;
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

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.listeners.FileSingleSource;

public class CloudDocLinesActivity extends DocLinesActivity implements CloudImageView {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Injected through the generated presenter binder; it holds the image manager and rx manager
     * used for cloud uploads and image loads.
     */
    @InjectPresenter
    CloudDocLinePresenter cloudDocLinePresenter;

    @State
    boolean isInsertMode;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarUpdateEvent(TovarUpdateEvent event) {
        Log.d("update_image", "tovar update event");
        Tovar tovar = event.tovar;
        // Events for other tovars are ignored; on a match the new photo name is stored on the
        // presenter's tovar before the main image is redrawn from it.
        if (tovar != null && tovar.tovarId == docLinePresenter.tovar.tovarId) {
            String photoPath = tovar.getPhotoName();
            docLinePresenter.tovar.photoPath = photoPath;
            setMainImageLayout(photoPath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUploadEvent(ImageUploadEvent event) {
        Log.d("update_image", "image upload event id = " + event.code + " tovar id = " + docLinePresenter.tovar.tovarId);
        // The event's code is compared with the tovar id; on a match the gallery is rebuilt with
        // true, where the delete and update handlers pass false, and the selected image is
        // cleared.
        if (event.code == docLinePresenter.tovar.tovarId) {
            docLinePresenter.updateGalleryLayout(true);
            docLinePresenter.currentImage = null;
        }
        // The error is cast to RuntimeException; any other Throwable type here throws
        // ClassCastException. On error the message is shown; the progress is closed either way.
        RuntimeException exception = (RuntimeException) event.error;
        if (exception != null) {
            GuiUtils.showToast(exception.getLocalizedMessage(), false);
            closeUploadProgress();
        } else {
            closeUploadProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeleteEvent event) {
        Log.d("update_image", "image delete event id = " + event.imageId + " tovar id = " + docLinePresenter.tovar.tovarId);
        if (event.imageId == docLinePresenter.tovar.tovarId) {
            docLinePresenter.updateGalleryLayout(false);
            docLinePresenter.currentImage = null;
        }
        // Unlike onMainImageUploadEvent, the progress is closed even when the event belongs to
        // another tovar.
        closeUploadProgress();
    }

    /**
     * Here the progress closes only on a matching id, so an upload event for another tovar leaves
     * it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainImageUploadEvent(MainImageUploadEvent event) {
        Log.d("update_image", "main image upload event id = " + event.imageId + " tovar id = " + docLinePresenter.tovar.tovarId);
        if (event.imageId == docLinePresenter.tovar.tovarId) {
            // The path is stored on the presenter's tovar before it is displayed, so later reads
            // see the new image, and the upload progress is closed.
            docLinePresenter.tovar.photoPath = event.imagePath;
            String photoName = docLinePresenter.tovar.photoPath;
            setMainImageLayout(photoName);
            closeUploadProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImageUpdateEvent(TovarImageUpdateEvent event) {
        Log.d("update_image", "tovar image upload event id = " + event.imageId + " tovar id = " + docLinePresenter.tovar.tovarId);
        // This handler never closes the upload progress; it only refreshes the gallery for a
        // matching tovar.
        if (event.imageId == docLinePresenter.tovar.tovarId) {
            docLinePresenter.updateGalleryLayout(false);
            docLinePresenter.currentImage = null;
        }
    }

    @Override
    public final void initContent() {
        super.initContent();
        // The price panel is set from the presenter's document type after the parent has
        // initialised the content.
        docLinePresenter.getViewState().setPriceSettings(docLinePresenter.document.docType);

        // A missing extra defaults to false, meaning edit mode: setDocProperties then checks
        // canEditDoc instead of canAddDoc.
        isInsertMode = getIntent().getBooleanExtra("INSERT_MODE", false);
        Log.d("document_access", "isInsertMode = " + isInsertMode);
    }

    @Override
    public final void showImageDialog(final TovarImage image) {
        // Without paid access a toast is shown and no dialog opens. Main-image editing is cleared
        // here, whereas onDeleteImage sets it before the same kind of dialog.
        if (!CloudStockApp.getPermissionManager().permissionChecker.hasPaidAccess()) {
            GuiUtils.showToastResource(R.string.message_no_permission, 1);
            return;
        }
        clearMainImageEditing();
        DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage, new DialogClickListener(this, image, 0));
    }

    @Override
    public final void processCroppedImage(String path) {
        // The cropped file at path is handed to FileSingleSource together with a fresh sample file
        // name; the Single is subscribed through rxManager and its result goes to
        // ActivityCallbackDispatcher with mode 0.
        String tempPath = FileUtils.getSampFileName();
        FileSingleSource source = new FileSingleSource(path, tempPath, 3);
        SingleCreate create = new SingleCreate<>(source);
        ActivityCallbackDispatcher dispatcher = new ActivityCallbackDispatcher(this, 0);
        rxManager.subscribeSingle(create, dispatcher);
    }

    @Override
    public final void shareCloudTovarCard(String path, ArrayList fileNames) {
    }

    @Override
    public final void uploadGalleryImage(TovarImage image, final String path) {
        CloudDocLinePresenter cloudDocLinePresenter = this.cloudDocLinePresenter;
        // The cast means the image must be a CloudTovarImage; any other TovarImage throws
        // ClassCastException.
        String cloudId = ((CloudTovarImage) image).cloudId;
        // only images that already have a cloud id are uploaded
        if (!TextUtils.isEmpty(cloudId)) {
            cloudDocLinePresenter.getViewState().showUploadProgress();
            // Any queued upload under the TovarExtImageHandler key is cancelled before the new
            // handler is enqueued.
            ImageManager.cancelUpload("TovarExtImageHandler");
            Log.d("update_image", "start upload tovar image id = " + image.id);
            cloudDocLinePresenter.docLinesImageManager.enqueueUpload(new TovarExtImageHandler(image.id, cloudId, path, image));
        }
    }

    @Override
    public final void uploadImage(Tovar tovar, final String path) {
        CloudDocLinePresenter cloudDocLinePresenter = this.cloudDocLinePresenter;
        // Requires a CloudTovar; unlike uploadGalleryImage, the start is logged even when there is
        // no cloud id and nothing is uploaded.
        String cloudId = ((CloudTovar) tovar).cloudId;
        Log.d("update_image", "start upload image id = " + tovar.tovarId);
        // only images that already have a cloud id are uploaded
        if (!TextUtils.isEmpty(cloudId)) {
            cloudDocLinePresenter.getViewState().showUploadProgress();
            ImageManager.cancelUpload("TovarExtImageHandler");
            cloudDocLinePresenter.docLinesImageManager.enqueueUpload(new TovarImageHandler(tovar.tovarId, cloudId, path));
        }
    }

    @Override
    public final void deleteImage(Tovar tovar) {
        // The remote image is deleted by the tovar's photo name, then the line is saved from the
        // current form values and both custom-column views, with the result going to the presenter
        // through CallbackDispatcher mode 7.
        cloudDocLinePresenter.docLinesImageManager.deleteImageByUrl(tovar.getPhotoName());

        DocLinePresenter docLinePresenter = this.docLinePresenter;
        Tovar formTovar = (Tovar) readTovarFromForm();
        ArrayList<TovarCustomColumnValue> tovarCustomColumnValues = tovarCustomColumnView.getCustomColumnsValues();
        ArrayList<DocLineColumn> docLineColumnValues = docCustomColumnView.getCustomColumnsValues();
        docLinePresenter.saveTovarLine(formTovar, docLineColumnValues, tovarCustomColumnValues, new CallbackDispatcher(docLinePresenter, formTovar, tovarCustomColumnValues, 7));
    }

    @Override
    public final void deleteGalleryImage(TovarImage image) {
        // The remote copy is deleted by file path, then the presenter removes the image locally.
        cloudDocLinePresenter.docLinesImageManager.deleteImageByUrl(image.getFilePath());
        docLinePresenter.deleteImage(image);
    }

    @Override
    public final void showUploadProgress() {
        // The gallery is made read-only while the spinner is visible; closeUploadProgress
        // delegates to the gallery's closeProgress.
        galleryImageView.progressBar.setVisibility(View.VISIBLE);
        galleryImageView.setReadOnly(true);
    }

    @Override
    public final void closeUploadProgress() {
        galleryImageView.closeProgress();
    }

    @Override
    public final void showImagePath(String path) {
        CloudDocLinePresenter cloudDocLinePresenter = this.cloudDocLinePresenter;
        // Unlike showTitle there is no loading guard, so each call starts a new load. The
        // presenter receives success through consumer 2, errors through consumer 3 and disposal
        // through action 1, all wired through rxManager.
        cloudDocLinePresenter.getViewState().showUploadProgress();
        DocLinesImageManager imageManager = cloudDocLinePresenter.docLinesImageManager;
        ImageLoadSource source = new ImageLoadSource(0, imageManager, path);
        SingleCreate create = new SingleCreate<>(source);
        PresenterConsumer onSuccess = new PresenterConsumer(cloudDocLinePresenter, 2);
        PresenterAction onDispose = new PresenterAction(cloudDocLinePresenter, 1);
        PresenterConsumer onError = new PresenterConsumer(cloudDocLinePresenter, 3);
        cloudDocLinePresenter.rxManager.subscribeSingleWithHandlers(create, onSuccess, onDispose, onError);
    }

    @Override
    public final void showTitle(String path) {
        CloudDocLinePresenter cloudDocLinePresenter = this.cloudDocLinePresenter;
        // ignore repeated requests while an image is still loading
        if (!cloudDocLinePresenter.loading) {
            cloudDocLinePresenter.loading = true;
            DocLinesImageManager imageManager = cloudDocLinePresenter.docLinesImageManager;
            ImageLoadSource source = new ImageLoadSource(0, imageManager, path);
            // Loading runs on the io scheduler and callbacks arrive on the main thread; the
            // dispose action 0 is attached before subscribing, and the observer is registered with
            // the presenter through addDisposable.
            Single observed = new SingleCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            PresenterAction onDispose = new PresenterAction(cloudDocLinePresenter, 0);
            Single single = new SingleDoOnDispose<>(observed, onDispose);
            PresenterConsumer onSuccess = new PresenterConsumer(cloudDocLinePresenter, 0);
            PresenterConsumer onError = new PresenterConsumer(cloudDocLinePresenter, 1);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            cloudDocLinePresenter.addDisposable(observer);
        }
    }

    @Override
    public final void shareCloudImage(String path) {
        // Calls the parent's showImagePath, bypassing this class's override that loads through the
        // cloud image manager.
        super.showImagePath(path);
    }

    @Override
    public final void showCloudCrop(String path) {
        GuiUtils.cropImage(this, path);
    }

    @Override
    public final void onDeleteImage() {
        // Same paid-access gate as showImageDialog, but main-image editing is set before the
        // dialog opens.
        if (!CloudStockApp.getPermissionManager().permissionChecker.hasPaidAccess()) {
            GuiUtils.showToastResource(R.string.message_no_permission, 1);
            return;
        }
        setMainImageEditing();
        DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage, new DialogActionListener(this, 0));
    }

    @Override
    public final void setDocProperties(Document document) {
        super.setDocProperties(document);
        updatePanelVisibility(document.docType);
        // Documents that are not a CloudDocument are treated as owned by the current user.
        boolean isOwner = true;
        if (document instanceof CloudDocument) {
            CloudDocument cloudDocument = (CloudDocument) document;
            isOwner = cloudDocument.isOwnedByCurrentUser();
        }
        boolean allowedInsert = isInsertMode && CloudStockApp.getPermissionManager().permissions.canAddDoc(document.getTypeCode());
        boolean allowedEdit = !isInsertMode && CloudStockApp.getPermissionManager().permissions.canEditDoc(document.getTypeCode());
        // Read-only when the current mode's permission is missing or the user is not the owner;
        // for example edit mode with canEditDoc true but a foreign document gives true, so the
        // photo button is hidden and quantity and price are not editable.
        boolean isReadOnly = !(allowedInsert || allowedEdit) || !isOwner;
        // Despite its name, isEnabled true locks the gallery, description and barcode. It is false
        // only for an inner document with paid access that is not read-only; an outer document
        // gives true, so these stay locked while quantity and price follow isReadOnly alone.
        boolean isEnabled = !(document.isInnerDoc() && CloudStockApp.getPermissionManager().permissionChecker.hasPaidAccess() && !isReadOnly);
        int btnVisibility = isReadOnly ? View.GONE : View.VISIBLE;

        GuiUtils.setViewEnabled(galleryImageView, !isEnabled);
        GuiUtils.setViewEnabled(descriptionEdit, !isEnabled);
        barcodeEditView.setReadOnly(isEnabled);
        photoButton.setVisibility(btnVisibility);

        quantityEditView.setEditable(!isReadOnly);
        priceEditView.setEditable(!isReadOnly);

        galleryImageView.setReadOnly(isEnabled);
        galleryImageView.setBlocked(isEnabled);
    }

    @Override
    public final void setTovarCustomColumnLayout(Document document, ArrayList values) {
        boolean isOwner = true;
        if (document instanceof CloudDocument) {
            CloudDocument cloudDocument = (CloudDocument) document;
            isOwner = cloudDocument.isOwnedByCurrentUser();
        }
        boolean allowedInsert = isInsertMode && CloudStockApp.getPermissionManager().permissions.canAddDoc(document.getTypeCode());
        boolean allowedEdit = !isInsertMode && CloudStockApp.getPermissionManager().permissions.canEditDoc(document.getTypeCode());
        boolean isReadOnly = !(allowedInsert || allowedEdit) || !isOwner;
        // Same read-only rule as setDocProperties; the columns are editable only under the exact
        // negation of isEnabled there: an inner document, paid access and not read-only.
        tovarCustomColumnView.reloadViews(values, document.isInnerDoc() && CloudStockApp.getPermissionManager().permissionChecker.hasPaidAccess() && !isReadOnly, null);
    }

    @Override
    public final void setPriceSettings(DocType docType) {
        // With prices disabled the method returns and the panel keeps its current visibility, even
        // though updatePanelVisibility would hide it.
        if (!StockApp.getPrefsManager().pricesEnabled.getValue()) {
            return;
        }
        updatePanelVisibility(docType);
    }

    public final void updatePanelVisibility(DocType docType) {
        boolean isOuterActive = CloudStockApp.getPermissionManager().permissions.canViewOutPrice() &&
                StockApp.getPrefsManager().pricesEnabled.getValue();
        boolean isInnerActive = CloudStockApp.getPermissionManager().permissions.canViewInPrice() &&
                StockApp.getPrefsManager().pricesEnabled.getValue();
        // Outer documents use the out-price permission and every other type the in-price
        // permission, and both need prices enabled; for example an inner document with
        // canViewInPrice true shows the price field when prices are on and hides it when they are
        // off.
        int visibility = (docType == DocType.dtOuterDoc ? isOuterActive : isInnerActive) ? View.VISIBLE : View.GONE;
        priceEditView.setVisibility(visibility);
    }
}
