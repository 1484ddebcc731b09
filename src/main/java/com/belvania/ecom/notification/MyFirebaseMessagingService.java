package com.belvania.ecom.notification;

import android.content.Intent;

import com.belvania.ecom.SplashScreen;
import com.belvania.ecom.common.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the app's push messages. Each message's data carries the keys title, message, iconUrl,
 * action and actionDestination; they become a NotificationVO that NotificationUtils shows (a tap
 * opens SplashScreen unless the action says otherwise), then the notification sound plays.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String ICON_URL = "iconUrl";
    private static final String ACTION = "action";
    private static final String ACTION_DESTINATION = "actionDestination";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        NotificationVO notificationVO = new NotificationVO();
        notificationVO.setTitle(data.get(TITLE));
        notificationVO.setMessage(data.get(MESSAGE));
        notificationVO.setIconUrl(data.get(ICON_URL));
        notificationVO.setAction(data.get(ACTION));
        notificationVO.setActionDestination(data.get(ACTION_DESTINATION));

        Intent resultIntent = new Intent(getApplicationContext(), SplashScreen.class);

        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        notificationUtils.displayNotification(notificationVO, resultIntent);
        notificationUtils.playNotificationSound();
    }
}
