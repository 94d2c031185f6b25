/*
 * Turns clicks on an ItemImageView's buttons into calls on its OnImageEditListener, with the
 * action number chosen at construction selecting the call. The order is camera, file select,
 * clear, rotate left, gallery or share, rotate right, crop, and delete for any number above 6.
 * Every branch reads editListener at click time and does nothing when it is null, so a listener
 * set after the click handlers were attached is still used.
 */
package com.renvotec.app.ui.components.views;

import android.view.View;

public final class ItemImageClickListener implements View.OnClickListener {
    public final int action;
    public final ItemImageView itemView;

    public ItemImageClickListener(ItemImageView itemView, int callbackAction) {
        this.action = callbackAction;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ItemImageView.OnImageEditListener cameraListener = itemView.editListener;
                if (cameraListener != null) {
                    cameraListener.onCameraClick();
                }
                return;
            case 1:
                ItemImageView.OnImageEditListener fileListener = itemView.editListener;
                if (fileListener != null) {
                    fileListener.onFileSelect();
                }
                return;
            case 2:
                // Clear is ignored while rotateLeftButton is GONE, so hiding that button also
                // disables clearing.
                if (itemView.rotateLeftButton.getVisibility() != View.GONE) {
                    ItemImageView.OnImageEditListener clearListener = itemView.editListener;
                    if (clearListener != null) {
                        clearListener.onClearImage();
                    }
                }
                return;
            case 3:
                ItemImageView.OnImageEditListener leftListener = itemView.editListener;
                if (leftListener != null) {
                    leftListener.onRotateLeft();
                }
                return;
            case 4:
                ItemImageView tempImageView = itemView;
                ItemImageView.OnImageEditListener tempEditListener = tempImageView.editListener;
                if (tempEditListener != null) {
                    // Action 4 depends on enabled: a disabled view opens the gallery, and an
                    // enabled one shares the image.
                    if (!tempImageView.enabled) {
                        tempEditListener.onGalleryClick();
                    } else {
                        tempEditListener.onShareImage();
                    }
                }
                return;
            case 5:
                ItemImageView.OnImageEditListener rightListener = itemView.editListener;
                if (rightListener != null) {
                    rightListener.onRotateRight();
                }
                return;
            case 6:
                ItemImageView.OnImageEditListener cropListener = itemView.editListener;
                if (cropListener != null) {
                    cropListener.onCropImage();
                }
                return;
            // Any action other than 0 to 6 deletes the image.
            default:
                ItemImageView.OnImageEditListener deleteListener = itemView.editListener;
                if (deleteListener != null) {
                    deleteListener.onDeleteImage();
                }
                return;
        }
    }
}
