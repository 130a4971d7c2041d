/*
 * Feeds the messaging service RemoteMessage objects built from raw bundles, as Firebase would
 * deliver them, and inspects what the notification manager received. A notification message must
 * post one auto-cancelling notification with id 999 on the "MyNotifications" channel, carrying the
 * title and body; a data-only message must post nothing. receive launches MainActivity first so
 * its start-up code, which MainActivityTest shows creates that channel, has run.
 */
package com.example.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.example.phrasalverbs.Controllers.MainActivity;
import com.example.phrasalverbs.Services.MyMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages handed to the service as Firebase hands them over. */
@RunWith(RobolectricTestRunner.class)
public class MyMessagingServiceTest {

    private NotificationManager receive(Bundle message) {
        Robolectric.buildActivity(MainActivity.class).setup();
        // setupService creates the service so it has a context for getSystemService.
        MyMessagingService service = Robolectric.setupService(MyMessagingService.class);
        service.onMessageReceived(new RemoteMessage(message));
        return service.getSystemService(NotificationManager.class);
    }

    @Test
    public void notificationMessageIsShown() {
        Bundle message = new Bundle();
        // The "gcm.n." keys are how RemoteMessage stores a notification payload, and "gcm.n.e" set
        // to "1" marks it as one, so getNotification() yields the title and body below.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Phrasal verb of the day");
        message.putString("gcm.n.body", "look up");
        NotificationManager manager = receive(message);
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.example.phrasalverbs");
        // Checks the manifest registers this service for the MESSAGING_EVENT action, the route by
        // which Firebase hands it messages.
        assertEquals(MyMessagingService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);

        assertEquals(1, shadowOf(manager).size());
        // The service posts with the fixed id 999; a second message would replace this one rather
        // than add another.
        Notification notification = shadowOf(manager).getNotification(999);
        assertEquals("Phrasal verb of the day", shadowOf(notification).getContentTitle());
        assertEquals("look up", shadowOf(notification).getContentText());
        assertEquals("MyNotifications", notification.getChannelId());
        assertEquals(R.drawable.ic_launcher_foreground, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        Bundle message = new Bundle();
        // No "gcm.n." keys, so getNotification() is null and the service must not post.
        message.putString("verb", "look up");
        assertEquals(0, shadowOf(receive(message)).size());
    }
}
