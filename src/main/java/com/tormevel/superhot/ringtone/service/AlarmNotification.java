/*
 * Builds and posts the single new-ringtone notification from a Notify, and stores the id of an
 * opened one in preferences. show returns false without posting when given no Notify or when
 * notifications are switched off.
 */
package com.tormevel.superhot.ringtone.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.ringtone.util.AppPreferences;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Notify;
import com.tormevel.superhot.ringtone.ui.splash.SplashActivity;

/**
 * The new-ringtone notification: shows a Notify (when "on_notify" is on) that opens the splash with
 * its id and search key, and records which one was opened last.
 */
public final class AlarmNotification {
    public static final String CHANNEL = "new_ringtones";

    public static boolean show(Context context, Notify notify) {
        // An unset preference counts as on.
        if (notify == null || !AppPreferences.getInstance().prefs.getBoolean("on_notify", true)) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later drop notifications posted to a channel that doesn't exist, so
            // the channel is created before each post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, SplashActivity.class)
                .putExtra("idLastSent", notify.id)
                .putExtra("onSearchKey", notify.keyword)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by the latest notify's id and key.
        PendingIntent pending = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed id CHANNEL.hashCode() makes each new notification replace the previous one
        // instead of stacking.
        manager.notify(CHANNEL.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.icon_cd_row)
                .setContentTitle(notify.title)
                .setContentText(notify.message)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
        return true;
    }

    public static void onNotificationOpened(String id) {
        AppPreferences.getInstance().putValue("last_opened_notification", id);
    }
}
