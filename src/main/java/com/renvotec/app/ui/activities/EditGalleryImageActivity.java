/*
 * Abstract base for item edit screens that keep a main image plus a gallery of extra images.
 * Subclasses supply the GalleryImagePresenter and the image list. initViews makes the gallery view
 * editable, and initContent registers this activity as its edit listener. Each gallery callback
 * sets or clears isMainImageEditing, and onImageEdited reads that flag to decide whether an edited
 * file becomes the main image name or is saved or deleted as a gallery image. Adding images is
 * capped by the tovarImagesCount preference, and GalleryImageActivity is launched through
 * imagePickerLauncher.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.mvp.presenters.GalleryImageCompleteAction;
import com.renvotec.app.mvp.presenters.GalleryImagePresenter;
import com.renvotec.app.mvp.presenters.GalleryImageSaveFunction;
import com.renvotec.app.mvp.presenters.ImageEditResultCallback;
import com.renvotec.app.mvp.presenters.PresenterStepHandler;
import com.renvotec.app.mvp.views.BaseItemGalleryView;
import com.renvotec.app.ui.adapters.GalleryImagesAdapter;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.views.GalleryItemImageView;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.io.File;
import java.util.ArrayList;

import app.tasks.TaskDispatcher;

public abstract class EditGalleryImageActivity<M extends BaseItemGalleryView> extends EditImageActivity
        implements GalleryItemImageView.OnGalleryImageEditListener {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Starts true. The rotate, crop, clear, flip, remove-embedded and share callbacks set it. Add,
     * remove, setMainImagePath, setMainImage and showImageDialog clear it.
     */
    @State
    protected boolean isMainImageEditing = true;

    /**
     * Registered during construction, because the Activity Result API requires registration before
     * the activity is started. The cast means every concrete subclass must be a
     * BaseItemGalleryActivity, or construction fails with ClassCastException.
     */
    public final ActivityResultLauncher imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityEventHandler((BaseItemGalleryActivity) this, 2));

    public abstract GalleryImagePresenter getGalleryPresenter();

    public abstract ArrayList getImages();

    @Override
    public void initViews() {
        super.initViews();
        // Make the gallery editable and show its editing controls
        galleryImageView.settings.editable = true;
        galleryImageView.editButton.setVisibility(View.VISIBLE);
        galleryImageView.toolbarLayout.setVisibility(View.VISIBLE);
        galleryImageView.cameraButton.setVisibility(View.VISIBLE);
        galleryImageView.deleteButton.setVisibility(View.VISIBLE);
        galleryImageView.imageViewer.setVisibility(View.VISIBLE);
        galleryImageView.galleryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initContent() {
        super.initContent();
        galleryImageView.setOnGalleryImageEditListener(this);
    }

    /**
     * Builds an ACTION_SEND intent for a content Uri with read permission granted. An empty path
     * is turned into an exception so it takes the same catch path as a failed Uri lookup, and any
     * failure sends nothing.
     */
    public void shareImage(String filePath){
        Intent intent =  new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        try {
            if (TextUtils.isEmpty(filePath)) {
                throw new NullPointerException();
            }
            Uri uri = FileUtils.getUriForFile(filePath);
            FileUtils.grantUriReadPermission(uri, intent);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception ignored) {
            intent = null;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    public void onRemoveEmbeddedImage(int position) {
        setMainImageEditing();
    }

    public final void openGallery(int position, String path) {
        Intent intent = new Intent(this, GalleryImageActivity.class);
        ArrayList<String> imagesFilePaths = galleryImageView.getImagesFilePaths();
        // Two extras are passed: the given position, and the index of path among the gallery's
        // file paths, which is -1 when the path is absent. With paths [a, b, c] and path b, the
        // second extra is 1.
        intent.putExtra("IMAGE_PATH_PARAM", position);
        intent.putExtra("CENTRAL_IMAGE_PARAM", imagesFilePaths.indexOf(path));
        // The result comes back to the ActivityEventHandler given to imagePickerLauncher.
        CommonUtils.launchSafely(imagePickerLauncher, intent);
    }

    @Override
    public void onRotateLeft() {
        setMainImageEditing();
    }

    @Override
    public void onCropImage() {
        setMainImageEditing();
    }

    @Override
    public void onRotateRight() {
        setMainImageEditing();
    }

    @Override
    public void onClearImage() {
        setMainImageEditing();
    }

    public void onFlipImage() {
        setMainImageEditing();
    }

    /**
     * Leaves isMainImageEditing as it was, so the next edit result is still routed by the earlier
     * choice.
     */
    public void onImageEditCancelled() {

    }

    @Override
    public final void onImagePathReady(String imageFilePath) {
        GalleryImagePresenter presenter = getGalleryPresenter();
        presenter.setImageName(imageFilePath);
    }

    @Override
    public final void onImageEdited(String fileName, String newFilePath) {
        // There are three outcomes. A main image edit passes fileName to the presenter. A gallery
        // edit with an existing newFilePath is saved asynchronously. A gallery edit whose new file
        // is empty or missing deletes the presenter's current image.
        if (isMainImageEditing()) {
            onImagePathReady(fileName);
        } else {
            if (!TextUtils.isEmpty(newFilePath) && new File(newFilePath).exists()){
                GalleryImagePresenter presenter = getGalleryPresenter();
                presenter.getRepository();
                // currentImage is read once here, so the background task keeps this image even if
                // the presenter's field changes meanwhile.
                TovarImage currentImage = presenter.currentImage;
                Single single = new SingleCreate<>(new TaskDispatcher(16, currentImage, fileName));
                RxManager rxManager = presenter.rxManager;
                // The work runs on the RxManager's subscribe scheduler, and results arrive on its
                // observe scheduler.
                Single observeOn = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
                // GalleryImageCompleteAction runs only if the subscription is disposed before the
                // Single finishes, not on success or error.
                Single disposeSingle = new SingleDoOnDispose<>(observeOn,
                        new GalleryImageCompleteAction(presenter, 1));
                // PresenterStepHandler receives the success value along with fileName, and
                // GalleryImageSaveFunction receives any error.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                        new PresenterStepHandler(20, presenter, fileName),
                        new GalleryImageSaveFunction(presenter, 6));
                disposeSingle.subscribe(observer);
                // The observer is also a Disposable. It is handed to the presenter's
                // addDisposable, so the presenter holds a handle on the pending save.
                presenter.addDisposable(observer);
            } else {
                GalleryImagePresenter presenter = getGalleryPresenter();
                presenter.deleteImage(presenter.currentImage);
            }
        }
    }

    public void showImageDialog(TovarImage tovarImage){
        // Cleared before the dialog opens, so the edit result for this image goes through the
        // gallery branch of onImageEdited.
        isMainImageEditing = false;
        DialogUtils.showNoticeDialog(this, pendingPath, tempFilePath,
                new ConfirmActionClickListener((BaseItemGalleryActivity) this, tovarImage, 1));
    }

    @Override
    public final void onAddImage() {
        GalleryImagesAdapter adapter = galleryImageView.adapter;
        // A missing adapter counts as zero images. Adding is allowed only while the count is below
        // the preference, so with a limit of 5, four images pass and five show the exceeded toast.
        if (adapter == null
                || adapter.getCount() < StockApp.getPrefsManager().tovarImagesCount.getListener.getIntValue()) {
            clearMainImageEditing();
            // The form is copied into the item, keeping its photo, before a picture is added.
            getGalleryPresenter().updateImageName((Tovar) getCurrentObject(), getImages());
            // onRemoveImage repeats this check and these calls, differing only in this final
            // argument, which is 1 there.
            getGalleryPresenter().addGalleryImage((Tovar) getCurrentObject(), getImages(), 0);
        } else {
            Log.d("DEBUG_TAG", "images count is exceeded ");
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.item_images_count_is_exceeded));
        }
    }

    @Override
    public final void onRemoveImage() {
        GalleryImagesAdapter adapter = galleryImageView.adapter;
        if (adapter == null
                || adapter.getCount() < StockApp.getPrefsManager().tovarImagesCount.getListener.getIntValue()) {
            clearMainImageEditing();
            getGalleryPresenter().updateImageName((Tovar) getCurrentObject(), getImages());
            getGalleryPresenter().addGalleryImage((Tovar) getCurrentObject(), getImages(), 1);
        } else {
            Log.d("DEBUG_TAG", "images count is exceeded ");
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.item_images_count_is_exceeded));
        }
    }

    @Override
    public final void onFileSelect() {
        GalleryImagePresenter presenter = getGalleryPresenter();
        Tovar tovar = (Tovar) getCurrentObject();
        ArrayList images = getImages();
        presenter.addImageWithCallback(tovar, images, new GalleryImageSaveFunction(presenter, 2));
    }

    public final void showImages(ArrayList tovarImages, boolean selectLastPosition) {
        galleryImageView.setImages(tovarImages);
        // The viewer is hidden only when there are no gallery images and no main image path.
        if (tovarImages.size() == 0 && TextUtils.isEmpty(galleryImageView.settings.imagePath)) {
            galleryImageView.imageViewer.setVisibility(View.GONE);
        }else{
            galleryImageView.imageViewer.setVisibility(View.VISIBLE);
        }

        ArrayList<String> imageLinks = new ArrayList<>();
        // The main image path always takes index 0, even when it is empty, so gallery image i sits
        // at index i + 1.
        imageLinks.add(galleryImageView.settings.imagePath);
        for (TovarImage item : (ArrayList<TovarImage>) tovarImages) {
            imageLinks.add(item.getFullPath());
        }
        galleryImageView.imageViewer.setItems(imageLinks);

        if (selectLastPosition && tovarImages.size() > 0) {
            // With three gallery images the viewer holds four items, and size 3 is its last index,
            // the newest image.
            int position = tovarImages.size();
            galleryImageView.viewPager.setCurrentItem(position, true);
            galleryImageView.imageViewer.scrollToPage(position);
        }
    }

    public final void setMainImagePath(String imageName) {
        clearMainImageEditing();
        GalleryImagePresenter presenter = getGalleryPresenter();
        openGallery(presenter.getCurrentTovar().tovarId, imageName);
    }

    public final void setMainImage(TovarImage aImage) {
        clearMainImageEditing();
        GalleryImagePresenter presenter = getGalleryPresenter();
        Tovar tovar = (Tovar) getCurrentObject();
        ArrayList images = getImages();
        // The same presenter call as onFileSelect, but this callback carries the chosen image.
        presenter.addImageWithCallback(tovar, images, new ImageEditResultCallback(presenter, aImage, 0));
    }

    @Override
    public final void onShareImage() {
        // Sets the flag, then opens GalleryImageActivity on the main image's file path.
        isMainImageEditing = true;
        GalleryImagePresenter presenter = getGalleryPresenter();
        String mainImageFilePath = galleryImageView.getMainImageFilePath();
        openGallery(presenter.getCurrentTovar().tovarId, mainImageFilePath);
    }

    /**
     * setMainImageEditing and setMainImageEditingFlag have the same effect.
     */
    public final void setMainImageEditing() {
        isMainImageEditing = true;
    }

    public final void setMainImageEditingFlag() {
        isMainImageEditing = true;
    }

    public final void clearMainImageEditing() {
        isMainImageEditing = false;
    }

    public final boolean isMainImageEditing() {
        return isMainImageEditing;
    }

}
