/*
 * Holds a boolean setting as three callbacks supplied by the caller: one writes the value, one
 * reads it and one stands for the key; setValue forwards straight to the write callback.
 */
package com.renvotec.app.data.models.settings;

public class BooleanSetting {
    public interface GetKeyListener {
    }

    public interface GetListener {
        Boolean getBooleanValue();
    }

    public interface SetListener {
        void setValue(Boolean value);
    }

    public final SetListener setListener;
    public final GetListener getListener;
    public final GetKeyListener keyListener;

    public BooleanSetting(SetListener setListener, GetListener getListener, GetKeyListener keyListener) {
        this.setListener = setListener;
        this.getListener = getListener;
        this.keyListener = keyListener;
    }

    /**
     * setListener must be non-null, since it is called with no check; the boxed value, null
     * included, is passed on unchanged.
     */
    public final void setValue(Boolean value) {
        setListener.setValue(value);
    }
}
