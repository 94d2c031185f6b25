// Stands in for the maker's preference wrapper library (com.valrarex.prefswrapper): a String
// preference stored in BasePreference.e under its key, built through Builder.
package com.valrarex.prefswrapper.typedprefs;

import com.valrarex.prefswrapper.BasePreference;

public class StringPreference extends BasePreference {
    /** Value read while nothing is stored under the key. */
    public final String c;

    StringPreference(String key, String defaultValue) {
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
    public String d() {
        return BasePreference.e.getString(b, c);
    }

    /** Stores the value. */
    public void e(String value) {
        BasePreference.e.edit().putString(b, value).apply();
    }

    /** Removes the stored value, so the default is read again. */
    public void b() {
        BasePreference.e.edit().remove(b).apply();
    }

    public String getValue() {
        return d();
    }

    public void setValue(String value) {
        e(value);
    }

    public static class Builder {
        private String key;
        private String defaultValue;

        Builder(String key) {
            this.key = key;
        }

        /** Sets the default value. */
        public Builder b(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder setDefaultValue(String defaultValue) {
            return b(defaultValue);
        }

        /** Appends a postfix to the key, so one preference can be kept per qualifier. */
        public Builder c(String postfix) {
            key = key + postfix;
            return this;
        }

        /** Builds the preference. */
        public StringPreference a() {
            return new StringPreference(key, defaultValue);
        }

        public StringPreference build() {
            return a();
        }
    }
}
