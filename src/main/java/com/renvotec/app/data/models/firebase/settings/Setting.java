/*
 * Holds one keyed setting value that Firestore can map and that can be read back as several types.
 * Subclass constructors give an initial value, which also becomes the default, plus a SetListener
 * and a ModifiedHandler. setValue stores the value and then calls the listener, while isModified
 * asks the handler. @Exclude marks the fields and getters that Firestore's mapper skips.
 */
package com.renvotec.app.data.models.firebase.settings;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.firebase.firestore.Exclude;
import com.renvotec.app.data.models.settings.BaseSetting;

@Keep
public class Setting implements BaseSetting {
    private String key;
    private Object value;
    @Exclude
    private Object defaultValue;
    @Exclude
    private boolean local = false;
    private String title;
    @Exclude
    private SetListener setListener;
    @Exclude
    protected ModifiedHandler modifiedHandler;

    /**
     * Used when Firestore builds the object; it leaves listener and handler null, so setValue
     * notifies no one and isModified returns false.
     */
    public Setting() {
    }

    public Setting(String key, Object value, SetListener setListener, ModifiedHandler modifiedHandler) {
        this(key, value, false, setListener, modifiedHandler);
    }

    public Setting(String key, Object value, boolean local, SetListener setListener, ModifiedHandler modifiedHandler) {
        this.value = value;
        this.key = key;
        this.local = local;
        // The initial value is kept as the default, which the typed getters fall back to when the
        // current value cannot be converted.
        this.defaultValue = value;
        this.setListener = setListener;
        this.modifiedHandler = modifiedHandler;
    }

    @Exclude
    public Boolean getBool() {
        Boolean result;
        try {
            // A null value casts to null without falling back; only a non-Boolean value throws and
            // switches to the default, and null is returned if that also fails.
            result = (Boolean) getValue();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result = (Boolean) getDefaultValue();
            } catch (Exception e1) {
                e1.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    @Exclude
    public Double getDouble() {
        Double result = 0d;

        try {
            // Parsing the text form first accepts boxed numbers of any type and numeric strings:
            // Long 5 becomes "5", then 5.0.
            result = Double.parseDouble(String.valueOf(getValue()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            try {
                // Reached when the text does not parse, for example a null value whose text is
                // "null"; the cast then yields null, so null is returned and the default is not
                // tried.
                result = (Double) getValue();
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    result = Double.parseDouble(String.valueOf(getDefaultValue()));
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                    try {
                        result = (Double) getDefaultValue();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    @Exclude
    public Integer getInt() {
        Integer result = 0;

        try {
            // Example: value Double 2.0 gives "2.0", which parseInt rejects; the Integer cast then
            // throws, so the default is parsed instead, and 0 remains if that fails too.
            result = Integer.parseInt(String.valueOf(getValue()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            try {
                result = (Integer) getValue();
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    result = Integer.parseInt(String.valueOf(getDefaultValue()));
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                    try {
                        result = (Integer) getDefaultValue();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Exclude
    public Long getLong() {
        Long result = 0L;

        try {
            // Same chain as getInt: parse the value's text, cast the value, parse the default's
            // text, cast the default, and otherwise return 0L.
            result = Long.parseLong(String.valueOf(getValue()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            try {
                result = (Long) getValue();
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    result = Long.parseLong(String.valueOf(getDefaultValue()));
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                    try {
                        result = (Long) getDefaultValue();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    @Exclude
    public String getStr() {
        String result = "";
        try {
            // String.valueOf turns a null value into the text "null" rather than using the
            // default.
            result = String.valueOf(getValue());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result = String.valueOf(getDefaultValue());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public boolean isLocal() {
        return local;
    }

    /**
     * Without a handler, every new value counts as unchanged.
     */
    public boolean isModified(Object newValue) {
        if (modifiedHandler != null) {
            return modifiedHandler.isModified(this, newValue);
        }
        return false;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(Object value) {
        this.value = value;

        // The value is assigned before the listener runs, so the listener's typed getters read the
        // new value.
        if (setListener != null)
            setListener.onSetValue(this);
    }

    @NonNull
    @Override
    public String toString() {
        return getKey() + "  " + getValue();
    }

    public interface SetListener {
        void onSetValue(Setting setting);
    }

    public interface ModifiedHandler {
        boolean isModified(Setting setting, Object value);
    }

}
