// Stand-in for React Native's runtime (its bridge needs native libraries that don't load on the JVM).
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Moves values between Bundles and the maps that cross the bridge. */
public class Arguments {
    public static WritableMap createMap() {
        // Returns a plain HashMap-backed map, where React Native returns a WritableNativeMap
        // backed by its native library.
        return new JavaMap();
    }

    /** Integers stay ints, other numbers become doubles and nested Bundles nested maps. */
    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else {
                // Arrays and Lists reach this throw in this stub, while React Native's fromBundle
                // converts them to arrays.
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }

    /** Numbers arrive from JavaScript as doubles and stay doubles; nested maps become Bundles. */
    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        return toBundle(readableMap.toHashMap());
    }

    @SuppressWarnings("unchecked")
    private static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null || value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Map) {
                bundle.putBundle(key, toBundle((Map<String, Object>) value));
            } else {
                // A List value throws here, while React Native's toBundle stores arrays as lists.
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return bundle;
    }

    private static class JavaMap extends HashMap<String, Object> implements WritableMap {
        @Override
        public HashMap<String, Object> toHashMap() {
            HashMap<String, Object> copy = new HashMap<>(this);
            for (Map.Entry<String, Object> entry : copy.entrySet()) {
                if (entry.getValue() instanceof ReadableMap) {
                    entry.setValue(((ReadableMap) entry.getValue()).toHashMap());
                }
            }
            return copy;
        }

        @Override
        public void putNull(String key) {
            put(key, null);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            put(key, value);
        }

        @Override
        public void putMap(String key, ReadableMap value) {
            put(key, value);
        }
    }
}
