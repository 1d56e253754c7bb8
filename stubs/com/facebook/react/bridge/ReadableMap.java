// Stand-in for React Native's runtime (its bridge needs native libraries that don't load on the JVM).
package com.facebook.react.bridge;

import java.util.HashMap;

/** A map passed between JavaScript and Java; nested maps come back as HashMaps. */
public interface ReadableMap {
    HashMap<String, Object> toHashMap();
}
