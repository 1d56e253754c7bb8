/*
 * Tests SPNotification: channel creation, posting and removing notifications tagged by message id,
 * the stored badge, reporting the launch notification once, and taps handled by
 * SPNotificationReceiver. A notification's content intent is a broadcast to the receiver. The
 * receiver launches MainActivity only when the app is backgrounded, and it emits an opened event
 * on every tap.
 */
package com.naver.smartplace.notification;

import static com.naver.smartplace.TestApp.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.naver.smartplace.MainActivity;
import com.naver.smartplace.R;
import com.naver.smartplace.TestApp;

import io.invertase.firebase.common.ReactNativeFirebaseEvent;
import io.invertase.firebase.common.ReactNativeFirebaseEventEmitter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the notification manager, read to find posted notifications by tag and id.
     */
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
    /**
     * The sound the order channel must use; the first test also opens the raw resource id from
     * this URI to show that it resolves.
     */
    private final Uri orderSound = Uri.parse("android.resource://com.naver.smartplace/2131689481");
    private String defaultId;
    private String orderId;
    private SPNotificationModule module;

    @Before
    public void setUp() {
        module = TestApp.module("SPNotification");
        defaultId = app.getString(R.string.default_notification_channel_id);
        orderId = app.getString(R.string.order_receipt_notification_channel_id);
    }

    /**
     * Posts with data orderNo 7 and badge 3. The module tags the notification with the message id
     * under id 1, so that pair finds it.
     */
    private Notification push(String channel, String messageId) {
        WritableMap data = Arguments.createMap();
        data.putString("orderNo", "7");
        module.push(channel, messageId, "Title", "Body", data, 3);
        return notifications.getNotification(messageId, 1);
    }

    @Test
    public void createChannelMakesTheThreeChannels() throws Exception {
        module.createChannel();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        NotificationChannel order = manager.getNotificationChannel(orderId);
        // The order channel takes its description string as its name and plays the bundled order
        // sound.
        assertEquals(app.getString(R.string.order_receipt_notification_channel_description), order.getName());
        assertEquals(orderSound, order.getSound());
        // This throws if the id in the sound URI does not name a raw resource, which fails the
        // test.
        app.getResources().openRawResource(2131689481).close();
        NotificationChannel main = manager.getNotificationChannel(defaultId);
        assertEquals(app.getString(R.string.default_notification_channel_description), main.getDescription());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, main.getSound());
        NotificationChannel background = manager.getNotificationChannel(app.getString(R.string.background_notification_channel_id));
        assertEquals(app.getString(R.string.background_notification_channel_description), background.getName());
        // The background channel is silent, unlike the default channel, which uses the system
        // notification sound.
        assertNull(background.getSound());

        Map<String, Object> constants = module.getConstants();
        assertEquals(defaultId, constants.get("CHANNEL_ID_DEFAULT"));
        assertEquals(orderId, constants.get("CHANNEL_ID_ORDER_RECEIPT"));
        assertEquals(background.getId(), constants.get("CHANNEL_ID_BACKGROUND"));
    }

    @Test
    public void pushPostsATappableNotificationAndRemoveCancelsIt() {
        Notification notification = push(defaultId, "m1");
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The badge passed to push becomes the notification number and is also stored as the
        // badge.
        assertEquals(3, notification.number);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isBroadcastIntent());
        assertEquals(SPNotificationReceiver.class.getName(), tap.getComponent().getClassName());
        // The tap broadcast carries the push data and the message id as extras.
        assertEquals("7", tap.getStringExtra("orderNo"));
        assertEquals("m1", tap.getStringExtra("message_id"));
        assertEquals(3, call(module::getBadge).value);

        push(orderId, "m2");
        // remove cancels only the notification with that message id, leaving m2 posted.
        module.remove("m1");
        assertNull(notifications.getNotification("m1", 1));
        assertEquals(1, notifications.size());
        module.removeAll();
        assertEquals(0, notifications.size());
    }

    @Test
    public void badgeIsStored() {
        // The badge is zero before any setBadge call.
        assertEquals(0, call(module::getBadge).value);
        call(p -> module.setBadge(5, p));
        assertEquals(5, call(module::getBadge).value);
    }

    @Test
    public void initReportsTheOpeningNotificationOnce() {
        Intent launch = new Intent(app, MainActivity.class).putExtra("message_id", "m1").putExtra("orderNo", "7");
        // Launching with these extras makes them the opening notification.
        SPNotificationModule opened = (SPNotificationModule) TestApp.start(launch).getNativeModules().get("SPNotification");

        HashMap<String, Object> message = ((ReadableMap) call(opened::initSPNotification).value).toHashMap();
        assertEquals("m1", message.get("message_id"));
        assertEquals("7", message.get("orderNo"));
        // A second call resolves with null, so JS sees the opening notification only once.
        assertNull(call(opened::initSPNotification).value);
    }

    @Test
    public void tapOpensTheAppFromTheBackgroundAndTellsJs() {
        List<ReactNativeFirebaseEvent> events = ReactNativeFirebaseEventEmitter.getSharedInstance().sentEvents;
        int sent = events.size();
        Intent tap = shadowOf(push(defaultId, "m1").contentIntent).getSavedIntent();
        // The app is in the foreground here, so the tap starts no activity.
        new SPNotificationReceiver().onReceive(app, tap);
        assertNull(shadowOf(app).getNextStartedActivity());

        // An empty running-process list makes the app count as backgrounded, so the tap now
        // launches MainActivity.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        new SPNotificationReceiver().onReceive(app, tap);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // NEW_TASK is required to start an activity from a receiver's context. REORDER_TO_FRONT
        // brings an existing instance to the top.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, launch.getFlags());
        assertEquals("m1", launch.getStringExtra("message_id"));

        ReactNativeFirebaseEvent event = events.get(events.size() - 1);
        assertEquals("messaging_notification_opened", event.getEventName());
        HashMap<String, Object> body = event.getEventBody().toHashMap();
        assertEquals("m1", body.get("messageId"));
        assertEquals("7", ((Map<?, ?>) body.get("data")).get("orderNo"));
        // Each of the two taps sent an event, including the foreground tap that launched nothing.
        assertEquals(sent + 2, events.size());
    }
}
