/*
 * Handles the ColorPicker button event by running a completion callback and then calling b() on
 * the picker.
 */
package com.renvotec.app.utils;

import com.renvotec.app.data.callbacks.BaseCallback;

import petrov.kristiyan.colorpicker.ColorPicker;

public final class ColorPickerButtonListener implements ColorPicker.OnButtonListener {

    public final int pickerKind;
    public final BaseCallback callback;
    public final ColorPicker picker;

    public ColorPickerButtonListener(BaseCallback baseCallback, ColorPicker colorPicker, int kind) {
        pickerKind = kind;
        callback = baseCallback;
        picker = colorPicker;
    }

    @Override
    public void a() {
        // Kind 0 calls onComplete without checking callback, so it needs a non-null callback;
        // other kinds skip onComplete when callback is null but still call picker.b().
        switch (pickerKind) {
            case 0: {
                callback.onComplete();
                picker.b();
            }
            break;
            default: {
                if (callback != null) {
                    callback.onComplete();
                }
                picker.b();
            }
            break;
        }

    }
}
