// Stands in for Toaster's ToastParams (com.hjq.toast, JitPack only): what one toast shows.
package com.hjq.toast;

import com.hjq.toast.config.IToastStyle;

public class ToastParams {
    /** The text. */
    public CharSequence a;
    /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public int b;
    /** The style; null takes Toaster.c. */
    public IToastStyle<?> c;
}
