// Stands in for Toaster's CustomToastStyle (com.hjq.toast, JitPack only): a toast view inflated from a layout.
package com.hjq.toast.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.toast.config.IToastStyle;

public class CustomToastStyle implements IToastStyle<View> {
    private final int layoutId;

    /** The layout must hold a TextView with the id android.R.id.message. */
    public CustomToastStyle(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
