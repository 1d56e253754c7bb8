// Stand-in for react-native-firebase (its JavaScript side runs in the React Native runtime, which is not rebuilt here).
package io.invertase.firebase.common;

import java.util.ArrayList;
import java.util.List;

public class ReactNativeFirebaseEventEmitter {
    private static final ReactNativeFirebaseEventEmitter sharedInstance = new ReactNativeFirebaseEventEmitter();
    /** The events sent to JavaScript, in order: there is no JS runtime here to receive them. */
    public final List<ReactNativeFirebaseEvent> sentEvents = new ArrayList<>();

    public static ReactNativeFirebaseEventEmitter getSharedInstance() {
        return sharedInstance;
    }

    public synchronized void sendEvent(ReactNativeFirebaseEvent event) {
        sentEvents.add(event);
    }
}
