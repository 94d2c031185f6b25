// Stands in for firebase-firestore: sentinel values resolved when a write is committed.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {
    FieldValue() {
    }

    /** The new value of the field, given its value before the write (null if absent) and the commit time. */
    abstract Object apply(Object old, Timestamp now);

    public static FieldValue serverTimestamp() {
        return new FieldValue() {
            @Override
            Object apply(Object old, Timestamp now) {
                return now;
            }
        };
    }

    public static FieldValue arrayUnion(Object... elements) {
        List<Object> added = new ArrayList<>(Arrays.asList(elements));
        return new FieldValue() {
            @Override
            Object apply(Object old, Timestamp now) {
                List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
                for (Object element : added) {
                    Object value = CustomClassMapper.convertToPlainJavaTypes(element);
                    boolean present = false;
                    for (Object item : list) {
                        present |= Query.valuesEqual(item, value);
                    }
                    if (!present) {
                        list.add(value);
                    }
                }
                return list;
            }
        };
    }
}
