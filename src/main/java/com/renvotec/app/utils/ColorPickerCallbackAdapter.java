/*
 * Bridges the color picker's envelope listener to an integer result callback, passing on the
 * picked color as an int. The fromUser flag is ignored, so colors set from code are forwarded just
 * like those the user picks.
 */
package com.renvotec.app.utils;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;

public final class ColorPickerCallbackAdapter implements ColorEnvelopeListener {
    public final IntegerSimpleResultCallback callback;

    public ColorPickerCallbackAdapter(IntegerSimpleResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Passes the envelope colour to the callback unchanged. Without a callback the pick is dropped.
     */
    @Override
    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        IntegerSimpleResultCallback callback = this.callback;
        if (callback != null) {
            callback.onIntegerResult(envelope.getColor());
        }
    }
}
