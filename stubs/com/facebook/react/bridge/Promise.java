// Stand-in for React Native's runtime (its bridge needs native libraries that don't load on the JVM).
package com.facebook.react.bridge;

/** How a module method answers JavaScript: once, with a value or an error. */
public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);

    void reject(String code, String message);
}
