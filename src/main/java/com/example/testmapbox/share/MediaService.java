/*
 * Runs as a started service whose only work is posting a foreground notification when it is
 * created. onCreate calls startNotification. On API 26 and above, startNotification builds the
 * notification, registers its channel and then promotes the service with startForeground. Below
 * API 26 the service still starts but stays in the background. Binding is not offered, so the
 * service can only be started.
 */
package com.example.testmapbox.share;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.example.findmapbox.R;

public class MediaService extends Service {

    private final String NOTIFICATION_CHANNEL_ID = "com.example.findmapbox.MediaService";
    private final String NOTIFICATION_CHANNEL_NAME = "三维地图发现";
    private final String NOTIFICATION_CHANNEL_DESC = "三维地图发现";

    @Override
    public void onCreate() {
        super.onCreate();
        startNotification();
    }
    public void startNotification(){
        // NotificationChannel exists only from API 26, so older devices skip the whole block and
        // post no foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Intent notificationIntent = new Intent(this, MediaService.class);
            // Tapping the notification sends a start command back to this same service. API 31 and
            // above require a mutability flag on every PendingIntent, hence FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo))
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle("Starting Service")
                    .setContentText("Starting monitoring service")
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_DESC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must exist before startForeground posts a notification built for its ID.
            // Creating it again with the same ID on a later onCreate only updates its name and
            // description.
            notificationManager.createNotificationChannel(notificationChannel);
            startForeground(1, notification);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService callers get no binder.
        return null;
    }
}
