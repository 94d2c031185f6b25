package com.renvotec.app.ui.fragments;

import android.view.View;

import com.renvotec.app.ui.components.dialogs.CloseProgressDialogListener;

/**
 * Button of the BaseFragment progress dialog (kind 0, the only kind): cancels the running work,
 * tells the listeners in items, then closes the dialog.
 */
public final class ProgressDialogCallback implements View.OnClickListener {
    public final int kind;
    public final BaseFragment fragment;

    public ProgressDialogCallback(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Subscriptions are disposed before the listeners hear of the close, so no pending result
        // arrives after the cancel.
        fragment.rxManager.clearDisposables();
        for (Object item : fragment.items) {
            ((CloseProgressDialogListener) item).onProgressClosed();
        }
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
    }
}
