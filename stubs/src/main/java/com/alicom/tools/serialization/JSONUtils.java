// Stand-in for Alicom's JSON tools: fills an object's fields from the JSON keys of the same name
// (strings, booleans and numbers; nested objects are left to the caller).
package com.alicom.tools.serialization;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Sets a target's own declared fields from same-named JSON keys, skipping static, ignored, absent
 * and null ones; the typed overload builds the target with its no-argument constructor and lets a
 * JSONer read itself. Values that valueFor cannot convert leave the field unchanged.
 */
public class JSONUtils {

    public static void fromJson(JSONObject json, Object target, List<String> ignoredFields) {
        if (json == null || target == null) {
            return;
        }
        for (Field field : target.getClass().getDeclaredFields()) {
            String name = field.getName();
            if (Modifier.isStatic(field.getModifiers()) || !json.has(name)
                    || (ignoredFields != null && ignoredFields.contains(name))) {
                continue;
            }
            Object value = valueFor(field.getType(), json.opt(name));
            if (value == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(JSONObject json, JSONType<T> type, List<String> ignoredFields) {
        try {
            Class<T> cls = (Class<T>) type.getType();
            T target = cls.getDeclaredConstructor().newInstance();
            if (target instanceof JSONer) {
                ((JSONer) target).fromJson(json);
            } else {
                fromJson(json, target, ignoredFields);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object valueFor(Class<?> type, Object raw) {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return String.valueOf(raw);
        }
        if (type == boolean.class || type == Boolean.class) {
            return raw instanceof Boolean ? raw : Boolean.parseBoolean(String.valueOf(raw));
        }
        if (!(raw instanceof Number)) {
            return null;
        }
        Number number = (Number) raw;
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        return null;
    }
}
