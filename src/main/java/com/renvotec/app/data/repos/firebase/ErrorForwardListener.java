package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnFailureListener;
import com.renvotec.app.data.callbacks.OnSuccessListener;

// Forwards a failure to the callback: kind 0 always, kind 1 only to a present callback,
// other kinds also print the stack trace.
public final class ErrorForwardListener implements OnFailureListener {

    public final int kind;
    public final OnSuccessListener listener;

    public ErrorForwardListener(OnSuccessListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        // Kind 0 requires a non-null listener; a null one throws NullPointerException here.
        if (kind == 0) {
            listener.onFailure(e);
        } else if (kind == 1) {
            if (listener != null) {
                listener.onFailure(e);
            }
        } else {
            // The trace is printed even when there is no listener to forward to.
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e);
            }
        }
    }
}
