/*
 * Posts status bar notifications for the app with an optional title, text and tap intent and a
 * default sound. Each call gets the next id, starting at 1, which is returned for cancel.
 */
package com.brarario.android.vl;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotificationHelper {

    private NotificationManager nm;

    private int icon;

    private int id;

    private VLApplication app;

    public NotificationHelper(VLApplication app) {

        this.app = app;

        this.nm = (NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The default small icon is the application's own icon; setIcon replaces it.
        this.icon = app.getAppInfo().icon;

        // Ids are pre-incremented in sendNotification, so the first notification gets id 1.
        this.id = 0;
    }

    public void setIcon(int iconId) {
        this.icon = iconId;
    }

    @SuppressLint("NewApi")
    private int sendNotification(String title, String content, Intent intent) {

        Notification.Builder builder = new Notification.Builder(this.app);

        if (title != null) {

            builder.setContentTitle(title);

        }

        if (content != null) {

            builder.setContentText(content);

        }

        // An icon id of 0 leaves the small icon unset.
        if (this.icon != 0) {

            builder.setSmallIcon(this.icon);

        }

        // The notification is dismissed when the user taps it.
        builder.setAutoCancel(true);

        if (intent == null) {

            // With no intent given, an empty Intent is used so a content intent can still be
            // built.
            intent = new Intent();

        }

        // The request code matches the notification id, so each notification keeps its own
        // PendingIntent and its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.app, this.id + 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        Notification notification = null;

        // build() is used from Jelly Bean on; older versions use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            notification = builder.build();

        } else {

            notification = builder.getNotification();
        }

        // This assignment replaces any defaults already on the notification, leaving sound as the
        // only one.
        notification.defaults = Notification.DEFAULT_SOUND;

        // The id is increased before use, so the value returned below is the one just posted.
        this.nm.notify(++this.id, notification);

        return this.id;
    }

    public void cancel(int id) {

        this.nm.cancel(id);
    }

    public void cancelAll() {

        this.nm.cancelAll();
    }

    public int notify(Intent intent) {

        return this.sendNotification(null, null, intent);
    }

    public int notifyText(String content, Intent intent) {

        return this.sendNotification(null, content, intent);
    }

    public int notifyTitled(String title, String content, Intent intent) {

        return this.sendNotification(title, content, intent);
    }
}
