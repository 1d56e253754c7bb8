package com.naver.smartplace;

import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

/** Starts the app as its host does and calls its modules as JavaScript would. */
public final class TestApp {
    /** Launches MainActivity with the given intent (null: the launcher's) and gives the React context. */
    public static ReactApplicationContext start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return ((MainApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    @SuppressWarnings("unchecked")
    public static <T> T module(String name) {
        return (T) start(null).getNativeModules().get(name);
    }

    /** Calls a module method and gives what its promise settled with. */
    public static TestPromise call(Consumer<Promise> method) {
        TestPromise promise = new TestPromise();
        method.accept(promise);
        return promise;
    }

    /** Keeps the first answer only, as a promise of the bridge does. */
    public static class TestPromise implements Promise {
        public boolean settled;
        public Object value;
        public Throwable error;
        public String code;

        @Override
        public void resolve(Object value) {
            if (!settled) {
                settled = true;
                this.value = value;
            }
        }

        @Override
        public void reject(Throwable throwable) {
            if (!settled) {
                settled = true;
                error = throwable;
            }
        }

        @Override
        public void reject(String code, String message) {
            if (!settled) {
                settled = true;
                this.code = code;
            }
        }
    }
}
