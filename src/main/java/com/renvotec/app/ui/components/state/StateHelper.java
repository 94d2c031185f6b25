/*
 * Saves and restores @State fields through a Bundle using reflection. Both directions collect
 * annotated fields across the class and its superclasses and key each one by its declaring class
 * and field name, so keys match only when the same class hierarchy is used. Values of unhandled
 * types are skipped on save and null values are skipped on restore. A failure on one field is
 * printed and does not stop the rest.
 */
package com.renvotec.app.ui.components.state;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class StateHelper {
    public static String fieldKey(Field f) {
        // For example, field count declared in com.x.Foo gives "com.x.Foo#count", which keeps
        // same-named fields in a subclass and its superclass apart.
        return f.getDeclaringClass().getName() + "#" + f.getName();
    }

    public static Field[] collectStateFields(Class<?> cls) {
        ArrayList<Field> out = new ArrayList<>();
        Class<?> c = cls;
        // Climbing stops at Object, or at null for interfaces and primitives, which have no
        // superclass.
        while (c != null && !c.equals(Object.class)) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(State.class)) {
                    out.add(f);
                }
            }
            c = c.getSuperclass();
        }
        return out.toArray(new Field[0]);
    }

    public static void restoreState(Bundle savedInstanceState, Object object) {
        // A null bundle means there is no saved state, so the fields keep their current values.
        if (savedInstanceState == null) {
            return;
        }
        Field[] fields = collectStateFields(object.getClass());
        for (Field field : fields) {
            // Needed so private annotated fields can be read and written.
            field.setAccessible(true);
            String key = fieldKey(field);
            if (savedInstanceState.containsKey(key)) {
                try {
                    Object value = savedInstanceState.get(key);
                    Log.d("state_variable", "restore variable: " + field.getName() + " value: " + value);
                    if (value != null) {
                        // Wrapper values are unboxed into primitive fields; a type mismatch throws
                        // IllegalArgumentException, which the catch below absorbs.
                        field.set(object, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void saveState(Bundle outState, Object object) {
        Field[] fields = collectStateFields(object.getClass());
        for (Field field : fields) {
            field.setAccessible(true);
            String key = fieldKey(field);
            try {
                Object value = field.get(object);
                Log.d("state_variable", "save variable: " + field.getName() + " value = " + value);
                // Order matters: String is tested before Serializable so it is stored as a string,
                // and Parcelable before Serializable so a type implementing both is parcelled. A
                // null value matches no branch, so no key is written and restore leaves that field
                // alone.
                if (value instanceof Integer) {
                    outState.putInt(key, (int) value);
                } else if (value instanceof Long) {
                    outState.putLong(key, (long) value);
                } else if (value instanceof Float) {
                    outState.putFloat(key, (float) value);
                } else if (value instanceof Double) {
                    outState.putDouble(key, (double) value);
                } else if (value instanceof Boolean) {
                    outState.putBoolean(key, (boolean) value);
                } else if (value instanceof String) {
                    outState.putString(key, (String) value);
                } else if (value instanceof Parcelable) {
                    outState.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    outState.putSerializable(key, (Serializable) value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
