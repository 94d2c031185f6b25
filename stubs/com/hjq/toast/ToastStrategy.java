// Stands in for Toaster's ToastStrategy (com.hjq.toast, JitPack only): shows toasts through android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public class ToastStrategy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private Toast shown;

    /** Registers the application the toasts are shown in. */
    public void b(Application application) {
        this.application = application;
    }

    /** Shows the toast on the main thread, replacing the one still showing. */
    public void a(ToastParams params) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(params);
        } else {
            handler.post(() -> show(params));
        }
    }

    private void show(ToastParams params) {
        IToastStyle<?> style = params.c;
        View view = style.createView(application);
        TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        if (message == null) {
            throw new IllegalArgumentException("The toast view needs a TextView with the id android.R.id.message");
        }
        message.setText(params.a);
        if (shown != null) {
            shown.cancel();
        }
        Toast toast = new Toast(application);
        toast.setView(view);
        toast.setDuration(params.b);
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
        toast.show();
        shown = toast;
    }
}
