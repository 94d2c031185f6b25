// Stands in for firebase-database: the value at a location (maps, lists, strings, numbers, booleans).
package com.google.firebase.database;

import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** The value mapped to valueType by the bean rules Firebase uses (getters, setters, public fields). */
    public <T> T getValue(Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(value, valueType);
    }

    /** The entries of a map value in key order; nothing for other values. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(String.valueOf(entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }
}
