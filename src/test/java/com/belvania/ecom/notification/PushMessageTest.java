/*
 * Checks push-message handling under Robolectric. deliver() finds the messaging service through
 * the package manager and creates it. It feeds the service one data message, then reads the shadow
 * NotificationManager, which must hold exactly one notification with the message's title and text
 * on a registered channel, and it checks that the raw notification sound opens. The two tests pass
 * different action and destination pairs and follow the PendingIntent of the posted notification
 * to the Intent a tap would fire.
 */
package com.belvania.ecom.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.belvania.ecom.SplashScreen;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.List;

/**
 * A push message handed to the app's messaging service (found through the manifest) posts one notification
 * on an existing channel, whose tap opens what the message's action names, and the app's sound exists.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a message to the service the manifest registers for the messaging action; returns what is posted. */
    @SuppressWarnings("unchecked")
    private Notification deliver(String action, String destination) throws Exception {
        // The query is limited to this app's package, and exactly one service must answer the
        // messaging action, so a second registered handler fails here.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        Class<? extends FirebaseMessagingService> cls =
                (Class<? extends FirebaseMessagingService>) Class.forName(found.get(0).serviceInfo.name);
        // create() runs onCreate, so the service is set up as the system would leave it before a
        // message arrives.
        FirebaseMessagingService service = Robolectric.buildService(cls).create().get();

        // Only a data payload is sent, so all four fields reach onMessageReceived as plain string
        // data.
        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("title", "Big sale").addData("message", "Half price today")
                .addData("action", action).addData("actionDestination", destination).build());

        NotificationManager nm = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Big sale", n.extras.getString(Notification.EXTRA_TITLE));
        // The text is read as a CharSequence, since a notification may store it with spans, and is
        // compared as a String.
        assertEquals("Half price today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A notification posted to a channel id that was never created yields null here.
        assertNotNull("posted on a channel that does not exist", nm.getNotificationChannel(n.getChannelId()));

        Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + app.getPackageName() + "/raw/notification");
        try (InputStream in = app.getContentResolver().openInputStream(sound)) {
            assertNotNull(in);
        }
        return n;
    }

    @Test
    public void activityMessageOpensSplashScreen() throws Exception {
        // getSavedIntent unwraps the Intent held by the notification's contentIntent, which is
        // what a tap would send.
        Intent tap = shadowOf(deliver("activity", "MainActivity").contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void urlMessageOpensTheAddress() throws Exception {
        Intent tap = shadowOf(deliver("url", "https://www.shop.example/offers").contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("https://www.shop.example/offers"), tap.getData());
    }
}
