// Stands in for the maker's preference wrapper library (com.valrarex.prefswrapper): a long
// preference stored in BasePreference.e under its key, built through Builder.
package com.valrarex.prefswrapper.typedprefs;

import com.valrarex.prefswrapper.BasePreference;

public class LongPreference extends BasePreference {
    /** Value read while nothing is stored under the key. */
    public final long c;

    LongPreference(String key, long defaultValue) {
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
    public long d() {
        return BasePreference.e.getLong(b, c);
    }

    /** Stores the value. */
    public void e(long value) {
        BasePreference.e.edit().putLong(b, value).apply();
    }

    /** Removes the stored value, so the default is read again. */
    public void b() {
        BasePreference.e.edit().remove(b).apply();
    }

    public long getValue() {
        return d();
    }

    public void setValue(long value) {
        e(value);
    }

    public static class Builder {
        private final String key;
        private long defaultValue;

        Builder(String key) {
            this.key = key;
        }

        /** Sets the default value. */
        public Builder b(long defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder setDefaultValue(long defaultValue) {
            return b(defaultValue);
        }

        /** Builds the preference. */
        public LongPreference a() {
            return new LongPreference(key, defaultValue);
        }

        public LongPreference build() {
            return a();
        }
    }
}
