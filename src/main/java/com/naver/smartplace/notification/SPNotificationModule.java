/*
 * Posts local notifications, sets up their channels and keeps the launcher badge count for React
 * Native under the module name SPNotification. The badge is stored in a private SharedPreferences
 * file and mirrored onto the app icon by ShortcutBadger through _setBadge, which both push and
 * setBadge use. push tags each notification with its messageId and id 1, the same pair remove
 * cancels, and a tap broadcasts the data plus message_id to SPNotificationReceiver.
 * initSPNotification later reads that message_id from the launching activity's extras. Failures
 * are logged rather than thrown, and promises resolve with a fallback instead of rejecting.
 */
package com.naver.smartplace.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.facebook.internal.BundleJSONConverter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.naver.smartplace.R;
import com.naver.smartplace.util.SPLogger;

import io.invertase.firebase.messaging.JsonConvert;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class SPNotificationModule extends ReactContextBaseJavaModule {
    static final String TAG = "SPNotification";
    private static final String BADGE_FILE = "BadgeCountFile";
    private static final String BADGE_KEY = "BadgeCount";
    private final ReactApplicationContext reactContext;
    /**
     * Opened once in the constructor and holds only the BADGE_KEY integer.
     */
    private SharedPreferences sharedPreferences = null;

    public SPNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        sharedPreferences = reactContext.getSharedPreferences(BADGE_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Saves the count first, then updates the icon: 0 clears the icon badge and any other value is
     * shown as given. apply writes to disk in the background but updates the in-memory value at
     * once, so a getBadge right after sees the new count.
     */
    private void _setBadge(int badge) {
        try {
            sharedPreferences.edit().putInt(BADGE_KEY, badge).apply();
            if (badge == 0) {
                ShortcutBadger.removeCount(reactContext);
            } else {
                ShortcutBadger.applyCount(reactContext, badge);
            }
        } catch (Throwable e) {
            // Errors are only logged, so callers of this helper never see a badge failure.
            SPLogger.logThrowable(TAG, e);
        }
    }

    private String getString(@StringRes int resId) {
        return reactContext.getString(resId);
    }

    @ReactMethod
    public void createChannel() {
        // Channels exist only from API 26 on; on older versions this does nothing and
        // notifications use the sound set in push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            // The default channel uses the same string for its name and its description.
            NotificationChannel defaultChannel = new NotificationChannel(
                    getString(R.string.default_notification_channel_id),
                    reactContext.getString(R.string.default_notification_channel_description),
                    NotificationManager.IMPORTANCE_HIGH
            );
            defaultChannel.setDescription(reactContext.getString(R.string.default_notification_channel_description));
            defaultChannel.enableLights(true);
            defaultChannel.enableVibration(true);
            defaultChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);

            NotificationChannel orderReceiptChannel = new NotificationChannel(
                    getString(R.string.order_receipt_notification_channel_id),
                    getString(R.string.order_receipt_notification_channel_description),
                    NotificationManager.IMPORTANCE_HIGH
            );
            orderReceiptChannel.setDescription(reactContext.getString(R.string.order_receipt_notification_channel_description));
            orderReceiptChannel.enableLights(true);
            orderReceiptChannel.enableVibration(true);
            // Plays the bundled order_receipt sound, addressed as an android.resource URI built
            // from the package name and the raw resource id.
            orderReceiptChannel.setSound(Uri.parse("android.resource://" + reactContext.getPackageName() + "/" + R.raw.order_receipt), attributes);

            NotificationChannel backgroundChannel = new NotificationChannel(
                    getString(R.string.background_notification_channel_id),
                    getString(R.string.background_notification_channel_description),
                    NotificationManager.IMPORTANCE_HIGH
            );
            backgroundChannel.setDescription(getString(R.string.background_notification_channel_description));
            // The background channel is silent, though it keeps the same high importance as the
            // others.
            backgroundChannel.setSound(null, null);

            NotificationManager notificationManager = reactContext.getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists only updates its name and description.
            // Sound, lights and vibration stay as first created, so changing them needs a new
            // channel id.
            notificationManager.createNotificationChannel(defaultChannel);
            notificationManager.createNotificationChannel(orderReceiptChannel);
            notificationManager.createNotificationChannel(backgroundChannel);
        }
    }

    @ReactMethod
    public void getBadge(Promise promise) {
        try {
            // Resolves 0 when no count has been stored yet.
            promise.resolve(sharedPreferences.getInt(BADGE_KEY, 0));
        } catch (Throwable e) {
            promise.resolve(0);
            SPLogger.logThrowable(TAG, e);
        }
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // JS reads these ids to choose the channel argument it passes to push.
        constants.put("CHANNEL_ID_DEFAULT", getString(R.string.default_notification_channel_id));
        constants.put("CHANNEL_ID_ORDER_RECEIPT", getString(R.string.order_receipt_notification_channel_id));
        constants.put("CHANNEL_ID_BACKGROUND", getString(R.string.background_notification_channel_id));
        return constants;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void initSPNotification(Promise promise) {
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                Intent intent = currentActivity.getIntent();
                if (intent != null && intent.getExtras() != null) {
                    // Only a launch whose extras carry message_id is treated as a notification
                    // open; push puts that key into the tap intent.
                    if (intent.getExtras().getString("message_id") != null) {
                        try {
                            // All extras are converted, not just message_id, so the full
                            // notification data reaches JS as a map.
                            JSONObject messageMap = BundleJSONConverter.convertToJSON(intent.getExtras());
                            // Clearing the extras before resolving keeps a later call on the same
                            // activity from reporting the same notification twice.
                            getCurrentActivity().getIntent().replaceExtras(new Bundle());
                            promise.resolve(JsonConvert.jsonToReact(messageMap));
                            return;
                        } catch (JSONException e) {
                            String message = "initSPNotification -> convert error : " + e;
                            SPLogger.log(TAG, message);
                        }
                    }
                }
            }
            promise.resolve(null);
        } catch (Throwable e) {
            promise.resolve(null);
            SPLogger.logThrowable(TAG, e);
        }
    }

    @ReactMethod
    public void push(String channel, String messageId, String title, String body, ReadableMap data, int badge) {
        try {
            final Uri soundUri;

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Only the default channel id gets the system sound; every other id, including the
            // background one, gets order_receipt. On API 26 and later the channel's own sound
            // takes precedence over this value.
            soundUri = channel.equals(getString(R.string.default_notification_channel_id))
                    ? defaultSoundUri : Uri.parse("android.resource://" + reactContext.getPackageName() + "/" + R.raw.order_receipt);

            // The code is built from day, hour, minute and milliseconds: on the 5th at 14:30 with
            // 7 ms it gives "0514307", which parses to 514307. PendingIntents that differ only in
            // extras count as the same, so a different code keeps FLAG_UPDATE_CURRENT from
            // overwriting an earlier notification's data.
            String requestCode = new SimpleDateFormat("ddHHmmS").format(new Date());
            Bundle bundle = Arguments.toBundle(data);
            // Put after the data so it overrides any key of the same name, and it is the key
            // initSPNotification checks.
            bundle.putString("message_id", messageId);
            Intent intent = new Intent(reactContext, SPNotificationReceiver.class);
            intent.putExtras(bundle);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(reactContext,
                    Integer.parseInt(requestCode), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(reactContext, channel)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setNumber(badge)
                    .setSound(soundUri)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(reactContext);
            // Uses messageId as the tag with fixed id 1, so posting the same messageId again
            // replaces the earlier notification.
            notificationManager.notify(messageId, 1, builder.build());

            // The badge is saved only after notify returns; an error earlier in the method leaves
            // the stored count unchanged.
            _setBadge(badge);
        } catch (Throwable e) {
            SPLogger.logThrowable(TAG, e);
        }
    }

    @ReactMethod
    public void remove(String messageId) {
        try {
            NotificationManager notificationManager = reactContext.getSystemService(NotificationManager.class);
            // Matches the tag and id used by push; an unknown messageId cancels nothing.
            notificationManager.cancel(messageId, 1);
        } catch (Throwable e) {
            SPLogger.logThrowable(TAG, e);
        }
    }

    @ReactMethod
    public void removeAll() {
        try {
            NotificationManager notificationManager = reactContext.getSystemService(NotificationManager.class);
            // Clears every notification this app posted but leaves the stored and icon badge
            // counts as they are.
            notificationManager.cancelAll();
        } catch (Throwable e) {
            SPLogger.logThrowable(TAG, e);
        }
    }

    @ReactMethod
    public void setBadge(int badge, Promise promise) {
        try {
            _setBadge(badge);
            // Resolves null in both paths, so errors show up only in the log.
            promise.resolve(null);
        } catch (Throwable e) {
            promise.resolve(null);
            SPLogger.logThrowable(TAG, e);
        }
    }
}
