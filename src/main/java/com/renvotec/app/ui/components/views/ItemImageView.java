/*
 * Shows one product image with rotate, crop, zoom, share and previous/next controls, or an empty
 * state when no file is present. onFinishInflate binds the controls and routes each to an
 * ItemImageClickListener by an integer code; setImageLayout then switches between the empty and
 * loaded layouts based on whether the file exists. The image view's size comes from the file's
 * pixel bounds, which are read without decoding the pixels, while loadImage decodes it scaled to
 * the screen width. Edit events go to an OnImageEditListener that callers set.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renvotec.app.R;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ImageUtils;
import com.renvotec.app.utils.ResUtils;

import java.io.File;

public class ItemImageView extends BaseView {
    public OnImageEditListener editListener;
    public ImageView imageView;
    public RelativeLayout emptyLayout;
    public RelativeLayout loadedLayout;
    public RelativeLayout galleryLayout;
    public DoubleImageButton rotateRightButton;
    public DoubleImageButton rotateLeftButton;
    public ImageButton cropButton;
    public ImageButton nextButton;
    public ImageButton prevButton;
    public ImageButton zoomButton;
    public ImageButton shareButton;
    public String filePath;
    public RelativeLayout contentLayout;
    public RelativeLayout toolsLayout;
    public boolean enabled;
    public boolean gallery;

    public ItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.imgMain);
        rotateRightButton = findViewById(R.id.imgbRotateRight);
        rotateLeftButton = findViewById(R.id.imgbRotateLeft);
        cropButton = findViewById(R.id.imgbCropImageMain);
        prevButton = findViewById(R.id.imgbPrevious);
        nextButton = findViewById(R.id.imgbNext);
        zoomButton = findViewById(R.id.imgbZoom);
        shareButton = findViewById(R.id.imgbShare);
        ProgressBar progressBar = findViewById(R.id.image_load_progress);
        emptyLayout = findViewById(R.id.rlImageEmpty);
        loadedLayout = findViewById(R.id.rlImageLoaded);
        contentLayout = findViewById(R.id.image_content_layout);
        galleryLayout = findViewById(R.id.imageviewerLayout);
        toolsLayout = findViewById(R.id.tools_layout);
        galleryLayout.setVisibility(GONE);

        rotateLeftButton.setClickListener(new ItemImageClickListener(this, 1));
        rotateRightButton.setClickListener(new ItemImageClickListener(this, 0));
        setOnClickListener(new ItemImageClickListener(this, 2));
        zoomButton.setOnClickListener(new ItemImageClickListener(this, 3));
        cropButton.setOnClickListener(new ItemImageClickListener(this, 4));
        shareButton.setOnClickListener(new ItemImageClickListener(this, 5));
        prevButton.setOnClickListener(new ItemImageClickListener(this, 6));
        nextButton.setOnClickListener(new ItemImageClickListener(this, 7));

        rotateLeftButton.setRightImageResource(R.drawable.ic_rotate_left);
        rotateRightButton.setRightImageResource(R.drawable.ic_rotate_right);
    }

    /**
     * False for a null or empty path, so no File is built in that case.
     */
    public boolean isFileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * The path is stored before the check, so getFilePath returns it even when the file is
     * missing.
     */
    public void setImageLayout(String fileName) {
        filePath = fileName;
        // Missing file: the image is removed and the content, loaded, gallery and tools layouts
        // become INVISIBLE, while both rotate buttons are shown.
        if (!isFileExists(filePath)) {
            imageView.setVisibility(GONE);
            contentLayout.setVisibility(INVISIBLE);
            loadedLayout.setVisibility(INVISIBLE);
            rotateLeftButton.setVisibility(VISIBLE);
            rotateRightButton.setVisibility(VISIBLE);
            galleryLayout.setVisibility(INVISIBLE);
            toolsLayout.setVisibility(INVISIBLE);
        } else {
            BaseActivity activity = (BaseActivity) getActivity();
            // inJustDecodeBounds fills only outWidth and outHeight, so the size can be worked out
            // without holding a full bitmap in memory.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, options);
            int maxSize = Math.max(options.outWidth, options.outHeight);
            // Three times the larger side, capped at the screen width: for a 400 by 300 file on a
            // 1080 pixel wide screen, 1200 is capped to a 1080 square.
            int viewSize = Math.min(maxSize * 3, GuiUtils.getScreenWidth(activity));
            ViewGroup.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(viewSize, viewSize);
            // The same object as imageViewParams, so the margins and the centering rule added
            // below land on the params the image view holds.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageViewParams;
            int padding = ResUtils.getDimensionPixelSize(R.dimen.common_pad_m) * 2;
            params.setMargins(padding, 0, padding, 0);

            imageView.setLayoutParams(imageViewParams);
            imageView.setVisibility(VISIBLE);
            toolsLayout.setVisibility(VISIBLE);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // If decoding throws, the steps after loadImage are skipped: the content, loaded and
            // gallery layouts keep their earlier visibility, while the image and tools were
            // already made visible above. The error text is shown as a toast.
            try {
                loadImage(fileName);
                contentLayout.setVisibility(VISIBLE);
                rotateLeftButton.setVisibility(GONE);
                rotateRightButton.setVisibility(GONE);
                loadedLayout.setVisibility(VISIBLE);
                if (gallery) galleryLayout.setVisibility(VISIBLE);

            } catch (Exception ex) {
                ex.printStackTrace();
                GuiUtils.showToastOrDefault(ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Decodes the file through ImageUtils.loadBitmap, its larger side fitted to the screen width.
     */
    public void loadImage(String filePath) {
        imageView.setImageBitmap(ImageUtils.loadBitmap(GuiUtils.getScreenWidth((BaseActivity) getActivity()), filePath));
    }

    public void setEditListener(OnImageEditListener imageEditListener) {
        editListener = imageEditListener;
    }

    public void setGallery(boolean gallery) {
        this.gallery = gallery;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Null when nothing has been set; otherwise the cast matches the bitmap drawable that
     * setImageBitmap installs in loadImage.
     */
    public Bitmap getImage() {
        if (imageView.getDrawable() == null) return null;
        return ((BitmapDrawable)imageView.getDrawable()).getBitmap();
    }

    /**
     * Guarded because imageView is null until the view has been inflated.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    public interface OnImageEditListener {
        void onDeleteImage();

        void onFileSelect();

        void onClearImage();

        void onCropImage();

        void onRotateLeft();

        void onRotateRight();

        void onShareImage();

        void onCameraClick();

        void onGalleryClick();

    }
}
