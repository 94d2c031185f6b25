package com.renvotec.app.ui.fragments.info;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.data.beans.ExportAction;
import com.valrarex.filedialog.FileNameDialogListener;

/**
 * Serves two roles, and the target's type depends on the role: a DocumentsInfoFragment for
 * activity results, a DocumentsInfoExportSheetCallback for the file dialog.
 */
public final class FileResultListener implements ActivityResultCallback, FileNameDialogListener {
    public final Object target;

    public FileResultListener(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;

        // The result code is ignored, so the documents reload after every return.
        DocumentsInfoFragment fragment = (DocumentsInfoFragment) target;
        fragment.infoPresenter.loadDocuments();
    }

    @Override
    public void c(Uri uriDirectory, String s) {
        // Throws ClassCastException if this listener was built with the fragment instead of the
        // callback.
        DocumentsInfoExportSheetCallback callback = (DocumentsInfoExportSheetCallback) target;
        DocumentsInfoFragment fragment = callback.fragment;
        fragment.infoPresenter.exportDocumentTo(ExportAction.SAVE, uriDirectory);
    }
}
