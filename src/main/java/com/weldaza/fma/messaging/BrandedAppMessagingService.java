/*
 * Receives Firebase Cloud Messaging pushes. Each one that carries text is shown as a notification
 * that opens SplashActivity with the text attached. Refreshed tokens are handed to
 * BrandedAppFcmRegistrationService for server registration. The text comes from the notification
 * payload body when there is one, otherwise from the data payload's "message" key.
 */
package com.weldaza.fma.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.feature.splash.SplashActivity;
import com.weldaza.fma.analytics.Analytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

import timber.log.Timber;

public class BrandedAppMessagingService extends FirebaseMessagingService {

    private void showNotification(Context context, String message) {
        Timber.d("Received Message %1$s", message);

        Intent splashIntent = new Intent(context, SplashActivity.class);
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        splashIntent.putExtra(BrandedAppMessagingService.EXTRA_MESSAGE, message);

        // The back stack is built from SplashActivity's declared parents, with the splash intent
        // on top.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(splashIntent);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap
        // opens with the newest message. Recent Android versions require the FLAG_IMMUTABLE or
        // mutable flag.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent
                .FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = "default";
        // Channels exist only from Android O. Creating this channel again on every message does
        // not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

            //Since Android OreO ringtone is handled by the notification channel.
        // We should keep this setSound for backward compatibility
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String storedSoundPreference = preferences.getString(context.getString(R.string
                        .preference_key_notification_sound), null);
                // The preference stores a sound URI as a string. With none saved, the system
                // default notification sound is used.
                Uri soundUri = storedSoundPreference == null ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(storedSoundPreference);
                mBuilder.setSound(soundUri).setDefaults(Notification.DEFAULT_VIBRATE);
            }

        // The event is logged with an empty parameter map.
        final HashMap<String, String> parameters = new HashMap<>();
        Analytics.getInstance().logEvent("NotificationReceived", parameters);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // A fixed notification id means each new message replaces the one still showing.
            mNotificationManager.notify(R.string.app_name, mBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("Received Message from %1$s", remoteMessage.getFrom());
        Timber.d("Received Data Payload: %1$s", remoteMessage.getData());

        String message = null;
        // A notification payload wins over a data "message" entry. With neither, nothing is shown.
        if (remoteMessage.getNotification() != null) {
            message = remoteMessage.getNotification().getBody();
        } else if (remoteMessage.getData() != null && remoteMessage.getData().containsKey("message")) {
            message = remoteMessage.getData().get("message");
        }

        if (message != null) {
            showNotification(this, message);
        }
    }

    @Override
    public void onNewToken(String token) {
        Timber.d("New token: %1$s", token);

        Intent intent = new Intent(this, BrandedAppFcmRegistrationService.class);
        intent.putExtra(BrandedAppFcmRegistrationService.EXTRA_TOKEN, token);
        // Registration runs in the IntentService, not in this callback.
        startService(intent);
    }

    /**
     * Key under which the message text reaches SplashActivity.
     */
    public static final String EXTRA_MESSAGE = "com.weldaza.fma.messaging.EXTRA_MESSAGE";
}
