// Stands in for Toaster (com.hjq.toast, JitPack only): the global toast set-up and show call the app uses.
package com.hjq.toast;

import android.app.Application;
import android.text.TextUtils;

import com.hjq.toast.config.IToastStyle;

public final class Toaster {
    /** The application toasts are shown in. */
    public static Application a;
    /** Shows the toasts. */
    public static ToastStrategy b;
    /** The global style, used for params that bring none. */
    public static IToastStyle<?> c;

    private Toaster() {
    }

    /** Shows a toast; empty texts are not shown. */
    public static void a(ToastParams params) {
        if (a == null || b == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
        if (TextUtils.isEmpty(params.a)) {
            return;
        }
        if (params.c == null) {
            params.c = c;
        }
        b.a(params);
    }
}
