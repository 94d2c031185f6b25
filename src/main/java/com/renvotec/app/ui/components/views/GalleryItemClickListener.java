/*
 * Routes clicks on the parts of a GalleryItemImageView to one behaviour, fixed by the action
 * number given at construction. Action 0 asks the edit listener to add an image, 1 asks it to
 * remove one, 2 pages the view pager back one item, and any other number pages it forward.
 */
package com.renvotec.app.ui.components.views;

import android.util.Log;
import android.view.View;

public final class GalleryItemClickListener implements View.OnClickListener {
    public final int action;
    public final GalleryItemImageView galleryView;

    public GalleryItemClickListener(GalleryItemImageView galleryView, int callbackAction) {
        this.action = callbackAction;
        this.galleryView = galleryView;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Add and remove do nothing while the view is read-only. With no edit listener
                // set, they only log a debug line.
                if (!galleryView.readOnly) {
                    if (galleryView.editListener != null) {
                        galleryView.editListener.onAddImage();
                    } else {
                        Log.d("DEBUG_TAG", "GalleryItemImageView editListener is null");
                    }
                }
                return;
            case 1:
                if (!galleryView.readOnly) {
                    if (galleryView.editListener != null) {
                        galleryView.editListener.onRemoveImage();
                    } else {
                        Log.d("DEBUG_TAG", "GalleryItemImageView editListener is null");
                    }
                }
                return;
            case 2:
                // Paging is animated and ignores readOnly. The target is the current index minus
                // one here and plus one below, so from item 0 this requests index -1.
                galleryView.viewPager.setCurrentItem(galleryView.viewPager.getCurrentItem() - 1, true);
                return;
            default:
                galleryView.viewPager.setCurrentItem(galleryView.viewPager.getCurrentItem() + 1, true);
                return;
        }
    }
}
