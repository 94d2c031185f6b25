/*
 * Implements BaseSetting over three caller-supplied callbacks: key and value reads go to the key
 * and get listeners, and setValue goes to the set listener.
 */
package com.renvotec.app.data.models.settings;

public class StringSetting implements BaseSetting {
    public interface GetKeyListener {
        String getKey();
    }

    public interface GetListener {
        String getValue();
    }

    public interface SetListener {
        void setValue(String value);
    }

    public final SetListener setListener;
    public final GetListener getListener;
    public final GetKeyListener keyListener;

    public StringSetting(SetListener setListener, GetListener getListener, GetKeyListener keyListener) {
        this.setListener = setListener;
        this.getListener = getListener;
        this.keyListener = keyListener;
    }

    public final void setValue(String value) {
        setListener.setValue(value);
    }

    @Override
    public final Object getValue() {
        // The String from the callback is returned as Object to fit BaseSetting; the instance
        // keeps no value of its own, so each call reads it anew.
        return getListener.getValue();
    }

    @Override
    public final String getKey() {
        return keyListener.getKey();
    }
}
