/*
 * Handles the tap broadcast from notifications posted by SPNotificationModule.push. When the app
 * is not in the foreground, it first launches MainActivity with the tap's extras, where
 * initSPNotification finds message_id. In every case it then wraps the extras in a RemoteMessage
 * and emits them through the shared React Native Firebase emitter for JS listeners.
 */
package com.naver.smartplace.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.naver.smartplace.MainActivity;
import com.naver.smartplace.util.SPLogger;

import io.invertase.firebase.common.ReactNativeFirebaseEventEmitter;
import io.invertase.firebase.common.SharedUtils;
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingSerializer;

public class SPNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (!SharedUtils.isAppInForeground(context)) {
                // NEW_TASK is needed because a receiver has no activity to start from.
                // REORDER_TO_FRONT brings an existing MainActivity forward.
                Intent launchIntent = new Intent(context, MainActivity.class);
                launchIntent.putExtras(intent.getExtras());
                launchIntent.setAction(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(launchIntent);
            }

            RemoteMessage message = new RemoteMessage(intent.getExtras());

            ReactNativeFirebaseEventEmitter
                    .getSharedInstance()
                    .sendEvent(ReactNativeFirebaseMessagingSerializer.remoteMessageToEvent(message, true));
        } catch (Throwable e) {
            SPLogger.logThrowable(SPNotificationModule.TAG, e);
        }
    }
}
