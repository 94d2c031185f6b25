// Stands in for the maker's preference wrapper library (com.valrarex.prefswrapper): a boolean
// preference stored in BasePreference.e under its key, built through Builder.
package com.valrarex.prefswrapper.typedprefs;

import com.valrarex.prefswrapper.BasePreference;

public class BooleanPreference extends BasePreference {
    /** Value read while nothing is stored under the key. */
    public final boolean c;

    BooleanPreference(String key, boolean defaultValue) {
        super(key);
        c = defaultValue;
    }

    public static Builder c(String key) {
        return new Builder(key);
    }

    public static Builder builder(String key) {
        return c(key);
    }

    public static Builder newBuilder(String key) {
        return c(key);
    }

    /** Reads the stored value, or the default when none is stored. */
    public boolean d() {
        return BasePreference.e.getBoolean(b, c);
    }

    /** Stores the value. */
    public void e(boolean value) {
        BasePreference.e.edit().putBoolean(b, value).apply();
    }

    /** Removes the stored value, so the default is read again. */
    public void b() {
        BasePreference.e.edit().remove(b).apply();
    }

    public boolean getValue() {
        return d();
    }

    public void setValue(boolean value) {
        e(value);
    }

    public static class Builder {
        private final String key;
        private boolean defaultValue;

        Builder(String key) {
            this.key = key;
        }

        /** Sets the default value. */
        public Builder b(boolean defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder setDefaultValue(boolean defaultValue) {
            return b(defaultValue);
        }

        /** Builds the preference. */
        public BooleanPreference a() {
            return new BooleanPreference(key, defaultValue);
        }

        public BooleanPreference build() {
            return a();
        }
    }
}
