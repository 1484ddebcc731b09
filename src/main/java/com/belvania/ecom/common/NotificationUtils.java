/*
 * Turns a NotificationVO into a posted system notification and can play the app's notification
 * sound. displayNotification reads the message, title, optional icon address and action. When an
 * address is given, it downloads the icon. It then picks the tap target from the action and builds
 * the notification in one of two styles. The download runs on the calling thread through
 * getBitmapFromURL, and Android rejects network access on the main thread, so callers that pass an
 * icon address must not be on it.
 */
package com.belvania.ecom.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.belvania.ecom.R;
import com.belvania.ecom.SplashScreen;
import com.belvania.ecom.notification.NotificationVO;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtils {

    private static final String CHANNEL_ID = Constants.CHANNEL_ID;
    /**
     * One fixed id is used for every post, so each new notification replaces the previous one
     * instead of adding a second entry.
     */
    private static final int NOTIFICATION_ID = 200;

    private static final String PUSH_NOTIFICATION = "pushNotification";
    private static final String ACTIVITY = "activity";
    private static final String URL = "url";

    private Context mContext;
    /**
     * Maps an actionDestination name to the screen to open. Both names lead to SplashScreen, and a
     * name missing here makes displayNotification fall back to requestedIntent.
     */
    Map<String, Class> activityMap = new HashMap<>();

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
        activityMap.put("MainActivity",  SplashScreen.class);
        activityMap.put("SecondActivity", SplashScreen.class);
    }

    public void displayNotification(NotificationVO notificationVO, Intent requestedIntent) {
        String message = notificationVO.getMessage();
        // The title is held in icon and used as the ticker, the content title and, when there is
        // an image, the big-picture title.
        String icon = notificationVO.getTitle();
        String iconUrl = notificationVO.getIconUrl();
        String action = notificationVO.getAction();
        String actionDestination = notificationVO.getActionDestination();

        Bitmap bitmap = null;

        if(iconUrl != null) {
            bitmap = getBitmapFromURL(iconUrl);
        }

        PendingIntent contentIntent;
        // Calling equals on the constant lets a null action fall through to the later branches
        // instead of throwing.
        if(URL.equals(action)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionDestination));
            contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        } else if(ACTIVITY.equals(action) && activityMap.containsKey(actionDestination)) {
            Intent intent = new Intent(mContext, activityMap.get(actionDestination));
            contentIntent = PendingIntent.getActivity(mContext, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // If app is being launched
            requestedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // With CLEAR_TOP and SINGLE_TOP set just above, a tap reuses a running instance of the
            // target activity and clears the activities above it, rather than stacking a new copy.
            contentIntent = PendingIntent.getActivity(mContext, 0, requestedIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // On Android 8.0 and later a notification is shown only on a channel that exists;
        // AppController creates the one with CHANNEL_ID.
        NotificationCompat.Builder mBuilder
                = new NotificationCompat.Builder(mContext, CHANNEL_ID);

        Notification notification;
        // A null bitmap means there was no icon address or the download failed. In that case the
        // message goes out as a single InboxStyle line; otherwise the downloaded image is shown in
        // BigPictureStyle.
        if(bitmap == null) {
            NotificationCompat.InboxStyle s = new NotificationCompat.InboxStyle();

            s.addLine(message);


            notification = mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(icon)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(icon)
                    .setContentIntent(contentIntent)
                    .setStyle(s)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentText(message)
                    .build();
        } else {
            // If with image, blow up the notification


            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(icon);
            // Only the summary goes through Html.fromHtml, so markup such as "<b>50%</b> off"
            // shows here as "50% off", while setContentText below still gets the raw message.
            bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
            bigPictureStyle.bigPicture(bitmap);
            notification = mBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(icon)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(icon)
                    .setContentIntent(contentIntent)
                    .setStyle(bigPictureStyle)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentText(message)
                    .build();
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Returns null after an IOException and also when decodeStream cannot read the data as an
     * image. The inner finally closes the stream and the outer one disconnects, on both the
     * success and the failure paths.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            } finally {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // Playing notification sound
    public void playNotificationSound() {
        try {
            // Builds an android.resource URI to the raw resource named notification in this
            // package. Any exception is printed and ignored, including one from calling play on a
            // null Ringtone when the sound cannot be loaded.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
