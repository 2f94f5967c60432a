/*
 * Writes and reads push notifications through the app's content resolver at RotaryContract's
 * notification uri, mapping each bean field to the column of the matching contract constant in
 * both directions. Both methods are static and keep no state; the caller supplies the Context
 * whose resolver is used.
 */
package com.dalvelia.rotarydistrict.dbutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.dalvelia.rotarydistrict.beans.FcmNotification;
import com.dalvelia.rotarydistrict.database.RotaryContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores and reads the app's data on the device through the app's content provider.
 */
public class UniversalHandler {

    private static final String TAG = UniversalHandler.class.getSimpleName();

    /**
     * Stores the notification; answers whether it was stored.
     */
    public static boolean addNotification(Context context, FcmNotification fcmNotification) {
        // Each getter fills the column that getNotifications later reads into the matching setter,
        // so a column added here must be added there too.
        ContentValues values = new ContentValues();
        values.put(RotaryContract.FcmNotification.TITLE, fcmNotification.getTitle());
        values.put(RotaryContract.FcmNotification.NEW_ID, fcmNotification.getNewId());
        values.put(RotaryContract.FcmNotification.TYPE, fcmNotification.getType());
        values.put(RotaryContract.FcmNotification.DATE, fcmNotification.getDate());
        values.put(RotaryContract.FcmNotification.TIME, fcmNotification.getTime());
        values.put(RotaryContract.FcmNotification.NOTIFICATION_TITLE, fcmNotification.getNotificationTitle());
        try {
            // A null uri from insert means the row was not added; an SQLException is logged and
            // also reported as false, while other exceptions reach the caller.
            return context.getContentResolver().insert(RotaryContract.FcmNotification.CONTENT_URI, values) != null;
        } catch (SQLException e) {
            Log.e(TAG, "addNotification::not stored", e);
            return false;
        }
    }

    /**
     * The stored notifications, newest first.
     */
    public static List<FcmNotification> getNotifications(Context context) {
        List<FcmNotification> notifications = new ArrayList<>();
        // Try-with-resources closes the cursor even when a read throws; sorting by "_id DESC" puts
        // the highest, that is the most recently inserted, id first.
        try (Cursor cursor = context.getContentResolver().query(RotaryContract.FcmNotification.CONTENT_URI,
                null, null, null, "_id DESC")) {
            // A null cursor skips the loop, so the result is then an empty list, never null.
            while (cursor != null && cursor.moveToNext()) {
                FcmNotification notification = new FcmNotification();
                // Columns are looked up by name, so their order in the table does not matter.
                notification.setTitle(cursor.getString(cursor.getColumnIndex(RotaryContract.FcmNotification.TITLE)));
                notification.setNewId(cursor.getString(cursor.getColumnIndex(RotaryContract.FcmNotification.NEW_ID)));
                notification.setType(cursor.getString(cursor.getColumnIndex(RotaryContract.FcmNotification.TYPE)));
                notification.setDate(cursor.getString(cursor.getColumnIndex(RotaryContract.FcmNotification.DATE)));
                notification.setTime(cursor.getString(cursor.getColumnIndex(RotaryContract.FcmNotification.TIME)));
                notification.setNotificationTitle(cursor.getString(cursor.getColumnIndex(RotaryContract.FcmNotification.NOTIFICATION_TITLE)));
                notifications.add(notification);
            }
        }
        return notifications;
    }
}
