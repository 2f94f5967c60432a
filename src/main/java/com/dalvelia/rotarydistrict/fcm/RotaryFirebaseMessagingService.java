/*
 * Turns each incoming push data message into a stored notification record, a system notification
 * and a higher unread counter. onMessageReceived copies the data keys into an FcmNotification and
 * stamps it with the local receive time. It hands the record to UniversalHandler.addNotification.
 * Only when that call returns true does it post a notification through sendNotification and raise
 * NOTIFICATION_COUNT in the ROTARY_LOGIN_DETAILS preferences. The static id serves as both the
 * PendingIntent request code and the notification id, so each posted notification gets its own tap
 * intent.
 */
package com.dalvelia.rotarydistrict.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.dalvelia.rotarydistrict.R;
import com.dalvelia.rotarydistrict.activities.FCMNotificationActivity;
import com.dalvelia.rotarydistrict.beans.FcmNotification;
import com.dalvelia.rotarydistrict.common.AnalyticsUtil;
import com.dalvelia.rotarydistrict.dbutil.UniversalHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class RotaryFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = RotaryFirebaseMessagingService.class.getSimpleName();

    public RotaryFirebaseMessagingService() {
        super();
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        // The token itself is a credential and is kept out of the log
        Log.i(TAG, "onNewToken::newToken received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.i(TAG, "remoteMessage::" + remoteMessage);
        Log.i(TAG, "remoteMessage::getCollapseKey::" + remoteMessage.getCollapseKey());
        Log.i(TAG, "remoteMessage::getMessageId::" + remoteMessage.getMessageId());
        Log.i(TAG, "remoteMessage::getMessageType::" + remoteMessage.getMessageType());
        Log.i(TAG, "remoteMessage::getTo::" + remoteMessage.getTo());
        Log.i(TAG, "remoteMessage::getFrom::" + remoteMessage.getFrom());
        Log.i(TAG, "remoteMessage::getData::" + remoteMessage.getData());

        // A key absent from the payload gives null, and that null is stored in the bean as is.
        Map<String, String> data = remoteMessage.getData();
        FcmNotification fcmNotification = new FcmNotification();
        fcmNotification.setTitle(data.get("title"));
        fcmNotification.setNewId(data.get("newId"));
        fcmNotification.setType(data.get("type"));
        fcmNotification.setDate(data.get("date"));
        // HH is the 24-hour hour and aaa adds the AM/PM marker, so 14:05 formats as "14:05 PM".
        // The device's default locale is used.
        String timeStamp = new SimpleDateFormat("HH:mm aaa", Locale.getDefault()).format(Calendar.getInstance().getTime());
        fcmNotification.setTime(timeStamp);
        fcmNotification.setNotificationTitle(data.get("notificationTitle"));
        Log.i(TAG, "notification received timeStamp::" + timeStamp);
        Log.i(TAG, "FcmNotification::" + fcmNotification.toString());

        AnalyticsUtil.setServiceName(getApplication(), "Android_Notification_Received");
        // A false result skips both the system notification and the counter increment.
        if (UniversalHandler.addNotification(this, fcmNotification)) {
            // notificationTitle becomes the heading, and the data "title" value becomes the body
            // text and the activity's "data" extra.
            sendNotification(fcmNotification.getNotificationTitle(), fcmNotification.getTitle());
            int notificationCount = 0;
            SharedPreferences sharedPref = getSharedPreferences("ROTARY_LOGIN_DETAILS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            // getInt already falls back to 0, so the count starts at 0 and becomes 1 after the
            // first stored message.
            if (sharedPref.contains("NOTIFICATION_COUNT"))
                notificationCount = sharedPref.getInt("NOTIFICATION_COUNT", 0);

            notificationCount++;

            editor.putInt("NOTIFICATION_COUNT", notificationCount);
            // apply writes the new count asynchronously. A reader in the same process sees the
            // value at once through the same preferences object.
            editor.apply();
            Log.i(TAG, "value inserted");
        }
    }

    private void sendNotification(String title, String message) {
        Log.i(TAG, "sendNotification(title,message)::" + message);

        Intent intent = new Intent(this, FCMNotificationActivity.class);
        intent.putExtra("data", message);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(FCMNotificationActivity.class);
        stackBuilder.addNextIntent(intent);
        // The request code is the id this notification will be posted under. With
        // FLAG_UPDATE_CURRENT, different codes keep each notification's "data" extra separate
        // instead of overwriting one shared intent.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id /* this notification's own */, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder;

        // Android 8.0 and later show the notification under this channel id.
        notificationBuilder = new NotificationCompat.Builder(this, "rotary_3131_01")
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(resultPendingIntent);

        // Greater than M means API 24 and up, which gets the wheel small icon tinted with
        // colorNtf.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            notificationBuilder.setSmallIcon(R.drawable.wheel).setColor(ContextCompat.getColor(this, R.color.colorNtf));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_rotary_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.wheel))
                    .setColor(getResources().getColor(R.color.colorNtfL));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.wheel);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // When no manager is returned, id is not advanced, so the next notification reuses the
        // same id and request code.
        if (notificationManager != null) {
            notificationManager.notify(id++ /* ID of notification */, notificationBuilder.build());
        } else {
            Toast.makeText(this, "Failed to get Notification Manager", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The count is shared by all instances and starts at 0 in each new process. It rises by one
     * per posted notification.
     */
    public static int id = 0;
}
