/*
 * Posts an ongoing-meeting notification and moves the service into the foreground each time it is
 * started with a non-null intent. The "meetingTitle" extra is parsed as HTML and becomes the
 * notification text, while the notification title is the ongoing-meeting channel name string. On
 * API 26 and up the channel is registered before the notification is built. Tapping the
 * notification opens MainActivity. Removing the app's task takes the service out of the foreground
 * and removes the notification.
 */
package com.obretro.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;

import com.obretro.app.view.MainActivity;

import html.HtmlFormatter;

import notification.ChannelBuilder;
import notification.ChannelManager;
import notification.NotificationBuilder;

public final class KudoForegroundService extends Service {
    /**
     * Returns null, so the service can be started but not bound.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String meetingTitle = intent.getStringExtra("meetingTitle");
            // A missing extra becomes an empty string, so the HTML parsing below always gets
            // non-null text.
            if (meetingTitle == null) {
                meetingTitle = "";
            }
            Intent intent2 = new Intent(this, MainActivity.class);
            // 67108864 is PendingIntent.FLAG_IMMUTABLE
            PendingIntent activity = PendingIntent.getActivity(this, 0, intent2, 67108864);

            String string = getString(R.string.notification_channel_id_ongoing_meeting);
            ChannelBuilder channelBuilder = new ChannelBuilder(string);
            String string2 = getString(R.string.notification_channel_name_ongoing_meeting);
            channelBuilder.name = string2;
            channelBuilder.showBadge = false;
            Context applicationContext = getApplicationContext();
            ChannelManager channelManager = new ChannelManager(applicationContext);
            NotificationChannel channel = channelBuilder.build();
            // Notification channels exist only from API 26, so older releases skip registration.
            if (Build.VERSION.SDK_INT >= 26) {
                channelManager.notificationManager.createNotificationChannel(channel);
            }

            Spanned fromHtml;
            if (Build.VERSION.SDK_INT >= 24) {
                fromHtml = HtmlFormatter.fromHtml(meetingTitle);
            } else {
                //noinspection deprecation
                fromHtml = Html.fromHtml(meetingTitle);
            }
            Context applicationContext2 = getApplicationContext();
            // Uses the id of the channel built above, so the notification is posted on that
            // channel.
            NotificationBuilder notificationBuilder = new NotificationBuilder(applicationContext2, channelBuilder.id);

            String string3 = getString(R.string.notification_channel_name_ongoing_meeting);
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(string3);
            notificationBuilder.contentText = NotificationBuilder.limitLength(fromHtml);
            notificationBuilder.notification.icon = R.drawable.ic_notification;
            notificationBuilder.contentIntent = activity;
            Notification notification = notificationBuilder.build();
            // Id 1 is reused on every start, so a later start replaces the earlier notification
            // instead of adding a second one.
            startForeground(1, notification);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        stopForeground(true);
    }
}
