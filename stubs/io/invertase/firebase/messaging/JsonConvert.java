// Stand-in for react-native-firebase (its JavaScript side runs in the React Native runtime, which is not rebuilt here).
package io.invertase.firebase.messaging;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonConvert {
    public static WritableMap jsonToReact(JSONObject jsonObject) throws JSONException {
        WritableMap map = Arguments.createMap();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value == JSONObject.NULL) {
                map.putNull(key);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONObject) {
                map.putMap(key, jsonToReact((JSONObject) value));
            } else {
                // A JSONArray reaches this branch and is stored as its text, while
                // react-native-firebase turns arrays into React arrays.
                map.putString(key, value.toString());
            }
        }
        return map;
    }
}
