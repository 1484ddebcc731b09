// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served here): a plain Service
// that an app's messaging service extends. Nothing delivers messages to it; onMessageReceived does nothing.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
