/*
 * Cancel listener whose onCancel does nothing, so cancelling the dialog triggers no further
 * action.
 */
package com.renvotec.app.utils;

import android.content.DialogInterface;

public final class EmptyCancelListener implements DialogInterface.OnCancelListener{

    public EmptyCancelListener() {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
