/*
 * Handles the attachment dialog's source buttons: mode 0 opens the camera, 1 opens the gallery,
 * and any other value opens a file picker whose results reach the dialog's callback.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.view.View;

import com.renvotec.app.utils.DialogUtils;

import java.util.Objects;

public final class DocumentAttachmentsClickListener implements View.OnClickListener {

    public final int mode;
    public final DocumentAttachmentsDialog dialog;

    private static final int MODE_CAMERA = 0;
    private static final int MODE_GALLERY = 1;

    public DocumentAttachmentsClickListener(DocumentAttachmentsDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case MODE_CAMERA:
                dialog.imageSelector.openCamera(dialog.activity);
                break;
            case MODE_GALLERY:
                dialog.imageSelector.openGallery(dialog.activity);
                break;
            default:
                DocumentAttachmentsDialog.Callback callback = dialog.callback;
                // Fails with NullPointerException when no callback is set, before any picker
                // appears, since DocumentCallbackAdapter would otherwise call methods on null.
                Objects.requireNonNull(callback);
                DialogUtils.showFilePickerDialog(dialog.activity, new DocumentCallbackAdapter(callback));
                break;
        }
    }
}
