/*
 * Loads the unchecked custom value ids, stored as a JSON integer array in a string preference, and
 * always returns a non-null list.
 */
package com.renvotec.app.utils.helpers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomValuesPreferenceHelper {

    public static List<Integer> loadUncheckedValues() {
        Gson gson = new Gson();
        // The TypeToken carries the element type, so Gson builds Integer elements rather than its
        // default Double for numbers.
        Type type = new TypeToken<List<Integer>>() {}.getType();
        StringPreference.Builder builder = StringPreference.builder("preferences_tovar_custom_values_unchecked_list");
        builder.setDefaultValue("");
        List<Integer> unchecked = (List<Integer>) gson.fromJson(builder.build().getValue(), TypeToken.get(type));
        // A null parse result becomes a new empty ArrayList.
        return unchecked != null ? unchecked : new ArrayList<>();
    }
}
