/*
 * Stand-in for Firebase Messaging's service, which needs Google's servers to deliver push messages.
 * Nothing delivers here: the device's push service (in tests, the test itself) calls
 * onMessageReceived with a message it built.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A push message arrived for this app. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** The device's push token changed. */
    public void onNewToken(String token) {
    }
}
