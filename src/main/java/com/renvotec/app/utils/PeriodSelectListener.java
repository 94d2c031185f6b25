/*
 * Dialog button listener that, on click, reads the current contents of two shared references (an
 * id and a DbObject) and passes them to an optional callback. The pressed button is never
 * examined, and both modes behave the same.
 */
package com.renvotec.app.utils;

import android.content.DialogInterface;

import com.renvotec.app.data.callbacks.PeriodObjectCallback;
import com.renvotec.app.data.database.DbObject;

import java.util.concurrent.atomic.AtomicReference;

public final class PeriodSelectListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PeriodObjectCallback callback;
    public final AtomicReference<Integer> idRef;
    public final AtomicReference<DbObject> objectRef;

    public PeriodSelectListener(PeriodObjectCallback callback, AtomicReference<Integer> idRef, AtomicReference<DbObject> objectRef, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.idRef = idRef;
        this.objectRef = objectRef;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                PeriodObjectCallback callback = this.callback;
                // The references are read at click time, so values set elsewhere before the click
                // are the ones delivered; an empty reference passes null.
                if (callback != null) callback.onObject(idRef.get(), objectRef.get());
                return;
            }
            default: {
                PeriodObjectCallback callback = this.callback;
                if (callback != null) callback.onObject(idRef.get(), objectRef.get());
                return;
            }
        }
    }
}
