// Stand-in for React Native's runtime (its bridge needs native libraries that don't load on the JVM).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
