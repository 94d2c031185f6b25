/*
 * Loads zoomable page images from cloud storage paths, using a crossed-cloud drawable as the
 * default image.
 */
package com.renvotec.app.ui.adapters;

import androidx.core.content.res.ResourcesCompat;

import com.ortiz.touchview.TouchImageView;
import com.renvotec.app.R;
import com.renvotec.app.utils.CloudGuiUtils;

public class CloudImagePageViewAdapter extends ImagePageViewAdapter {

    @Override
    public final void loadImage(TouchImageView photoView, String path) {
        // The drawable is resolved with the current theme and passed to CloudGuiUtils as the
        // default image.
        CloudGuiUtils.loadCloudImage(context, path, photoView,
                ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_cloud_crossed, context.getTheme()));
    }
}
