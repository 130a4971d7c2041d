/*
 * Turns the notification part of each incoming push message into a local notification on the
 * "MyNotifications" channel; data-only messages show nothing.
 */
package com.example.phrasalverbs.Services;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.phrasalverbs.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyMessagingService extends FirebaseMessagingService {

    private static final String TAG ="MyMessagingService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages carry no notification payload
        RemoteMessage.Notification payload = remoteMessage.getNotification();
        if (payload != null) {
            showNotification(payload.getTitle() ,payload.getBody());
        }
    }

    public void showNotification(String title , String message){


        NotificationCompat.Builder notification = new NotificationCompat.Builder(this , "MyNotifications").setContentTitle(title).
                setSmallIcon(R.drawable.ic_launcher_foreground).setAutoCancel(true);
        notification.setContentText(message);

        NotificationManagerCompat manager  = NotificationManagerCompat.from(this);
        // The fixed id 999 means each new notification replaces the previous one if it is still
        // shown, and auto-cancel removes it when tapped.
        manager.notify(999 , notification.build());

    }
}
