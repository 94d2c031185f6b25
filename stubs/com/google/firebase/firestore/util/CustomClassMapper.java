// Stands in for firebase-firestore: converts beans to Firestore values and back, by Firestore's mapping rules.
package com.google.firebase.firestore.util;

import android.net.Uri;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.ServerTimestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CustomClassMapper {
    private static final Map<Class<?>, BeanMapper> MAPPERS = new ConcurrentHashMap<>();

    /** Maps, Lists, Longs, Doubles, Strings, Booleans, Timestamps and FieldValues from any supported object. */
    public static Object convertToPlainJavaTypes(Object object) {
        // Only these pass through unchanged here; the SDK also passes GeoPoint, Blob and
        // DocumentReference through as they are, which this stub hands to the bean mapper instead.
        if (object == null || object instanceof String || object instanceof Boolean || object instanceof Timestamp || object instanceof FieldValue) {
            return object;
        }
        if (object instanceof Number) {
            if (object instanceof Long || object instanceof Integer) {
                return ((Number) object).longValue();
            }
            if (object instanceof Double || object instanceof Float) {
                return ((Number) object).doubleValue();
            }
            throw new IllegalArgumentException("Numbers of type " + object.getClass().getSimpleName() + " are not supported, please use an int, long, float or double");
        }
        if (object instanceof Date) {
            return new Timestamp((Date) object);
        }
        if (object instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                result.put((String) entry.getKey(), convertToPlainJavaTypes(entry.getValue()));
            }
            return result;
        }
        if (object instanceof Collection) {
            if (!(object instanceof List)) {
                throw new IllegalArgumentException("Serializing Collections is not supported, please use Lists instead");
            }
            List<Object> result = new ArrayList<>();
            for (Object item : (List<?>) object) {
                result.add(convertToPlainJavaTypes(item));
            }
            return result;
        }
        if (object.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        }
        if (object instanceof Enum) {
            return ((Enum<?>) object).name();
        }
        if (object instanceof Character || object instanceof Uri || object instanceof URI || object instanceof URL) {
            throw new IllegalArgumentException("Serializing " + object.getClass().getSimpleName() + " is not supported");
        }
        return mapper(object.getClass()).serialize(object);
    }

    @SuppressWarnings("unchecked")
    public static <T> T convertToCustomClass(Object object, Class<T> clazz) {
        return (T) deserialize(object, clazz);
    }

    private static BeanMapper mapper(Class<?> clazz) {
        BeanMapper mapper = MAPPERS.get(clazz);
        if (mapper == null) {
            mapper = new BeanMapper(clazz);
            MAPPERS.put(clazz, mapper);
        }
        return mapper;
    }

    @SuppressWarnings("unchecked")
    private static Object deserialize(Object object, Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            if (object == null) {
                return null;
            }
            if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
                if (!(object instanceof List)) {
                    throw failure(object, type);
                }
                List<Object> result = new ArrayList<>();
                for (Object item : (List<Object>) object) {
                    result.add(deserialize(item, parameterized.getActualTypeArguments()[0]));
                }
                return result;
            }
            // Map keys are taken as strings without checking the declared key type; the SDK throws
            // unless a parameterized Map target has String keys.
            if (Map.class.isAssignableFrom(raw)) {
                if (!(object instanceof Map)) {
                    throw failure(object, type);
                }
                Map<String, Object> result = new HashMap<>();
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) object).entrySet()) {
                    result.put(entry.getKey(), deserialize(entry.getValue(), parameterized.getActualTypeArguments()[1]));
                }
                return result;
            }
            return deserialize(object, raw);
        }
        if (type instanceof WildcardType) {
            return deserialize(object, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return deserialize(object, ((TypeVariable<?>) type).getBounds()[0]);
        }
        if (!(type instanceof Class)) {
            throw new IllegalArgumentException("Converting to Arrays is not supported, please use Lists instead");
        }
        Class<?> clazz = (Class<?>) type;
        if (object == null || clazz == Object.class) {
            return object;
        }
        if (clazz == String.class) {
            if (object instanceof String) {
                return object;
            }
            throw failure(object, clazz);
        }
        if (clazz == Boolean.class || clazz == boolean.class) {
            if (object instanceof Boolean) {
                return object;
            }
            throw failure(object, clazz);
        }
        if (clazz == Integer.class || clazz == int.class || clazz == Long.class || clazz == long.class
                || clazz == Double.class || clazz == double.class || clazz == Float.class || clazz == float.class) {
            return number(object, clazz);
        }
        if (clazz.isPrimitive() || Number.class.isAssignableFrom(clazz) || clazz == Character.class) {
            throw new IllegalArgumentException("Deserializing values to " + clazz.getSimpleName() + " is not supported");
        }
        if (clazz == Date.class) {
            if (object instanceof Timestamp) {
                return ((Timestamp) object).toDate();
            }
            if (object instanceof Date) {
                return object;
            }
            throw failure(object, clazz);
        }
        if (clazz == Timestamp.class) {
            if (object instanceof Timestamp) {
                return object;
            }
            if (object instanceof Date) {
                return new Timestamp((Date) object);
            }
            throw failure(object, clazz);
        }
        if (clazz.isEnum()) {
            if (object instanceof String) {
                for (Object constant : clazz.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equals(object)) {
                        return constant;
                    }
                }
                throw new RuntimeException("Could not find enum value of " + clazz.getName() + " for value \"" + object + "\"");
            }
            throw failure(object, clazz);
        }
        if (clazz.isArray()) {
            throw new IllegalArgumentException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (Collection.class.isAssignableFrom(clazz) || Map.class.isAssignableFrom(clazz)) {
            if (clazz.isInstance(object)) {
                return object;
            }
            throw failure(object, clazz);
        }
        if (!(object instanceof Map)) {
            throw failure(object, clazz);
        }
        return mapper(clazz).deserialize((Map<String, Object>) object);
    }

    private static Object number(Object object, Class<?> clazz) {
        if (!(object instanceof Number)) {
            throw failure(object, clazz);
        }
        Number number = (Number) object;
        boolean integral = object instanceof Long || object instanceof Integer;
        if (clazz == Double.class || clazz == double.class) {
            return number.doubleValue();
        }
        if (clazz == Float.class || clazz == float.class) {
            return number.floatValue();
        }
        double value = number.doubleValue();
        if (clazz == Integer.class || clazz == int.class) {
            if (integral ? number.longValue() < Integer.MIN_VALUE || number.longValue() > Integer.MAX_VALUE : value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
                throw new RuntimeException("Numeric value out of 32-bit integer range: " + number + ". Did you mean to use a long or double instead of an int?");
            }
            return number.intValue();
        }
        if (!integral && (value < Long.MIN_VALUE || value > Long.MAX_VALUE)) {
            throw new RuntimeException("Numeric value out of 64-bit long range: " + number + ". Did you mean to use a double instead of a long?");
        }
        return number.longValue();
    }

    private static RuntimeException failure(Object object, Type type) {
        return new RuntimeException("Could not deserialize object. Failed to convert value of type " + object.getClass().getName() + " to " + type.getTypeName());
    }

    /** Properties come from public getters and public fields; setters and fields of any visibility fill them. */
    private static final class BeanMapper {
        private final Class<?> clazz;
        private final Constructor<?> constructor;
        private final Map<String, String> properties = new LinkedHashMap<>();
        private final Map<String, Method> getters = new HashMap<>();
        private final Map<String, Method> setters = new HashMap<>();
        private final Map<String, Field> fields = new HashMap<>();
        private final Set<String> serverTimestamps = new HashSet<>();

        BeanMapper(Class<?> clazz) {
            this.clazz = clazz;
            Constructor<?> noArgs = null;
            try {
                noArgs = clazz.getDeclaredConstructor();
                noArgs.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
                // reported when an object of this class has to be created
            }
            constructor = noArgs;
            for (Method method : clazz.getMethods()) {
                if (isGetter(method)) {
                    String name = propertyName(method.getName());
                    // A second property name differing only in case silently replaces the first
                    // here; the SDK throws for such conflicting properties.
                    properties.put(name.toLowerCase(Locale.US), name);
                    method.setAccessible(true);
                    getters.put(name, method);
                    // A @ServerTimestamp property of any type is accepted here; the SDK throws
                    // unless its type is a date or timestamp type.
                    if (method.isAnnotationPresent(ServerTimestamp.class)) {
                        serverTimestamps.add(name);
                    }
                }
            }
            for (Field field : clazz.getFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Exclude.class)) {
                    properties.put(field.getName().toLowerCase(Locale.US), field.getName());
                }
            }
            for (Class<?> current = clazz; current != null && current != Object.class; current = current.getSuperclass()) {
                for (Method method : current.getDeclaredMethods()) {
                    if (method.getName().startsWith("set") && method.getParameterTypes().length == 1 && method.getReturnType() == void.class
                            && !Modifier.isStatic(method.getModifiers()) && !method.isBridge() && !method.isAnnotationPresent(Exclude.class)) {
                        String name = propertyName(method.getName());
                        if (name.equals(properties.get(name.toLowerCase(Locale.US))) && !setters.containsKey(name)) {
                            method.setAccessible(true);
                            setters.put(name, method);
                        }
                    }
                }
                for (Field field : current.getDeclaredFields()) {
                    String name = field.getName();
                    if (!Modifier.isStatic(field.getModifiers()) && name.equals(properties.get(name.toLowerCase(Locale.US))) && !fields.containsKey(name)) {
                        field.setAccessible(true);
                        fields.put(name, field);
                        if (field.isAnnotationPresent(ServerTimestamp.class)) {
                            serverTimestamps.add(name);
                        }
                    }
                }
            }
            if (properties.isEmpty()) {
                throw new RuntimeException("No properties to serialize found on class " + clazz.getName());
            }
        }

        private static boolean isGetter(Method method) {
            String name = method.getName();
            int modifiers = method.getModifiers();
            return (name.startsWith("get") || name.startsWith("is")) && !propertyName(name).isEmpty()
                    && method.getDeclaringClass() != Object.class && Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)
                    && method.getReturnType() != void.class && method.getParameterTypes().length == 0
                    && !method.isBridge() && !method.isSynthetic() && !method.isAnnotationPresent(Exclude.class);
        }

        /** getURL gives "url", isHasAccess "hasAccess": the prefix goes and the leading capitals turn lower case. */
        private static String propertyName(String methodName) {
            String stripped = methodName.substring(methodName.startsWith("is") ? 2 : 3);
            char[] chars = stripped.toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                chars[i] = Character.toLowerCase(chars[i]);
            }
            return new String(chars);
        }

        Map<String, Object> serialize(Object object) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (String property : properties.values()) {
                Object value;
                try {
                    Method getter = getters.get(property);
                    value = getter != null ? getter.invoke(object) : fields.get(property).get(object);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
                result.put(property, value == null && serverTimestamps.contains(property) ? FieldValue.serverTimestamp() : convertToPlainJavaTypes(value));
            }
            return result;
        }

        Object deserialize(Map<String, Object> values) {
            if (constructor == null) {
                throw new RuntimeException("Class " + clazz.getName() + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped.");
            }
            try {
                Object bean = constructor.newInstance();
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    // A key with no setter or field is skipped silently here; the SDK logs a
                    // warning naming the key and class unless the class has
                    // @IgnoreExtraProperties.
                    Method setter = setters.get(entry.getKey());
                    Field field = fields.get(entry.getKey());
                    if (setter != null) {
                        setter.invoke(bean, CustomClassMapper.deserialize(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    } else if (field != null) {
                        field.set(bean, CustomClassMapper.deserialize(entry.getValue(), field.getGenericType()));
                    }
                }
                return bean;
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
