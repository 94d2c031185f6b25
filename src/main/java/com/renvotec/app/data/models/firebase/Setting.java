/*
 * Holds a setting's key, title and current value, and forwards every value passed to setValue to
 * an optional listener. The three-argument constructor copies the starting value into
 * defaultValue, so getDefaultValue keeps returning it after later changes.
 */
package com.renvotec.app.data.models.firebase;

import com.google.firebase.firestore.Exclude;
import com.renvotec.app.data.models.settings.BaseSetting;

public class Setting implements BaseSetting {

    private Object value;
    @Exclude
    private Object defaultValue;
    private String key;
    private String title;
    @Exclude
    private SetListener setListener;

    /**
     * Leaves every field null, including the listener, so setValue then only stores the value.
     */
    public Setting() {
    }

    public Setting(String key, Object value, SetListener setListener) {
        this.value = value;
        this.key = key;
        this.defaultValue = value;
        this.setListener = setListener;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
        // The field is assigned before the listener runs, so getValue() inside onSetValue already
        // returns the new value.
        if (setListener != null) {
            setListener.onSetValue(value);
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return getKey() + "  " + getValue();
    }

    public interface SetListener {
        void onSetValue(Object value);
    }
}
