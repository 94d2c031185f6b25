// Stands in for the maker's preference wrapper library (com.valrarex.prefswrapper): an int
// preference stored in BasePreference.e under its key, built through Builder.
package com.valrarex.prefswrapper.typedprefs;

import com.valrarex.prefswrapper.BasePreference;

public class IntegerPreference extends BasePreference {
    /** Value read while nothing is stored under the key. */
    public final int c;

    IntegerPreference(String key, int defaultValue) {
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
    public int d() {
        return BasePreference.e.getInt(b, c);
    }

    /** Stores the value. */
    public void e(int value) {
        BasePreference.e.edit().putInt(b, value).apply();
    }

    /** Removes the stored value, so the default is read again. */
    public void b() {
        BasePreference.e.edit().remove(b).apply();
    }

    public int getValue() {
        return d();
    }

    public void setValue(int value) {
        e(value);
    }

    public static class Builder {
        private final String key;
        private int defaultValue;

        Builder(String key) {
            this.key = key;
        }

        /** Sets the default value. */
        public Builder b(int defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder setDefaultValue(int defaultValue) {
            return b(defaultValue);
        }

        /**
         * Marks the preference as a colour. Colours are stored as plain ints, so the stand-in needs
         * nothing more for them.
         */
        public Builder c() {
            return this;
        }

        /** Builds the preference. */
        public IntegerPreference a() {
            return new IntegerPreference(key, defaultValue);
        }

        public IntegerPreference build() {
            return a();
        }
    }
}
