/*
 * Copies JSON values into an object's fields by reflection, matching each field name to a JSON
 * key.
 */
package com.naver.login.network.parser;

import com.naver.login.core.util.SafetyStackTracer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

public class ReflectionConstructor {

    // Sets each declared non-static field of clazz whose name is a key of json. A value that does
    // not fit its field is skipped.
    public static void fillFields(Class<?> clazz, Object target, JSONObject json) {
        // getDeclaredFields covers only clazz itself, not its superclasses, so callers pass the
        // class whose fields they want filled.
        for (Field field : clazz.getDeclaredFields()) {
            String name = field.getName();
            if (Modifier.isStatic(field.getModifiers()) || !json.has(name)) {
                continue;
            }
            try {
                field.setAccessible(true);
                Class<?> type = field.getType();
                Object value = json.get(name);
                // A JSON null clears a reference field and leaves a primitive field at its current
                // value.
                if (value == JSONObject.NULL) {
                    if (!type.isPrimitive()) {
                        field.set(target, null);
                    }
                    continue;
                }
                // The typed getters coerce where org.json allows. A JSON string "42" fills an int
                // field, and a number fills a String field as its text. A value that cannot be
                // coerced throws JSONException, which is caught below, so the field keeps its
                // value.
                if (type == String.class) {
                    value = json.getString(name);
                } else if (type == int.class || type == Integer.class) {
                    value = json.getInt(name);
                } else if (type == long.class || type == Long.class) {
                    value = json.getLong(name);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = json.getBoolean(name);
                } else if (type == double.class || type == Double.class) {
                    value = json.getDouble(name);
                } else if (!type.isInstance(value)) {
                    continue;
                }
                field.set(target, value);
            } catch (Exception e) {
                SafetyStackTracer.printStackTrace("ReflectionConstructor", e);
            }
        }
    }
}
