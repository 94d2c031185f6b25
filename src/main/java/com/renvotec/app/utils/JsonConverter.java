package com.renvotec.app.utils;

import com.google.gson.Gson;

/**
 * The Gson instance used for the custom column parameters kept as JSON.
 */
public class JsonConverter {
    public static final JsonConverter INSTANCE = new JsonConverter();
    public static final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
