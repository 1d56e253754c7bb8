// Stand-in for react-native-firebase (its JavaScript side runs in the React Native runtime, which is not rebuilt here).
package io.invertase.firebase.messaging;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.messaging.RemoteMessage;

import io.invertase.firebase.common.ReactNativeFirebaseEvent;

import java.util.Map;

public class ReactNativeFirebaseMessagingSerializer {
    public static final String EVENT_NOTIFICATION_OPENED = "messaging_notification_opened";
    public static final String EVENT_MESSAGE_RECEIVED = "messaging_message_received";

    public static ReactNativeFirebaseEvent remoteMessageToEvent(RemoteMessage remoteMessage, boolean openEvent) {
        WritableMap data = Arguments.createMap();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        WritableMap message = Arguments.createMap();
        // Only messageId and data go in; react-native-firebase's serializer also adds fields such
        // as sender, sent time and notification.
        message.putString("messageId", remoteMessage.getMessageId());
        message.putMap("data", data);
        return new ReactNativeFirebaseEvent(openEvent ? EVENT_NOTIFICATION_OPENED : EVENT_MESSAGE_RECEIVED, message);
    }
}
