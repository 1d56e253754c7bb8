// Stand-in for react-native-firebase (its JavaScript side runs in the React Native runtime, which is not rebuilt here).
package io.invertase.firebase.common;

import com.facebook.react.bridge.WritableMap;

public class ReactNativeFirebaseEvent {
    private final String eventName;
    private final WritableMap eventBody;

    public ReactNativeFirebaseEvent(String eventName, WritableMap eventBody) {
        this.eventName = eventName;
        this.eventBody = eventBody;
    }

    public String getEventName() {
        return eventName;
    }

    public WritableMap getEventBody() {
        return eventBody;
    }
}
