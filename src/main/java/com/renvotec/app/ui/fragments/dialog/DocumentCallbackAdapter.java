/*
 * Adapts two result interfaces onto DocumentAttachmentsDialog.Callback: a string result becomes
 * onPathSelected, and a Uri delivered through d becomes onUriSelected. It holds no state beyond
 * the callback.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.net.Uri;

import com.renvotec.app.data.callbacks.StringResultCallback;
import com.valrarex.filedialog.FileDialogListener;

public final class DocumentCallbackAdapter implements StringResultCallback, FileDialogListener {

    public final DocumentAttachmentsDialog.Callback callback;

    public DocumentCallbackAdapter(DocumentAttachmentsDialog.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onStringResult(String result) {
        callback.onPathSelected(result);
    }

    @Override
    public void d(Uri uri) {
        callback.onUriSelected(uri);
    }
}
