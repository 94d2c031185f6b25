package com.renvotec.app.ui.components.dialogs;

import android.content.DialogInterface;

import com.renvotec.app.data.callbacks.DocsPeriodObjectCallback;
import com.renvotec.app.data.database.DbObject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * OK button of a period + object dialog with a switch: hands the period index, the chosen object
 * and the switch state to the callback. The references are read at click time.
 */
public final class DialogResultListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final DocsPeriodObjectCallback callback;
    public final AtomicReference<Integer> periodRef;
    public final AtomicReference objectRef;
    public final AtomicBoolean flag;

    public DialogResultListener(DocsPeriodObjectCallback callback, AtomicReference<Integer> periodRef,
                                AtomicReference objectRef, AtomicBoolean flag, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.periodRef = periodRef;
        this.objectRef = objectRef;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onPeriodObject(periodRef.get(), (DbObject) objectRef.get(), flag.get());
    }
}
