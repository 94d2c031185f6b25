/*
 * Hosts a gallery image view, opens the gallery or camera through an ImageSelector, and turns crop
 * results into a background file task. initViews binds the views and initContent creates the
 * selector and registers this activity as the view's edit listener, so initViews must run first. A
 * successful crop becomes an absolute file path that processCroppedImage subscribes through
 * rxManager, and every activity result also goes to the selector. Most listener callbacks and
 * hooks such as canEditImage, getErrorMessage and onImagePathReady have empty or default bodies
 * here and can be overridden.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.ui.components.img.ImageSelector;
import com.renvotec.app.ui.components.views.GalleryItemImageView;
import com.renvotec.app.ui.components.views.ItemImageView;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import app.text.TextHelper;
import app.listeners.FileSingleSource;

public class EditImageActivity extends BaseActivity implements ItemImageView.OnImageEditListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * The view whose edit actions come back to this activity; its main image path is what
     * onShareImage opens.
     */
    public GalleryItemImageView galleryImageView;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;

    public ImageSelector imageSelector;

    public String pendingPath;
    public String tempFilePath;

    @Override
    public void initViews() {
        galleryImageView = findViewById(R.id.galleryImageView);
        galleryImageView.hideControls();
        toolbar = findViewById(R.id.toolbar);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
    }

    @Override
    public void initContent() {
        super.initContent();
        // openGallery, openCamera and onActivityResult all dereference this selector, so they rely
        // on initContent having run.
        imageSelector = ModelProvider.createImageSelector();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) galleryImageView.getLayoutParams();
        // Edit actions from the view, such as share, rotate or crop, now arrive at the overrides
        // below.
        galleryImageView.setMainImageEditListener(this);
    }

    /**
     * Answers from a stored boolean preference read through the prefs manager; no system
     * permission query is made.
     */
    public boolean hasStoragePermission() {
        return StockApp.getPrefsManager().showCrop.getListener.getBooleanValue();
    }

    @Override
    public void onRotateLeft() {

    }

    @Override
    public void onRotateRight() {

    }

    /**
     * Returns quietly once the activity is finishing; otherwise canEditImage chooses between
     * opening the picker and showing getErrorMessage's text as a toast.
     */
    public final void openGallery() {
        if (isFinishing()) {
            return;
        }
        if (canEditImage()) {
            imageSelector.openGallery(this);
        } else {
            GuiUtils.showToastOrDefault(getErrorMessage());
        }
    }

    /**
     * Same guard and choice as openGallery, but the selector opens the camera.
     */
    public final void openCamera() {
        if (isFinishing()) {
            return;
        }
        if (canEditImage()) {
            imageSelector.openCamera(this);
        } else {
            GuiUtils.showToastOrDefault(getErrorMessage());
        }
    }

    /**
     * Always true here, so the selector is reached unless a subclass overrides this.
     */
    public boolean canEditImage() {
        return true;
    }

    @Override
    public void onCameraClick() {

    }

    @Override
    public void onGalleryClick() {

    }

    @Override
    public void onFileSelect() {

    }

    @Override
    public void onCropImage() {

    }

    /**
     * Hands the named file to GuiUtils.cropImage with this activity as host.
     */
    public void showCrop(String selectedFileName) {
        GuiUtils.cropImage(this, selectedFileName);
    }

    @Override
    public void onClearImage() {

    }

    @Override
    public void onDeleteImage() {

    }

    @Override
    public void onShareImage() {
        // ImageActivity reads this path under IMAGE_PATH_PARAM and shows it as a one-item list.
        String mainImagePath = galleryImageView.getMainImageFilePath();
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra(ImageActivity.IMAGE_PATH_PARAM, mainImagePath);
        startActivity(intent);
    }

    /**
     * Crop results are handled when resultCode is RESULT_OK or the crop error code. Every result,
     * crop or not, then still goes to imageSelector and to the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The crop result is read as a parcelable under the key "CROP_IMAGE_EXTRA_RESULT".
                CropImage.ActivityResult result = data != null
                        ? (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
                Uri resultUri = result.b;
                String filePath = "";
                try {
                    // File(URI) accepts only absolute hierarchical file-scheme URIs; a
                    // URISyntaxException is just logged and leaves filePath empty.
                    URI uri = new URI(resultUri.toString());
                    File file = new File(uri);
                    filePath = file.getAbsolutePath();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                // An empty path, as left by a syntax error, shows the error_on_crop toast instead
                // of starting the file task.
                if (!TextUtils.isEmpty(filePath)) {
                    processCroppedImage(filePath);
                } else {
                    GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.error_on_crop),
                            filePath));
                }
            } else  if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                CropImage.ActivityResult result = data != null
                        ? (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
                // On a crop error the exception's localized message is shown as a toast.
                Exception error = result.c;
                GuiUtils.showToastOrDefault(error.getLocalizedMessage());
            }
        }
        ActivityEventHandler eventHandler = new ActivityEventHandler(this, 3);
        imageSelector.handleActivityResult(this, requestCode, resultCode, data, eventHandler);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The Single from createCropTask runs only once rxManager subscribes it; the callback receives
     * the same path.
     */
    public void processCroppedImage(String newPath) {
        SingleCreate cropTask = createCropTask(newPath);
        ActivityCallback callback = new ActivityCallback(this, newPath, 5);
        rxManager.subscribeSingle(cropTask, callback);
    }

    public void onImagePathReady(String newPath) {

    }

    /**
     * Each call asks FileUtils.getSampFileName for a new target name and pairs it with the source
     * path in a FileSingleSource.
     */
    public SingleCreate createCropTask(String newPath) {
        String imageFileName = FileUtils.getSampFileName();
        return new SingleCreate<>(new FileSingleSource(newPath, imageFileName, 3));
    }

    public String getErrorMessage() {
        return "";
    }

    public DbObject getCurrentObject() {
        return null;
    }

    /**
     * Logs the path with a debug tag, then passes it unchanged to the gallery view.
     */
    public final void setMainImageLayout(String path) {
        TextHelper.logDebug("setMainImageLayout: ", path, "DEBUG_TAG");
        galleryImageView.setMainImageLayout(path);
    }

    /**
     * Only the new name is passed on, to onImagePathReady, whose body is empty here.
     */
    public void onImageEdited(String newFileName, String oldFileName) {
        onImagePathReady(newFileName);
    }
}
