/*
 * Holds an integer setting as caller-supplied callbacks for reading the value, writing it and
 * getting its key; setValue forwards to the write callback.
 */
package com.renvotec.app.data.models.settings;

public class IntegerSetting {
    public interface GetKeyListener {
        String getKey();
    }

    public interface GetListener {
        Integer getIntValue();
    }

    public interface SetListener {
        void setValue(Integer value);
    }

    public final SetListener setListener;
    public final GetListener getListener;
    public final GetKeyListener keyListener;

    public IntegerSetting(SetListener setListener, GetListener getListener, GetKeyListener keyListener) {
        this.setListener = setListener;
        this.getListener = getListener;
        this.keyListener = keyListener;
    }

    /**
     * Passes the boxed value, possibly null, straight to setListener, which must itself be
     * non-null.
     */
    public final void setValue(Integer value) {
        setListener.setValue(value);
    }
}
