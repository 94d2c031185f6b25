/*
 * Hosts a gallery of product images in a view pager, with camera, gallery, delete and edit buttons
 * and a progress bar over it. One MainImageSettings object is created on inflate and handed to the
 * pager's GalleryImagesAdapter, so the main image path and edit listener set here reach the
 * adapter without copying. setImages must run before getImagesFilePaths, because it is what
 * creates the adapter. The readOnly and blocked flags together decide button visibility:
 * setBlocked only stores its flag, which takes effect at the next setReadOnly or closeProgress
 * call.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.MainImageSettings;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.ui.adapters.GalleryImagesAdapter;
import com.renvotec.app.ui.adapters.GalleryImagesViewerAdapter;

import java.util.ArrayList;

public class GalleryItemImageView extends BaseView {

    public MainImageSettings settings;
    public GalleryImagesAdapter adapter;
    public WrapContentViewPager viewPager;
    public ImageButton cameraButton;
    public ImageButton galleryButton;
    public ImageButton deleteButton;
    public ImageButton editButton;
    public OnGalleryImageEditListener editListener;
    public GalleryImageViewer imageViewer;
    public ProgressBar progressBar;
    public LinearLayout toolbarLayout;
    public boolean readOnly;
    public boolean blocked;
    public boolean fullSize;

    public GalleryItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the child views from the inflated layout and wires each toolbar button to a
     * GalleryItemClickListener, whose integer code (0 to 3) tells it which button was pressed. The
     * viewer is given the pager so both show the same position.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Created once here and shared by reference with the adapter in setImages, so later edits
        // to its fields are seen by the adapter.
        settings = new MainImageSettings();

        viewPager = findViewById(R.id.item_image_pager);
        cameraButton = findViewById(R.id.imgBtnCamera);
        galleryButton = findViewById(R.id.imgBtnGallery);
        deleteButton = findViewById(R.id.imgBtnDelete);
        editButton = findViewById(R.id.imgBtnEdit);
        imageViewer = findViewById(R.id.imageViewer);
        progressBar = findViewById(R.id.image_load_progress);
        toolbarLayout = findViewById(R.id.bottom_toolbar);

        cameraButton.setOnClickListener(new GalleryItemClickListener(this, 0));
        galleryButton.setOnClickListener(new GalleryItemClickListener(this, 1));
        deleteButton.setOnClickListener(new GalleryItemClickListener(this, 2));
        editButton.setOnClickListener(new GalleryItemClickListener(this, 3));

        readOnly = false;
        fullSize = false;
        imageViewer.setViewPager(viewPager);
    }

    /**
     * Stores the path in the shared settings; an existing adapter only needs a rebind to pick it
     * up, while a missing one is first created with an empty image list.
     */
    public void setMainImageLayout(String fileName) {
        settings.imagePath = fileName;
        if (adapter == null) {
            setImages(new ArrayList<>());
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call builds the adapter with the shared settings and the view's context; later
     * calls replace its list and rebind. Delete and edit are shown only for a non-empty list, e.g.
     * zero images hides both, while one image shows both.
     */
    public final void setImages(ArrayList<TovarImage> images) {
        deleteButton.setVisibility(images.size() > 0 ? VISIBLE : GONE);
        editButton.setVisibility(images.size() > 0 ? VISIBLE : GONE);

        if (adapter == null) {
            GalleryImagesAdapter imagesAdapter = new GalleryImagesAdapter();
            imagesAdapter.images = images;
            imagesAdapter.imageSettings = settings;
            imagesAdapter.context = getContext();
            imagesAdapter.buttonsDisabled = false;
            adapter = imagesAdapter;
            viewPager.setAdapter(imagesAdapter);
        } else {
            adapter.images = images;
            adapter.notifyDataSetChanged();
        }
        Log.d("disable_image", "refreshViewPagerData readonly = " + readOnly + " blocked = " + blocked);
        Log.d("disable_image", "set image adapter readonly = " + readOnly);
        // Re-applies the current readOnly flag on every call, so a flag set while the adapter was
        // still null still reaches the adapter here.
        adapter.buttonsDisabled = readOnly;
        adapter.notifyDataSetChanged();
        adapter.overlayHidden = fullSize;
        viewPager.invalidate();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setLoadCaption(String loadCaption) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setMainImageEditListener(ItemImageView.OnImageEditListener mainImageEditListener) {
        settings.editListener = mainImageEditListener;
    }

    /**
     * Turns off editing in the shared settings and removes all controls, the viewer and the bottom
     * toolbar from the layout.
     */
    public final void hideControls() {
        settings.editable = false;
        cameraButton.setVisibility(GONE);
        galleryButton.setVisibility(GONE);
        deleteButton.setVisibility(GONE);
        editButton.setVisibility(GONE);
        imageViewer.setVisibility(GONE);
        toolbarLayout.setVisibility(GONE);
    }

    /**
     * Ends loading and makes readOnly equal to blocked, so a view blocked before loading finished
     * stays locked with the camera and gallery buttons hidden.
     */
    public final void closeProgress() {
        progressBar.setVisibility(GONE);

        Log.d("disable_image", "close view progress readonly = " + readOnly + " blocked = " + blocked);
        setReadOnly(blocked);
    }

    /**
     * Camera and gallery become INVISIBLE, keeping their space, when either flag is set. The
     * adapter's buttons follow readOnly alone. With no adapter yet, only the field is stored and
     * setImages applies it later.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        cameraButton.setVisibility((blocked || readOnly) ? INVISIBLE : VISIBLE);
        galleryButton.setVisibility((blocked || readOnly) ? INVISIBLE : VISIBLE);
        Log.d("disable_image", "set gallery vew readonly = " + this.readOnly + " blocked = " + blocked + " adapter is null = " + (adapter == null));
        if (adapter != null) {
            Log.d("disable_image", "set image adapter readonly = " + readOnly);
            adapter.buttonsDisabled = readOnly;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stored only; visibility changes wait for the next setReadOnly or closeProgress.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setOnGalleryImageEditListener(OnGalleryImageEditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Takes the index from the pager but the path from the viewer's adapter, so it relies on both
     * lists being in the same order; returns null when the viewer has no paths.
     */
    public String getCurrentImage() {
        int currentItem = viewPager.getCurrentItem();
        GalleryImagesViewerAdapter viewerAdapter = imageViewer.adapter;
        return viewerAdapter.paths.size() > 0 ? (String) viewerAdapter.paths.get(currentItem) : null;
    }

    /**
     * Returns the main image path first, even when it is null, then one path per gallery image;
     * e.g. a main image plus two images gives three entries. Needs the adapter that setImages
     * creates.
     */
    public ArrayList<String> getImagesFilePaths() {
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(adapter.imageSettings.imagePath);
        for (TovarImage image : (ArrayList<TovarImage>) adapter.images) {
            filePaths.add(image.getFilePath());
        }
        return filePaths;
    }

    public String getMainImageFilePath() {
        return settings.imagePath;
    }

    public interface OnGalleryImageEditListener {
        void onAddImage();

        void onRemoveImage();
    }
}
