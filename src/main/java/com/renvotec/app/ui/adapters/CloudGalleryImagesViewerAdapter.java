/*
 * Loads gallery images from cloud storage paths instead of the base loader, using a crossed-cloud
 * drawable as the default image.
 */
package com.renvotec.app.ui.adapters;

import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.renvotec.app.R;
import com.renvotec.app.utils.CloudGuiUtils;

public class CloudGalleryImagesViewerAdapter extends GalleryImagesViewerAdapter {

    @Override
    public final void loadBitmap(ImageView photoView, String path) {
        // The drawable is resolved against the current context theme and passed to CloudGuiUtils
        // as the default image.
        CloudGuiUtils.loadCloudImage(context, path, photoView,
                ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_cloud_crossed, context.getTheme()));
    }
}
