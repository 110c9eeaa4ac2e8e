/*
 * Schedules, shows and cancels local notifications by id. schedule sets a one-shot RTC_WAKEUP
 * alarm whose broadcast carries the id, title and content back to this receiver, and onReceive
 * builds and posts the notification under that id. Each scheduled id is also recorded as a string
 * in a private SharedPreferences set and removed again on cancel or delivery, so cancelAll can
 * find the alarms that are still pending.
 */
package com.mirorix.h5pluseproject.plugins;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * The game's local notifications: AlarmManager wakes this receiver at the time set, which shows the notification.
 * The ids scheduled are kept so that all can be cancelled.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    private static final String PREFS = "sj_local_notifications";
    private static final String IDS = "ids";
    /**
     * Channel id, also used as the channel's visible name; it is only read on API 26 and up.
     */
    private static final String CHANNEL = "sj_local_notification";

    public static void schedule(Context context, int id, String title, String content, long atMillis) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LocalNotificationReceiver.class)
                .putExtra("id", id).putExtra("title", title).putExtra("content", content);
        // FLAG_UPDATE_CURRENT with the same request code means scheduling an id again replaces its
        // earlier alarm and extras, so an id has at most one pending alarm.
        alarms.set(AlarmManager.RTC_WAKEUP, atMillis, pending(context, id, intent));
        Set<String> ids = ids(context);
        ids.add(String.valueOf(id));
        saveIds(context, ids);
    }

    public static void cancel(Context context, int id) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This Intent has no extras, yet it still matches the scheduled one, because a
        // PendingIntent is found by request code and component, not by extras. A notification
        // already posted under this id is removed too.
        alarms.cancel(pending(context, id, new Intent(context, LocalNotificationReceiver.class)));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        Set<String> ids = ids(context);
        ids.remove(String.valueOf(id));
        saveIds(context, ids);
    }

    public static void cancelAll(Context context) {
        // ids() returns a copy, so cancel() rewriting the stored set does not disturb this loop.
        // The manager's cancelAll() afterwards also clears the app's other posted notifications.
        for (String id : ids(context)) {
            cancel(context, Integer.parseInt(id));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id falls back to 0.
        int id = intent.getIntExtra("id", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26; older builders take no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        manager.notify(id, builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .build());
        // The alarm has fired, so the id leaves the pending set; the posted notification stays
        // until it is cancelled.
        Set<String> ids = ids(context);
        ids.remove(String.valueOf(id));
        saveIds(context, ids);
    }

    private static PendingIntent pending(Context context, int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static Set<String> ids(Context context) {
        // Copied because the set returned by getStringSet must not be changed in place; an absent
        // key gives an empty set.
        return new HashSet<String>(prefs(context).getStringSet(IDS, new HashSet<String>()));
    }

    private static void saveIds(Context context, Set<String> ids) {
        prefs(context).edit().putStringSet(IDS, ids).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
